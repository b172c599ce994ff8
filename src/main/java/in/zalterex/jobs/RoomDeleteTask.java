package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.d.b.HubRealm;
import in.zalterex.f.a.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RoomDelete;
import io.realm.p;

/**
 * Implementation of {@link in.zalterex.f.a.NetworkJob} that deletes a room on the server.
 * On success the room is removed from the realm database.
 * The {@link RoomDelete} result is posted in every case.
 */
public final class RoomDeleteTask extends NetworkJob<RoomDelete> {

    private String roomId;

    public RoomDeleteTask(String roomId) {
        this.roomId = roomId;
    }

    @Override public void execute() {
        UserPreferences preferences = new UserPreferences();
        RoomDelete.Body body = new RoomDelete.Body();
        body.token = preferences.getToken();
        body.roomId = roomId;

        RoomDelete result = ApiClient.deleteRoom(body);
        if (result == null) {
            sendError();
        } else {
            if (result.success) {
                // Delete room from realm database
                p realm = p.n();
                try {
                    final HubRealm room = realm.b(HubRealm.class).a("id", roomId).b();
                    realm.a(new p.a_2() {
                        @Override
                        public void a(p realm) {
                            room.Z();
                        }
                    });
                } catch (Exception e) {
                    Logger.b("#### REALM ERROR : ").a(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    @Override protected void sendError() {
        RoomDelete result = new RoomDelete();
        result.success = false;
        result.message.message = "Error communicating with server";
        postEvent(result);
    }
}
