/*
 * Binds a part to one view at a time. attach stores the view, subscribes to its context and then
 * runs doAttach; detach unsubscribes, runs doDetach and clears the view. The view getters throw
 * NullPointerException while the part is detached.
 */
package yo.lib.mp.gl.landscape.core;

import java.util.function.Consumer;

import rs.lib.mp.pixi.Container;

import vc.c_2;
import vc.d_2;

/**
 * A landscape part. While attached to a view it hears every change of the view's context.
 */
public class e_2 {
   /**
    * One stored method reference, so removeListener finds the same object that addListener
    * registered.
    */
   private final Consumer<d_2> myOnContextChange = this::doLandscapeContextChange;
   private float myParallaxDistance;
   private LandscapeView myView;

   public e_2(String landscapePartId, String leId) {
   }

   public void attach(LandscapeView view) {
      this.myView = view;
      view.getContext().addListener(this.myOnContextChange);
      this.doAttach();
   }

   public void detach() {
      this.myView.getContext().removeListener(this.myOnContextChange);
      this.doDetach();
      this.myView = null;
   }

   protected void doAttach() {
   }

   protected void doDetach() {
   }

   protected void doLandscapeContextChange(d_2 delta) {
   }

   public void setParallaxDistance(float value) {
      this.myParallaxDistance = value;
   }

   public LandscapeView getView() {
      return this.myView;
   }

   public Container getContainer() {
      return this.myView.getContainer();
   }

   public float getVectorScale() {
      return this.myView.getVectorScale();
   }

   public c_2 getContext() {
      return this.myView.getContext();
   }
}
