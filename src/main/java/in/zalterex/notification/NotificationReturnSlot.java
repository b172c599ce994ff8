/*
 * Runs when a favourites notification button is tapped, and has no screen of its own. It maps the
 * "DO" extra to a slot index and takes the favourite id at that index from the current
 * preferences. It then flips that device's active flag in Realm and marks its acknowledgement as
 * "PENDING". Last, it queues an online or offline on/off job for a copy of the device and
 * finishes.
 */
package in.zalterex.notification;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;

import in.zalterex.AlphaOne;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.jobs.DeviceOnOffRequest;
import in.zalterex.jobs.OfflineDeviceOnOffRequest;
import in.zalterex.util.UserPreferences;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NotificationReturnSlot extends Activity {

    /**
     * Replaced in onCreate before use, so the empty initial list is never read.
     */
    private List<String> favouriteIds = new ArrayList<>();

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The favourites are read at tap time, not when the notification was built. If they were
        // reordered in between, button 1 acts on whatever is now the first favourite.
        favouriteIds = new UserPreferences().getFavouriteItems();
        String button = (String) getIntent().getExtras().get("DO");
        String deviceId = "";
        int slot = -1;
        // An unknown "DO" value leaves slot at -1, so deviceId stays empty and nothing is toggled.
        switch (button){
            case "btn1" : slot = 0; break;
            case "btn2" : slot = 1; break;
            case "btn3" : slot = 2; break;
            case "btn4" : slot = 3; break;
        }
        switch (slot){
            case 0:
                // The size checks stop a stale button from indexing past a shorter list. For
                // example, "btn3" with two favourites leaves deviceId empty.
                if (favouriteIds.size() > 0) {
                    deviceId = favouriteIds.get(0);
                }
                break;
            case 1:
                if (favouriteIds.size() > 1) {
                    deviceId = favouriteIds.get(1);
                }
                break;
            case 2:
                if (favouriteIds.size() > 2) {
                    deviceId = favouriteIds.get(2);
                }
                break;
            case 3:
                if (favouriteIds.size() > 3) {
                    deviceId = favouriteIds.get(3);
                }
                break;
            default:
                break;
        }
        // An empty id skips Realm entirely and the activity just finishes.
        if(!deviceId.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            try{
                // Toggle the stored device and dispatch a copy of it as a switch request
                DeviceRealm device = realm
                        .where(DeviceRealm.class)
                        .equalTo("uuid", deviceId)
                        .findFirst();
                // The flag flip and the "PENDING" mark are written in one transaction. The copy is
                // taken inside it, so the job gets the updated values.
                realm.beginTransaction();
                device.setActive(!device.isActive());
                device.setAckStatus("PENDING");
                DeviceRealm deviceCopy = device.copy();
                realm.commitTransaction();
                if(deviceCopy != null) {
                    // The user preference decides whether the toggle goes out as an offline or an
                    // online request job.
                    if(new UserPreferences().isFavouriteNotificationModeOffline()) {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(deviceCopy));
                    } else {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceOnOffRequest(deviceCopy));
                    }
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
        }
        // Reached on every path, including after a caught error, so the activity never stays open.
        finish();
    }

}
