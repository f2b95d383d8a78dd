/*
 * Reacts to a finished sign-in task: when task.n() is true and the result's a field is true, it
 * stores false under autoSignInToGoogle and passes a SIGNED_IN event list to achievementClient.e.
 * Type 0 also compares today's date, formatted with App.dateFormat, against appOpenedLastDay, and
 * on the first such success on a new date it saves the date and passes six medal and trophy
 * achievements to achievementClient.c. Every other type stops after the event.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.soltetix.messenger.App;

import java.util.Date;

public final class GoogleSignInListener implements OnCompleteListener {
   /**
    * Only 0 runs the daily date check; all other values take the shorter default branch.
    */
   public final byte type;
   public final ListenerAdapter holder;
   public final com.facebook.internal.e achievementClient;
   public final Context context;

   public GoogleSignInListener(ListenerAdapter holder, com.facebook.internal.e achievementClient, Context context, byte type) {
      this.type = type;
      this.holder = holder;
      this.achievementClient = achievementClient;
      this.context = context;
   }

   @Override
   public final void onComplete(Task task) {
      byte type = this.type;
      Context context = this.context;
      com.facebook.internal.e achievementClient = this.achievementClient;
      ListenerAdapter holder = this.holder;
      switch(type) {
      case 0:
         if (task.n() && ((AuthenticationResult)task.getResult()).a) {
            StringUtils.putBoolean((SharedPreferences)holder.target, "autoSignInToGoogle", false);
            SharedPreferences prefs = (SharedPreferences)holder.target;
            achievementClient.e(context, CollectionUtils.listOf(GameEvent.SIGNED_IN));
            String today = App.dateFormat.format(new Date());
            // A missing key reads as an empty string, so the very first success always counts as a
            // new day; the day boundary follows App.dateFormat's pattern and time zone.
            String lastDay = prefs.getString("appOpenedLastDay", "");
            // First sign-in of the day also reports the daily medals and trophies
            if (!(lastDay != null ? lastDay : "").equals(today)) {
               // Because the date is saved before c is called, a later success on the same date
               // skips this block.
               prefs.edit().putString("appOpenedLastDay", today).apply();
               achievementClient.c(context, Achievement.BRONZE_MEDAL, Achievement.SILVER_MEDAL, Achievement.GOLDEN_MEDAL, Achievement.BRONZE_TROPHY, Achievement.SILVER_TROPHY, Achievement.GOLDEN_TROPHY);
            }
         }
         break;
      default:
         if (task.n() && ((AuthenticationResult)task.getResult()).a) {
            StringUtils.putBoolean((SharedPreferences)holder.target, "autoSignInToGoogle", false);
            achievementClient.e(context, CollectionUtils.listOf(GameEvent.SIGNED_IN));
         }
      }

   }
}
