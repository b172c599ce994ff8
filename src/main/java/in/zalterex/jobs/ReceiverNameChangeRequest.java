/*
 * Renames a receiver on the server and, on success, updates the name of the matching local
 * RoomRealm. A null response becomes the unsuccessful ReceiverNameChange from fail(). Otherwise
 * the response is posted after the optional store write.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.ReceiverNameChange;

public final class ReceiverNameChangeRequest extends NetworkJob<ReceiverNameChange> {

    private String receiverId;
    private String newName;

    public ReceiverNameChangeRequest(String receiverId, String newName) {
        this.receiverId = receiverId;
        this.newName = newName;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();
        ReceiverNameChange.Body body = new ReceiverNameChange.Body();
        body.token = preferences.getToken();
        body.receiverId = receiverId;
        body.name = newName;

        ReceiverNameChange change = ApiClient.changeReceiverName(body);
        if (change == null) {
            fail();
            return;
        }

        if (change.success) {

            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // The stored row is the one whose roomName field equals the receiverId given to
                // the constructor, and only its name is changed.
                final RoomRealm receiver = realm.where(RoomRealm.class).equalTo("roomName", receiverId).findFirst();
                realm.executeTransaction(new io.realm.Realm.Transaction() {
                    @Override
                    public void execute(io.realm.Realm realm) {
                        receiver.setName(newName);
                    }
                });
            } catch (Exception error) {
                // If no row matches or the transaction throws, the error is logged and the
                // response is still posted.
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            // Closed after the catch so the instance is released on both paths.
            realm.close();

        }

        postEvent(change);
    }

    @Override
    protected void fail() {
        ReceiverNameChange change = new ReceiverNameChange();
        change.success = false;
        change.message = new Message();
        change.message.description = "Error communicating with server";
        postEvent(change);
    }
}
