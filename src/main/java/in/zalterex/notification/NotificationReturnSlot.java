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

/**
 * Started by a notification button; toggles the favourite device mapped to that button and then
 * closes.
 */
public class NotificationReturnSlot extends Activity {

    private List<String> pendingIds = new ArrayList<>();

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Button N maps to position N-1 of this list. NotificationPresenter labels its buttons
        // from the same list, so the order must stay the same in both places.
        pendingIds = new UserPreferences().getFavouriteItems();
        String button = (String) getIntent().getExtras().get("DO");
        String re = "";
        int i = -1;
        // An unknown "DO" value leaves i at -1, so re stays empty and nothing is toggled.
        switch (button){
            case "btn1" : i = 0; break;
            case "btn2" : i = 1; break;
            case "btn3" : i = 2; break;
            case "btn4" : i = 3; break;
        }
        switch (i){
            case 0:
                // The size checks stop a stale button from indexing past a shorter list. For
                // example, "btn3" with two favourites leaves re empty.
                if (pendingIds.size() > 0) {
                    re = pendingIds.get(0);
                }
                break;
            case 1:
                if (pendingIds.size() > 1) {
                    re = pendingIds.get(1);
                }
                break;
            case 2:
                if (pendingIds.size() > 2) {
                    re = pendingIds.get(2);
                }
                break;
            case 3:
                if (pendingIds.size() > 3) {
                    re = pendingIds.get(3);
                }
                break;
            default:
                break;
        }
        if(!re.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            try{
                // Toggle the stored device and dispatch a copy of it as a switch request
                DeviceRealm device = realm
                        .where(DeviceRealm.class)
                        .equalTo("uuid", re)
                        .findFirst();
                realm.beginTransaction();
                device.setActive(!device.isActive());
                // "PENDING" stays until a sync writes the server's ackStatus over it.
                device.setNote("PENDING");
                // The request gets deviceCopy, not device, and the realm is closed right after
                // dispatch.
                DeviceRealm deviceCopy = device.copy();
                realm.commitTransaction();
                if(deviceCopy != null) {
                    // The favourites notification mode in preferences picks the offline request or
                    // the regular on/off request.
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
        finish();
    }

}
