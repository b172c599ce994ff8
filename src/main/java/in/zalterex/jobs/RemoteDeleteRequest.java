/*
 * Deletes a remote on the server and, on success, removes the matching ScenarioRealm from the
 * local store. A null response becomes the unsuccessful RemoteDelete from fail(). An unsuccessful
 * response is posted without touching the store.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RemoteDelete;
import in.zalterex.http.model.Message;

public final class RemoteDeleteRequest extends NetworkJob<RemoteDelete> {

    private String remoteId;

    public RemoteDeleteRequest(String remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();

        RemoteDelete.Body body = new RemoteDelete.Body();
        body.token = preferences.getToken();
        body.remoteId = remoteId;

        RemoteDelete remoteDelete = ApiClient.deleteRemote(body);
        if (remoteDelete == null) {
            fail();
            return;
        }

        if (remoteDelete.success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // Remotes are stored as ScenarioRealm rows whose id is the remote id, which is how
                // the get-all request writes them.
                final ScenarioRealm remote = realm.where(ScenarioRealm.class).equalTo("id", remoteId).findFirst();
                realm.executeTransaction(new io.realm.Realm.Transaction() {
                    @Override
                    public void execute(io.realm.Realm realm) {
                        remote.deleteFromRealm();
                    }
                });
            } catch (Exception error) {
                // A failed lookup or delete is logged and not rethrown, so the response is posted
                // either way.
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            // Closed after the catch so the instance is released on both paths.
            realm.close();
        }

        postEvent(remoteDelete);
    }

    @Override
    protected void fail() {
        RemoteDelete remoteDelete = new RemoteDelete();
        remoteDelete.success = false;
        remoteDelete.message = new Message();
        remoteDelete.message.description = "Error communicating with server";
        postEvent(remoteDelete);
    }
}
