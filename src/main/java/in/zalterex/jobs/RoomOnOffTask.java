/*
 * Switches a room on or off on the server. When the server reports success, it writes the new
 * state to the stored room and to every device linked to it. execute first posts an empty
 * DeviceBase on the event bus, then sends the request, applies the optional database update, and
 * finally posts one RoomOnOff; a null response is handled by fail.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.AppConfig;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.RoomOnOff;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that switches a room on or off on the server.
 * On success the room and all of its devices are updated in the realm database.
 * The {@link RoomOnOff} result is posted in every case.
 */
public final class RoomOnOffTask extends NetworkJob<RoomOnOff> {

    private String roomId;
    private boolean enabled;

    public RoomOnOffTask(String roomId, boolean enabled) {
        this.roomId = roomId;
        this.enabled = enabled;
    }

    @Override public void execute() {

        UserPreferences preferences = new UserPreferences();
        RoomOnOff.Body body = new RoomOnOff.Body();
        body.token = preferences.getToken();
        body.roomId = roomId;
        body.status = enabled;

        // Posted before the request, so subscribers receive it whatever the server later answers.
        AppConfig.getEventBus().post(new DeviceBase());

        RoomOnOff result = ApiClient.roomOnOff(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                // Switch room and its devices in realm database
                Realm realm = Realm.getDefaultInstance();
                try {
                    // Found by the "hubAddress" field matching roomId. A missing room makes the
                    // transaction throw, which only produces a log line.
                    final HubRealm room = realm.where(HubRealm.class).equalTo("hubAddress", roomId).findFirst();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            room.setEnabled(enabled);

                            // Linked devices follow the room in the same transaction. Turning the
                            // room off sets each device inactive and marks its ack status "DONE".
                            RealmList<DeviceRealm> devices = room.getDevices();
                            for(DeviceRealm device : devices) {
                                device.setActive(enabled);
                                device.setAckStatus("DONE");
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Posts a RoomOnOff with success false and a fixed description, the same shape a server-side
     * failure has.
     */
    @Override protected void fail() {
        RoomOnOff result = new RoomOnOff();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
