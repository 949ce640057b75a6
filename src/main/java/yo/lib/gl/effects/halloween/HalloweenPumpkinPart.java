/*
 * Shows one pumpkin in the landscape while three checks hold: the check stored as isHalloween,
 * context.v(), and a season other than winter. It adds the pumpkin on attach or on a relevant
 * context change, and removes it when the checks fail or the part detaches. myHaveContent records
 * whether the pumpkin exists, so adding and removing happen only on a change of state.
 */
package yo.lib.gl.effects.halloween;

import t7.d_2;

import vc.c_2;

import yo.lib.mp.gl.landscape.core.e_2;

public class HalloweenPumpkinPart extends e_2 {
   private Pumpkin myPumpkin;
   /**
    * Position in vector units, multiplied by getVectorScale when the pumpkin is placed.
    */
   public float x = 100.0F;
   public float y = 100.0F;
   /**
    * Random spread of the scale; 0.2 gives a factor between 0.8 and 1.2, which is then multiplied
    * by the vector scale and identityScale.
    */
   public float scaleRadiusPercent = 0.0F;
   /**
    * NaN gives each added pumpkin a random tilt.
    */
   public float rotation = Float.NaN;
   public float identityScale;
   private float myDistance = Float.NaN;
   private boolean myHaveContent = false;

   public HalloweenPumpkinPart(float distance) {
      this(distance, "pumpkin", null);
   }

   private void removeContent() {
      this.getContainer().removeChild(this.myPumpkin);
      this.myPumpkin.dispose();
   }

   private void addContent() {
      this.myPumpkin = new Pumpkin(this.getView());
      this.myPumpkin.distance = this.myDistance;
      float scale = this.getVectorScale();
      this.myPumpkin.setWorldX(this.x * scale);
      this.myPumpkin.setWorldY(this.y * scale);
      this.myPumpkin.setScale((float)((1.0 + this.scaleRadiusPercent * (Math.random() - 0.5) * 2.0) * scale * this.identityScale));
      float rotation;
      if (Float.isNaN(this.rotation)) {
         // Uniform within ±10 degrees, converted to radians, about ±0.1745.
         rotation = (float)((Math.random() - 0.5) * 10.0 * 2.0 * Math.PI / 180.0);
      } else {
         rotation = this.rotation;
      }

      this.myPumpkin.setRotation(rotation);
      this.getContainer().addChild(this.myPumpkin);
   }

   public HalloweenPumpkinPart(float distance, String landscapePartId, String leId) {
      super(landscapePartId, leId);
      this.setParallaxDistance(distance);
      this.myDistance = distance;
   }

   private void updateContent() {
      c_2 context = this.getContext();
      String seasonId = context.l().m();
      boolean isHalloween = context.l().u(1);
      boolean visible;
      if (!isHalloween) {
         visible = false;
      } else if (!this.getContext().v()) {
         visible = false;
      } else if (d_2.g(seasonId, "winter")) {
         visible = false;
      } else {
         visible = true;
      }

      // Acting only on a change keeps repeated context updates from adding a second pumpkin.
      if (this.myHaveContent != visible) {
         this.myHaveContent = visible;
         if (visible) {
            this.addContent();
         } else {
            this.removeContent();
         }
      }
   }

   protected void doAttach() {
      this.updateContent();
   }

   protected void doDetach() {
      // removeContent needs an existing pumpkin, so it runs only when one was added.
      if (this.myHaveContent) {
         this.myHaveContent = false;
         this.removeContent();
      }
   }

   protected void doLandscapeContextChange(vc.d_2 delta) {
      // Only changes flagged a or f re-check visibility.
      if (delta.a || delta.f) {
         this.updateContent();
      }
   }
}
