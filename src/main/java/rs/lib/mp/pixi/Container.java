package rs.lib.mp.pixi;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds display objects, in the order they were added.
 */
public class Container {
   private final List<b_2> myChildren = new ArrayList<>();

   public void addChild(b_2 child) {
      this.myChildren.add(child);
   }

   public void removeChild(b_2 child) {
      this.myChildren.remove(child);
   }

   public List<b_2> getChildren() {
      return this.myChildren;
   }
}
