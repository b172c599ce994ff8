/*
 * Deletes a room on the server and, on success, removes the matching HubRealm from the local store
 * before posting the RoomDelete result. A null response from ApiClient is turned into a failed
 * result by fail, so listeners get exactly one event either way.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.HubRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.RoomDelete;
import io.realm.Realm;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that deletes a room on the server.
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
            fail();
        } else {
            if (result.success) {
                // Delete room from realm database
                Realm realm = Realm.getDefaultInstance();
                try {
                    // The room is looked up by comparing its "hubAddress" field with roomId. If no
                    // row matches, room is null and the call inside the transaction throws; the
                    // catch below logs it and the result is still posted.
                    final HubRealm room = realm.where(HubRealm.class).equalTo("hubAddress", roomId).findFirst();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            room.deleteFromRealm();
                        }
                    });
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                // Sits after the try/catch, so the instance is released both after a completed
                // deletion and after a logged error.
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Gives listeners a failed RoomDelete with a fixed description when the server gave no
     * response.
     */
    @Override protected void fail() {
        RoomDelete result = new RoomDelete();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
