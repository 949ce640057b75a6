package yo.lib.gl.effects.halloween;

import rs.lib.mp.pixi.b_2;

import yo.lib.mp.gl.landscape.core.LandscapeView;

/**
 * The pumpkin that HalloweenPumpkinPart places. No art is named for it, so it draws nothing.
 */
public class Pumpkin extends b_2 {
   public float distance;

   public Pumpkin(LandscapeView view) {
   }
}
