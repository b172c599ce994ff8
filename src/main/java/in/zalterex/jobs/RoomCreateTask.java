package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.d.b.DeviceRealm;
import in.zalterex.d.b.HubRealm;
import in.zalterex.f.a.LocalJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RoomCreate;
import io.realm.p;
import io.realm.t;
import io.realm.z;

import java.util.List;

/**
 * Implementation of {@link in.zalterex.f.a.LocalJob} that creates a room on the server.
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

        RoomCreate result = ApiClient.createRoom(body);
        if (result == null) {
            sendError();
        } else {
            if (result.success) {
                // Add new room to realm database
                p realm = p.n();
                try {

                    String roomId = result.data.roomId;

                    HubRealm hr = new HubRealm();
                    hr.setRoomId(roomId);
                    hr.setLocation(this.location);
                    hr.setName(this.name);
                    hr.setMode(this.mode);

                    t<DeviceRealm> devices = new t<>();

                    final z<DeviceRealm> allDevices = realm.b(DeviceRealm.class).a();
                    realm.a(new p.a_2() {
                        @Override
                        public void a(p realm) {
                            for(DeviceRealm d : allDevices) {
                                if(deviceIds.contains(d.getUuid())) {
                                    devices.a(d);
                                }
                            }
                        }
                    });

                    hr.setDevices(devices);

                    realm.c();
                    realm.b(hr);
                    realm.d();
                } catch (Exception e) {
                    Logger.b("#### REALM ERROR : ").a(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    @Override protected void sendError() {
        RoomCreate result = new RoomCreate();
        result.success = false;
        result.message.message = "Error communicating with server";
        postEvent(result);
    }
}
