/*
 * Holds the day info and a flag, and passes each delta from dispatch to every listener. Dispatch
 * only forwards, so the host must change the DayInfo before calling it.
 */
package vc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The landscape context. The host changes it, then hands the delta to the listeners with dispatch.
 */
public class c_2 {
   private final DayInfo myDayInfo = new DayInfo();
   private final List<Consumer<d_2>> myListeners = new ArrayList<>();
   private boolean myV = true;

   public DayInfo l() {
      return this.myDayInfo;
   }

   public boolean v() {
      return this.myV;
   }

   public void setV(boolean value) {
      this.myV = value;
   }

   public void addListener(Consumer<d_2> listener) {
      this.myListeners.add(listener);
   }

   public void removeListener(Consumer<d_2> listener) {
      this.myListeners.remove(listener);
   }

   /**
    * Every listener receives the same delta object, in the order the listeners were added.
    */
   public void dispatch(d_2 delta) {
      for (Consumer<d_2> listener : this.myListeners) {
         listener.accept(delta);
      }
   }
}
