/*
 * Gives RecordHelper callers a fixed no-record answer set. The type check returns false without
 * inspecting the class. Accessor, canonical-constructor and component-name lookups throw
 * UnsupportedOperationException with one shared message rather than returning null or empty
 * values.
 */
package app.elvilor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Used when the runtime has no record support: nothing is a record and record lookups fail.
public final class RecordReflectionUnsupported extends RecordHelper {
   @Override
   public final boolean isRecord(Class type) {
      return false;
   }

   @Override
   public final Method getAccessor(Class type, Field field) {
      throw new UnsupportedOperationException(
         "Records are not supported on this JVM, this method should not be called"
      );
   }

   @Override
   public final Constructor getCanonicalRecordConstructor(Class type) {
      throw new UnsupportedOperationException(
         "Records are not supported on this JVM, this method should not be called"
      );
   }

   @Override
   public final String[] getRecordComponentNames(Class type) {
      throw new UnsupportedOperationException(
         "Records are not supported on this JVM, this method should not be called"
      );
   }

   public RecordReflectionUnsupported() {
      super(0);
   }
}
