package a;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Shrunk base of the record reflection helpers (G: is a record, w: accessor of a component, x:
 * canonical constructor, z: component names).
 */
public abstract class a_2 {
    public a_2(int unused) {
    }

    public abstract boolean G(Class type);

    public abstract Method w(Class type, Field field);

    public abstract Constructor x(Class type);

    public abstract String[] z(Class type);
}
