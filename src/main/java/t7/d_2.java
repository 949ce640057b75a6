/*
 * Null-tolerant equality: two nulls are equal, one null is not.
 */
package t7;

import java.util.Objects;

public class d_2 {
   public static boolean g(Object a, Object b) {
      return Objects.equals(a, b);
   }
}
