/*
 * Wraps a reflective Type as a key that compares by Gson's canonical form, so the same generic
 * type built in different ways still matches. The raw class and the hash are computed once in the
 * constructor.
 */
package app.user.typing;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeKey {
    public final int hashCode;
    public final Type type;
    public final Class rawType;

    public TypeKey(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        // The hash comes from the canonical type, which keeps it consistent with equals, since
        // equals compares canonical types too.
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeKey) && $Gson$Types.equals(this.type, ((TypeKey) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
