/*
 * Runs both effects the way a host would and prints the results, asserting nothing. It builds a
 * window sheet of three rooms with two windows each, completes it, lights two rooms and renders it
 * once. It then attaches a pumpkin part to an autumn landscape with holiday 1 on and prints the
 * pumpkin's placement. Last, it dispatches a change to winter to show whether the pumpkin is
 * removed.
 */
package yo.lib.gl.effects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.mp.pixi.Renderer;
import rs.lib.mp.pixi.b_2;

import vc.c_2;
import vc.d_2;

import yo.lib.gl.effects.building.lights.BuildingWindowSheet;
import yo.lib.gl.effects.halloween.HalloweenPumpkinPart;
import yo.lib.mp.gl.landscape.core.LandscapeView;

/**
 * Does the host app's part for both effects and prints what they computed; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
   @Test
   public void run() {
      BuildingWindowSheet sheet = new BuildingWindowSheet(6);
      sheet.name = "tower";
      for (int room = 0; room < 3; ++room) {
         sheet.addWindow(0xFFD080, room * 10, 0, 4, 6);
         sheet.addWindow(0xFFD080, room * 10 + 5, 0, 4, 6);
         // A window joins the room numbered by currentRoomCount when it is added, so raising it
         // after each pair gives rooms 0, 1 and 2 and a final count of 3.
         ++sheet.currentRoomCount;
      }

      sheet.complete();
      sheet.roomLitCount = 2;
      sheet.roomIndexOffset = 1;
      sheet.updateAirColorTransform(new float[] {0.8F, 0.8F, 1, 1, 0, 0, 0.1F, 0});
      sheet.init(new Renderer());
      sheet.render(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
      System.out.println("Drew " + sheet + ": " + sheet.getWindowCount() + " windows");
      sheet.dispose();

      c_2 context = new c_2();
      context.l().holidays.add(1);
      context.l().seasonId = "autumn";
      LandscapeView view = new LandscapeView(context, 2);
      HalloweenPumpkinPart part = new HalloweenPumpkinPart(500);
      part.x = 50;
      part.y = 80;
      part.identityScale = 0.5F;
      part.scaleRadiusPercent = 0.2F;
      part.attach(view);
      b_2 pumpkin = view.getContainer().getChildren().get(0);
      System.out.printf("Pumpkin at %.0f, %.0f, scale %.3f, rotation %.1f degrees%n", pumpkin.getWorldX(), pumpkin.getWorldY(), pumpkin.getScale(), Math.toDegrees(pumpkin.getRotation()));
      context.l().seasonId = "winter";
      d_2 delta = new d_2();
      // Only f is set; the part's test shows that this flag alone makes it recheck season and
      // holidays.
      delta.f = true;
      context.dispatch(delta);
      System.out.println("In winter: " + (view.getContainer().getChildren().isEmpty() ? "pumpkin gone" : "pumpkin still there"));
      part.detach();
   }
}
