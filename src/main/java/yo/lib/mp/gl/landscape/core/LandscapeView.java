package yo.lib.mp.gl.landscape.core;

import rs.lib.mp.pixi.Container;

import vc.c_2;

/**
 * A landscape on screen: its context, the container that its parts add to and its vector scale.
 */
public class LandscapeView {
   private final c_2 myContext;
   private final Container myContainer = new Container();
   private final float myVectorScale;

   public LandscapeView(c_2 context, float vectorScale) {
      this.myContext = context;
      this.myVectorScale = vectorScale;
   }

   public c_2 getContext() {
      return this.myContext;
   }

   public Container getContainer() {
      return this.myContainer;
   }

   public float getVectorScale() {
      return this.myVectorScale;
   }
}
