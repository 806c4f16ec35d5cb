package i.b.b.z;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token: b_3 holds the captured type, a_4 comes from $Gson$Types.getRawType(b_3), and c is the hash of b_3.
 */
public class a<T> {
   final Type b_3;
   final Class<? super T> a_4;
   final int c;

   /**
    * Must be called through a subclass that names a type argument, or d() throws.
    */
   protected a() {
      this.b_3 = d(this.getClass());
      this.a_4 = (Class<? super T>) $Gson$Types.getRawType(this.b_3);
      // b_3 is final, so its hash is computed once and hashCode() returns that value.
      this.c = this.b_3.hashCode();
   }

   a(Type type) {
      $Gson$Preconditions.checkNotNull(type);
      this.b_3 = $Gson$Types.canonicalize(type);
      this.a_4 = (Class<? super T>) $Gson$Types.getRawType(this.b_3);
      this.c = this.b_3.hashCode();
   }

   public static <T> a<T> a(Class<T> clazz) {
      return new a(clazz);
   }

   public static a<?> b(Type type) {
      return new a(type);
   }

   // Reads the type argument that a subclass passes to this class.
   static Type d(Class<?> clazz) {
      Type superclass = clazz.getGenericSuperclass();
      // A plain Class here means the subclass was declared without a type argument.
      if (!(superclass instanceof Class)) {
         // Index 0 is the only type parameter of this class.
         return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
      } else {
         throw new RuntimeException("Missing type parameter.");
      }
   }

   public final Class<? super T> c() {
      return this.a_4;
   }

   public final Type e() {
      return this.b_3;
   }

   public final boolean equals(Object o) {
      return o instanceof a && $Gson$Types.equals(this.b_3, ((a) o).b_3);
   }

   public final int hashCode() {
      return this.c;
   }

   public final String toString() {
      return $Gson$Types.typeToString(this.b_3);
   }
}
