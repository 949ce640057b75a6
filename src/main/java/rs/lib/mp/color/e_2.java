package rs.lib.mp.color;

/**
 * Colour transforms: 8 floats, entries 0-3 multiply r, g, b and a, entries 4-7 are added to them.
 */
public class e_2 {
   public static float[] p() {
      return new float[] {1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F};
   }
}
