/*
 * Static helpers: one builds a MessagingStyle message from text, timestamp and sender Person, and
 * the other returns a Person unchanged but typed as Parcelable.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.os.Parcelable;

public abstract class NotificationApi {

    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person sender) {
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }

    public static Parcelable asParcelable(Person person) {
        return person;
    }
}
