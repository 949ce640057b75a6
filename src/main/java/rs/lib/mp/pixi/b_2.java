package rs.lib.mp.pixi;

import x6.g_2;

/**
 * The engine's display object. The host starts it with init, draws it with render and ends it with
 * dispose; subclasses fill the hooks.
 */
public class b_2 {
   public Renderer renderer;
   public g_2 shader;
   private float myWorldX;
   private float myWorldY;
   private float myScale = 1.0F;
   private float myRotation;

   public void init(Renderer renderer) {
      this.renderer = renderer;
      this.doInit();
   }

   public void render(float[] matrix) {
      this.doRender(matrix);
   }

   public void dispose() {
      this.doDispose();
   }

   protected void doInit() {
   }

   protected void doRender(float[] matrix) {
   }

   protected void doDispose() {
   }

   public float getWorldX() {
      return this.myWorldX;
   }

   public void setWorldX(float value) {
      this.myWorldX = value;
   }

   public float getWorldY() {
      return this.myWorldY;
   }

   public void setWorldY(float value) {
      this.myWorldY = value;
   }

   public float getScale() {
      return this.myScale;
   }

   public void setScale(float value) {
      this.myScale = value;
   }

   /**
    * In radians.
    */
   public float getRotation() {
      return this.myRotation;
   }

   public void setRotation(float value) {
      this.myRotation = value;
   }
}
