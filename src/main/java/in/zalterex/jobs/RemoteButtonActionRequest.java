/*
 * Sends a caller-built remote button action to the server after adding the stored session token.
 * It then posts the reply, or fail()'s unsuccessful RemoteButtonAction when none arrives. No local
 * store is changed.
 */
package in.zalterex.jobs;

import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RemoteButtonAction;
import in.zalterex.http.model.Message;

public final class RemoteButtonActionRequest extends NetworkJob<RemoteButtonAction> {

    private RemoteButtonAction.Body body;

    public RemoteButtonActionRequest(RemoteButtonAction.Body body) {
        this.body = body;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();
        // Writes the token into the caller's body object, so the caller's instance carries the
        // token after execute.
        body.token = preferences.getToken();
        RemoteButtonAction buttonAction = ApiClient.actRemoteButton(body);
        if (buttonAction == null) {
            fail();
            return;
        }

        postEvent(buttonAction);
    }

    @Override
    protected void fail() {
        RemoteButtonAction buttonAction = new RemoteButtonAction();
        buttonAction.success = false;
        buttonAction.message = new Message();
        buttonAction.message.description = "Error communicating with server";
        postEvent(buttonAction);
    }
}
