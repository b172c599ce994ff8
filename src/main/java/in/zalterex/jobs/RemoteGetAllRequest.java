/*
 * Fetches all remotes for the stored session token and writes each one, with its buttons, into the
 * local store as a ScenarioRealm holding RemoteRealm buttons. A null response becomes the
 * unsuccessful response from fail(). Otherwise the response is posted after the optional store
 * write.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.RemoteRealm;
import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RemoteGetAllResponse;
import in.zalterex.http.model.Message;

public final class RemoteGetAllRequest extends NetworkJob<RemoteGetAllResponse> {

    @Override
    public void execute() {
        UserPreferences userPreferences = new UserPreferences();
        RemoteGetAllResponse response = ApiClient.loadRemotes(userPreferences.getToken());
        if (response == null) {
            fail();
            return;
        }

        if (response.success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // Only remotes in the response are written. Stored remotes missing from it are
                // left as they are.
                for (RemoteGetAllResponse.Remote remote : response.data.remotes) {
                    io.realm.RealmList<RemoteRealm> buttons = new io.realm.RealmList<>();
                    for (RemoteGetAllResponse.Button button : remote.buttons) {
                        RemoteRealm remoteButton = new RemoteRealm();
                        remoteButton.setButtonId(button.remoteButtonId);
                        remoteButton.setButtonName(button.name);
                        remoteButton.setButtonNumber(button.buttonNumber);
                        // The learned flag is taken from the button's isPaired value.
                        remoteButton.setLearned(button.isPaired);
                        buttons.add(remoteButton);
                    }
                    ScenarioRealm scenario = new ScenarioRealm();
                    scenario.setId(remote.remoteId);
                    scenario.setName(remote.name);
                    scenario.setIcon(remote.icon);
                    scenario.setDeviceId(remote.deviceId);
                    scenario.setReceiverMacId(remote.receiverMacId);
                    scenario.setType(remote.type);
                    scenario.setButtons(buttons);

                    // Each remote is committed in its own transaction. If one throws, the remotes
                    // before it are already saved and the later ones are skipped.
                    realm.beginTransaction();
                    // copyToRealmOrUpdate replaces an existing row with the same primary key,
                    // including its button list.
                    realm.copyToRealmOrUpdate(scenario);
                    realm.commitTransaction();
                }

            } catch (Exception error) {
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            realm.close();
        }
        postEvent(response);
    }

    @Override
    protected void fail() {
        RemoteGetAllResponse response = new RemoteGetAllResponse();
        response.success = false;
        response.message = new Message();
        response.message.description = "Error communicating with server";
        postEvent(response);
    }
}
