/*
 * Presents another list in reverse order without copying it. Positions mirror as size minus one
 * minus index, and searches swap first and last occurrence.
 */
package unnamed;

import com.google.android.gms.internal.common.zzah;
import com.google.android.gms.internal.common.zzr;

// Reversed view of the wrapped list.
public final class ReversedList extends zzah {
   public final transient zzah original;

   public ReversedList(zzah original) {
      this.original = original;
   }

   public final boolean contains(Object target) {
      return this.original.contains(target);
   }

   public final Object get(int index) {
      zzah list = this.original;
      zzr.a(index, list.size());
      // For size 5, index 0 reads original position 4, and index 4 reads position 0.
      return list.get(list.size() - 1 - index);
   }

   public final int indexOf(Object target) {
      zzah list = this.original;
      // The last match in the original is the first in reverse: for [a, b, a], lastIndexOf(a) is
      // 2, giving 3-1-2 = 0.
      int lastIndex = list.lastIndexOf(target);
      if(lastIndex >= 0) {
         return list.size() - 1 - lastIndex;
      } else {
         return -1;
      }
   }

   public final boolean j() {
      return this.original.j();
   }

   public final int lastIndexOf(Object target) {
      zzah list = this.original;
      int firstIndex = list.indexOf(target);
      if(firstIndex >= 0) {
         return list.size() - 1 - firstIndex;
      } else {
         return -1;
      }
   }

   /**
    * Returns the wrapped list itself, not a copy.
    */
   public final zzah p() {
      return this.original;
   }

   public final int size() {
      return this.original.size();
   }

   public final zzah subList(int fromIndex, int toIndex) {
      zzah list = this.original;
      zzr.b(fromIndex, toIndex, list.size());
      // The reversed range [from, to) covers the original [size-to, size-from); with size 5,
      // subList(1, 3) takes original [2, 4).
      return list.subList(list.size() - toIndex, list.size() - fromIndex).p();
   }
}
