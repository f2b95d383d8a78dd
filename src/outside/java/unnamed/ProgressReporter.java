/*
 * Callback that writes the new count back into the shared holder and passes the scaled value to
 * onProgress, so every holder user sees the advance.
 */
package unnamed;

public final class ProgressReporter implements Callback {
   public final ValueHolder2 count;
   public final int kind;
   public final Callback2 onProgress;
   public final ValueHolder2 total;

   public ProgressReporter(ValueHolder2 count, ChatListBinding binding, int kind, Callback2 onProgress, ValueHolder2 total) {
      this.count = count;
      this.kind = kind;
      this.onProgress = onProgress;
      this.total = total;
   }

   // Advances the counter by a step that depends on the kind and reports progress scaled to 75.
   public final Object invoke() {
      ValueHolder2 count = this.count;
      int previous = count.value;
      int kind = this.kind;
      int step = 1;
      // kind 1 steps by 20, kind 3 by 2, and anything else by 1.
      if(kind != 1) {
         if(kind == 3) {
            step = 2;
         }
      } else {
         step = 20;
      }

      // Integer division: count 10, kind 3 and total 40 give 12*75/40 = 22. A total of 0 throws
      // ArithmeticException.
      Integer progress = (count.value = step + previous) * 75 / this.total.value;
      this.onProgress.invoke(progress);
      return Unit.INSTANCE;
   }
}
