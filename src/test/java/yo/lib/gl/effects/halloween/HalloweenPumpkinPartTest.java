/*
 * Drives HalloweenPumpkinPart through a real context and view, and looks for its one pumpkin in
 * the view's container. setUp makes the day an autumn one with holiday 1 on and sets the placement
 * fields. Each test then attaches, dispatches deltas or detaches, and checks whether a pumpkin is
 * present and where.
 */
package yo.lib.gl.effects.halloween;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import rs.lib.mp.pixi.b_2;

import vc.c_2;
import vc.d_2;

import yo.lib.mp.gl.landscape.core.LandscapeView;

public class HalloweenPumpkinPartTest {
   private final c_2 myContext = new c_2();
   /**
    * Vector scale 2 doubles the part's x and y, so 50, 80 is expected at 100, 160.
    */
   private final LandscapeView myView = new LandscapeView(this.myContext, 2.0F);
   private final HalloweenPumpkinPart myPart = new HalloweenPumpkinPart(300.0F);

   @Before
   public void setUp() {
      this.myContext.l().holidays.add(1);
      this.myContext.l().seasonId = "autumn";
      this.myPart.x = 50.0F;
      this.myPart.y = 80.0F;
      this.myPart.identityScale = 0.5F;
      this.myPart.scaleRadiusPercent = 0.2F;
   }

   // The one pumpkin in the landscape, or null.
   private Pumpkin pumpkin() {
      List<b_2> children = this.myView.getContainer().getChildren();
      assertTrue(children.size() <= 1);
      return children.isEmpty() ? null : (Pumpkin)children.get(0);
   }

   private void dispatch(boolean a, boolean f) {
      d_2 delta = new d_2();
      delta.a = a;
      delta.f = f;
      this.myContext.dispatch(delta);
   }

   @Test
   public void showsAPumpkinAndBuildsANewOneOnEachAttach() {
      this.myPart.attach(this.myView);
      Pumpkin pumpkin = this.pumpkin();
      assertEquals(100.0F, pumpkin.getWorldX(), 1e-4F);
      assertEquals(160.0F, pumpkin.getWorldY(), 1e-4F);
      // Scale may differ by up to 0.2 from 0.5 × 2 = 1, matching scaleRadiusPercent; rotation is
      // allowed 10 degrees either side of zero.
      assertEquals(1.0F, pumpkin.getScale(), 0.2F + 1e-6F);
      assertEquals(0.0, pumpkin.getRotation(), Math.toRadians(10.0));
      assertEquals(300.0F, pumpkin.distance, 0.0F);
      this.myPart.detach();
      assertNull(this.pumpkin());
      this.myPart.rotation = 0.3F;
      this.myPart.attach(this.myView);
      // Each attach builds a fresh pumpkin, which takes a set rotation exactly.
      assertNotSame(pumpkin, this.pumpkin());
      assertEquals(0.3F, this.pumpkin().getRotation(), 0.0F);
   }

   @Test
   public void showsNoPumpkinInWinterWithoutHalloweenOrWithoutV() {
      this.myContext.l().seasonId = "winter";
      this.myPart.attach(this.myView);
      assertNull(this.pumpkin());
      this.myPart.detach();
      this.myContext.l().seasonId = "autumn";
      this.myContext.l().holidays.clear();
      this.myPart.attach(this.myView);
      assertNull(this.pumpkin());
      this.myPart.detach();
      this.myContext.l().holidays.add(1);
      // Any one of winter, no holiday 1 or a false v leaves the container empty.
      this.myContext.setV(false);
      this.myPart.attach(this.myView);
      assertNull(this.pumpkin());
   }

   @Test
   public void followsContextChangesOnlyWhileAttached() {
      this.myPart.attach(this.myView);
      this.myContext.l().seasonId = "winter";
      // A delta with neither flag set causes no recheck; either f or a does, and after detach no
      // dispatch is heard.
      this.dispatch(false, false);
      assertNotNull(this.pumpkin());
      this.dispatch(false, true);
      assertNull(this.pumpkin());
      this.myContext.l().seasonId = "autumn";
      this.dispatch(true, false);
      assertNotNull(this.pumpkin());
      this.myPart.detach();
      this.dispatch(true, true);
      assertNull(this.pumpkin());
   }
}
