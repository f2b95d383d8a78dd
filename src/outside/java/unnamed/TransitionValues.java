/*
 * Records captured properties for one view as a String-keyed map, plus a list of children.
 * Equality needs the same view instance and equal maps, while children are left out of equals,
 * hashCode and toString.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
   public final ArrayList children = new ArrayList();
   public final HashMap values = new HashMap();
   public final View view;

   public TransitionValues(View view) {
      this.view = view;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof TransitionValues) {
         TransitionValues transitionValues = (TransitionValues)other;
         // The view is compared by reference, so two records for equal-but-distinct views are not
         // equal.
         if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Calls view.hashCode, so a record built with a null view throws here and in toString.
      return this.view.hashCode() * 31 + this.values.hashCode();
   }

   @Override
   public final String toString() {
      String result = StringUtils.builderOf("TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n", "    view = ").append(this.view).append("\n").toString().concat("    values:");
      HashMap values = this.values;

      // Entries print in HashMap iteration order, which follows no insertion or key order.
      for (String key : (Set<String>)values.keySet()) {
         result = new StringBuilder(result).append("    ").append(key).append(": ").append(values.get(key)).append("\n").toString();
      }

      return result;
   }
}
