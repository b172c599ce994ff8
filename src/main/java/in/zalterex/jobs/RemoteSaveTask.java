/*
 * Sends a caller-built remote body to the server through ApiClient and, when the server reports
 * success, copies the returned remote and its buttons into the local Realm store. execute runs the
 * whole path synchronously: it adds the token, sends the request, writes to the database only on
 * success, then makes one postEvent call. A null response from ApiClient is routed to fail
 * instead, so listeners always receive exactly one RemoteSave.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.RemoteRealm;
import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RemoteSave;
import in.zalterex.http.model.Message;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that saves a custom remote on the server.
 * On success the remote and its buttons are stored in the realm database.
 * The {@link RemoteSave} result is posted in every case.
 */
public final class RemoteSaveTask extends NetworkJob<RemoteSave> {

    /**
     * The caller still holds this object, and execute writes token and make into it, so the
     * caller's instance is changed once the task runs.
     */
    private RemoteSave.Body body;

    public RemoteSaveTask(RemoteSave.Body body) {
        this.body = body;
    }

    @Override public void execute() {
        UserPreferences preferences = new UserPreferences();

        body.token = preferences.getToken();
        // Replaces whatever make the caller set, so every remote saved by this task is sent as
        // "custom".
        body.make = "custom";

        RemoteSave result = ApiClient.saveRemote(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                // Add new remote to realm database
                Realm realm = Realm.getDefaultInstance();
                try {

                    RemoteSave.Response remote = result.data;

                    RealmList<RemoteRealm> buttons = new RealmList<>();
                    // Each server button becomes an unmanaged RemoteRealm. A response with no
                    // buttons yields an empty list, while a null button list throws and lands in
                    // the catch below.
                    for(RemoteSave.Button button : remote.buttons) {
                        RemoteRealm storedButton = new RemoteRealm();
                        storedButton.setButtonId(button.remoteButtonId);
                        storedButton.setButtonName(button.name);
                        storedButton.setButtonNumber(button.buttonNumber);
                        storedButton.setLearned(button.paired);
                        buttons.add(storedButton);
                    }

                    ScenarioRealm storedRemote = new ScenarioRealm();
                    storedRemote.setId(remote.remoteId);
                    storedRemote.setName(remote.name);
                    storedRemote.setIcon(remote.icon);
                    storedRemote.setDeviceId(remote.deviceId);
                    storedRemote.setReceiverMacId(remote.receiverMacId);
                    storedRemote.setType(remote.type);
                    storedRemote.setButtons(buttons);

                    realm.beginTransaction();
                    // Inserts the remote with its buttons, or replaces the stored remote that has
                    // the same primary key.
                    realm.copyToRealmOrUpdate(storedRemote);
                    realm.commitTransaction();
                } catch (Exception e) {
                    // Database errors are only logged, and the successful server result is still
                    // posted below.
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Builds a failed result with a fixed description, so a lost connection reaches listeners
     * through the same RemoteSave path as a server-side failure.
     */
    @Override protected void fail() {
        RemoteSave result = new RemoteSave();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
