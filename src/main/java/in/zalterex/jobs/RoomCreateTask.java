/*
 * Creates a room on the server from the values given at construction. On success it stores the
 * room locally as a HubRealm linked to the stored devices whose uuid appears in deviceIds. execute
 * reads the token, sends the request, writes the database only when success is true, and always
 * posts one RoomCreate; a null response goes through fail instead.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.jobs.base.LocalJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.RoomCreate;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

/**
 * Implementation of {@link in.zalterex.jobs.base.LocalJob} that creates a room on the server.
 * On success the room is stored in the realm database together with the stored devices
 * whose ids were given. The {@link RoomCreate} result is posted in every case.
 */
public final class RoomCreateTask extends LocalJob<RoomCreate> {
    private String roomId;
    private String icon;
    private String name;
    private int order;
    private boolean enabled;

    /**
     * Matched against DeviceRealm.getUuid(). Ids with no stored device are still sent to the
     * server but are skipped locally.
     */
    private List<String> deviceIds;

    public RoomCreateTask(String roomId, int order, String icon, String name, List<String> deviceIds, boolean enabled) {
        this.order = order;
        this.icon = icon;
        this.name = name;
        this.roomId = roomId;
        this.enabled = enabled;
        this.deviceIds = deviceIds;
    }

    @Override public void execute() {

        UserPreferences preferences = new UserPreferences();
        RoomCreate.Body body = new RoomCreate.Body();
        body.token        = preferences.getToken();
        body.icon         = icon;
        body.name         = name;
        body.roomId       = roomId;
        body.order        = this.order;
        body.status       = this.enabled;
        body.deviceIds    = deviceIds;

        RoomCreate result = ApiClient.saveRoom(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                // Add new room to realm database
                Realm realm = Realm.getDefaultInstance();
                try {

                    // The id the server returns, not the roomId passed in, becomes the local key,
                    // so the stored room always carries the server's id.
                    String createdRoomId = result.data.roomId;

                    HubRealm room = new HubRealm();
                    room.setRoomId(createdRoomId);
                    room.setName(this.name);
                    room.setIcon(this.icon);
                    room.setOrder(this.order);

                    RealmList<DeviceRealm> devices = new RealmList<>();

                    // Scans every stored device. For example, with stored uuids a, b and c and
                    // deviceIds [b, d], only b is linked to the room.
                    final RealmResults<DeviceRealm> allDevices = realm.where(DeviceRealm.class).findAll();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for(DeviceRealm device : allDevices) {
                                // A null deviceIds makes this throw. The exception reaches the
                                // catch below, no room is stored, and the successful result is
                                // still posted.
                                if(deviceIds.contains(device.getUuid())) {
                                    devices.add(device);
                                }
                            }
                        }
                    });

                    room.setDevices(devices);

                    realm.beginTransaction();
                    // Inserts the room, or replaces the stored room with the same primary key,
                    // together with its device links.
                    realm.copyToRealmOrUpdate(room);
                    realm.commitTransaction();
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Reports a null server response as a failed RoomCreate with a fixed description, so listeners
     * see one result type for every outcome.
     */
    @Override protected void fail() {
        RoomCreate result = new RoomCreate();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
