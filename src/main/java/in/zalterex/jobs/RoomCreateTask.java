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
    private String title;
    private String name;
    private String location;
    private int mode;
    private boolean enabled;

    private List<String> deviceIds;

    public RoomCreateTask(String title, int mode, String name, String location, List<String> deviceIds, boolean is) {
        this.mode = mode;
        this.name = name;
        this.location = location;
        this.title = title;
        this.enabled = is;
        this.deviceIds = deviceIds;
    }

    @Override public void execute() {

        UserPreferences preferences = new UserPreferences();
        RoomCreate.Body body = new RoomCreate.Body();
        body.token        = preferences.getToken();
        body.icon         = name;
        body.name         = location;
        body.roomId       = title;
        body.order        = this.mode;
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

                    String roomId = result.data.roomId;

                    HubRealm hr = new HubRealm();
                    hr.setHubAddress(roomId);
                    hr.setHubName(this.location);
                    hr.setHubFirmware(this.name);
                    hr.setHubPort(this.mode);

                    RealmList<DeviceRealm> devices = new RealmList<>();

                    final RealmResults<DeviceRealm> allDevices = realm.where(DeviceRealm.class).findAll();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            for(DeviceRealm d : allDevices) {
                                if(deviceIds.contains(d.getUuid())) {
                                    devices.add(d);
                                }
                            }
                        }
                    });

                    hr.setRemotes(devices);

                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(hr);
                    realm.commitTransaction();
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    @Override protected void fail() {
        RoomCreate result = new RoomCreate();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
