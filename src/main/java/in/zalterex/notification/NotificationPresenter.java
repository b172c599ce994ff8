/*
 * Shows a notification with up to four buttons for the user's favourite devices, and does all of
 * this in the constructor. The constructor reads the favourite ids from UserPreferences and loads
 * each matching device from Realm. It fills the buttons of a RemoteViews layout with the device
 * names, then binds each button to a PendingIntent that opens NotificationReturnSlot with a "DO"
 * extra of "btn1" to "btn4". Button k stands for favourite index k-1, and NotificationReturnSlot
 * resolves that same index when a button is tapped. The notification is posted under id 1000,
 * which cancelNotification later removes.
 */
package in.zalterex.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.orhanobut.logger.Logger;

import in.zalterex.R;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.util.UserPreferences;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the favourites notification: up to four buttons, each labelled with a favourite device's
 * name and wired to NotificationReturnSlot.
 */
public class NotificationPresenter {

    private Context context;
    /**
     * Set only when the constructor posts a notification, so it stays null when there are no
     * favourites and cancelNotification then does nothing.
     */
    private NotificationManager notificationManager;

    public NotificationPresenter (Context activity){
        context = activity;
        UserPreferences preferences = new UserPreferences();
        List<String> favouriteIds = preferences.getFavouriteItems();
        // The names are read after realm.close(), so the list keeps copies rather than the Realm
        // query results.
        Realm realm = Realm.getDefaultInstance();
        List<DeviceRealm> devices = new ArrayList<>();
        try{
            // Devices are added in the order of favouriteIds, so devices.get(k) belongs to
            // favouriteIds.get(k) and to button k+1; a favourite no longer stored stays as null.
            for(String id: favouriteIds) {
                DeviceRealm device = realm.where(DeviceRealm.class)
                                .equalTo("uuid", id)
                                .findFirst();
                devices.add(device == null ? null : device.copy());
            }
        } catch (Exception e) {
            Logger.t("#### REALM ERROR : ").d(e.getMessage());
        }
        realm.close();
        // With no favourites nothing is built or posted. Favourites beyond the fourth get no
        // button.
        if(favouriteIds.size() > 0) {
            RemoteViews notification = new RemoteViews(context.getPackageName(), R.layout.notificationview);
            // No size check is needed here because the enclosing check already guarantees at least
            // one id. A null entry leaves the button as the layout defines it.
            if (devices.get(0) != null) {
                notification.setTextViewText(R.id.btn1, devices.get(0).getName());
                notification.setViewVisibility(R.id.btn1, View.VISIBLE);
            }
            // Each size check keeps devices.get within the list. For example, with two favourites
            // only btn1 and btn2 are filled.
            if (favouriteIds.size() > 1 && devices.get(1) != null) {
                notification.setTextViewText(R.id.btn2, devices.get(1).getName());
                notification.setViewVisibility(R.id.btn2, View.VISIBLE);
            }
            if (favouriteIds.size() > 2 && devices.get(2) != null) {
                notification.setTextViewText(R.id.btn3, devices.get(2).getName());
                notification.setViewVisibility(R.id.btn3, View.VISIBLE);
            }
            if (favouriteIds.size() > 3 && devices.get(3) != null) {
                notification.setTextViewText(R.id.btn4, devices.get(3).getName());
                notification.setViewVisibility(R.id.btn4, View.VISIBLE);
            }

            // Not ongoing, so the user can swipe the notification away. Auto-cancel is off, so it
            // stays after a tap.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.lotus_logo)
                            .setAutoCancel(false)
                            .setOngoing(false)
                            .setContent(notification);
            // Binds the click intents onto the same RemoteViews the builder holds, before build()
            // runs on the next lines.
            bindButtonIntents(notification);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id means each new presenter replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1000, builder.build());
        }
    }

    /**
     * Request codes 0 to 3 keep four distinct PendingIntents. PendingIntent identity ignores
     * extras, so with one shared code the buttons would share a single PendingIntent, and
     * FLAG_UPDATE_CURRENT would leave every button carrying "btn4".
     */
    private void bindButtonIntents(RemoteViews notification){
        Intent intent1 = new Intent(context, NotificationReturnSlot.class);
        intent1.putExtra("DO", "btn1");
        PendingIntent pendingIntent1 = PendingIntent.getActivity(
                context,
                0,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setOnClickPendingIntent(R.id.btn1, pendingIntent1);

        Intent intent2 = new Intent(context, NotificationReturnSlot.class);
        intent2.putExtra("DO", "btn2");
        PendingIntent pendingIntent2 = PendingIntent.getActivity(
                context,
                1,
                intent2,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setOnClickPendingIntent(R.id.btn2, pendingIntent2);

        Intent intent3 = new Intent(context, NotificationReturnSlot.class);
        intent3.putExtra("DO", "btn3");
        PendingIntent pendingIntent3 = PendingIntent.getActivity(
                context,
                2,
                intent3,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setOnClickPendingIntent(R.id.btn3, pendingIntent3);

        Intent intent4 = new Intent(context, NotificationReturnSlot.class);
        intent4.putExtra("DO", "btn4");
        PendingIntent pendingIntent4 = PendingIntent.getActivity(
                context,
                3,
                intent4,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setOnClickPendingIntent(R.id.btn4, pendingIntent4);
    }

    /**
     * Uses the same id 1000 passed to notify, so it removes only the favourites notification.
     */
    public void cancelNotification() {
        if(notificationManager != null) {
            notificationManager.cancel(1000);
        }
    }

}
