package vc;

/**
 * What a change of the landscape context touched.
 */
public class d_2 {
   /**
    * Everything changed.
    */
   public boolean a;
   /**
    * The season and the holidays changed.
    */
   public boolean f;
}
