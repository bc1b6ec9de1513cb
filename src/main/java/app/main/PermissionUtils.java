package app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.IntentFilter;

import androidx.appcompat.app.q_2;

import com.solranix.internetkt.MainActivity;

import widget.CustomView;

import java.nio.file.StandardOpenOption;

public abstract class PermissionUtils {
    public static void openTruncate() {
        StandardOpenOption standardOpenOption = StandardOpenOption.TRUNCATE_EXISTING;
    }

    // 4 is Context.RECEIVER_NOT_EXPORTED
    public static void registerReceiver(MainActivity activity, q_2 receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 4);
    }

    public static NotificationChannel createNotificationChannel() {
        // Importance 2 is IMPORTANCE_LOW; the id must equal the one used in
        // setNotificationChannelId.
        return new NotificationChannel("notification_id", "notification_name", 2);
    }

    public static void openCreate() {
        StandardOpenOption standardOpenOption2 = StandardOpenOption.CREATE;
    }

    public static void setNotificationChannelId(Notification.Builder builder) {
        // Must match the channel id created in createNotificationChannel, or the notification has
        // no channel.
        builder.setChannelId("notification_id");
    }

    public static void registerReceiverCompat(
            MainActivity mainActivity, q_2 receiver, IntentFilter intentFilter) {
        // Same not-exported flag as registerReceiver.
        mainActivity.registerReceiver(receiver, intentFilter, 4);
    }

    public static void setAutofillImportant(CustomView view) {
        // 1 is IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
