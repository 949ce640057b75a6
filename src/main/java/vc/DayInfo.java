package vc;

import java.util.HashSet;
import java.util.Set;

/**
 * The season and the holidays that are on, by id (1 is Halloween), of the day the landscape shows.
 */
public class DayInfo {
   public String seasonId;
   public final Set<Integer> holidays = new HashSet<>();

   public String m() {
      return this.seasonId;
   }

   public boolean u(int id) {
      return this.holidays.contains(id);
   }
}
