package app.elvilor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on records: whether a class is one, and a record's accessors, canonical constructor and
 * component names.
 */
public abstract class RecordHelper {
    public RecordHelper(int unused) {
    }

    public abstract boolean isRecord(Class type);

    public abstract Method getAccessor(Class type, Field field);

    public abstract Constructor getCanonicalRecordConstructor(Class type);

    public abstract String[] getRecordComponentNames(Class type);
}
