package app.elvilor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Used when the runtime has no record support: nothing is a record and record lookups fail.
public final class RecordReflectionUnsupported extends a.a_2 {
   @Override
   public final boolean G(Class type) {
      return false;
   }

   @Override
   public final Method w(Class type, Field field) {
      throw new UnsupportedOperationException(
         "Records are not supported on this JVM, this method should not be called"
      );
   }

   @Override
   public final Constructor x(Class type) {
      throw new UnsupportedOperationException(
         "Records are not supported on this JVM, this method should not be called"
      );
   }

   @Override
   public final String[] z(Class type) {
      throw new UnsupportedOperationException(
         "Records are not supported on this JVM, this method should not be called"
      );
   }

   public RecordReflectionUnsupported() {
      super(0);
   }
}
