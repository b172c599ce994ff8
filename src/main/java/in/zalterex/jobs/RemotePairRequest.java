/*
 * Sends a caller-built pairing request for a remote button with the stored session token added. It
 * posts the server's reply, or fail()'s unsuccessful RemotePair when none arrives. Nothing is
 * written to the local store.
 */
package in.zalterex.jobs;

import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RemotePair;
import in.zalterex.http.model.Message;

public final class RemotePairRequest extends NetworkJob<RemotePair> {

    private RemotePair.Body body;

    public RemotePairRequest(RemotePair.Body body) {
        this.body = body;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();
        // Writes the token into the caller's body object, so that instance carries the token after
        // execute.
        body.token = preferences.getToken();
        RemotePair remotePair = ApiClient.pairRemoteButton(body);
        if (remotePair == null) {
            fail();
            return;
        }

        postEvent(remotePair);
    }

    @Override
    protected void fail() {
        RemotePair remotePair = new RemotePair();
        remotePair.success = false;
        remotePair.message = new Message();
        remotePair.message.description = "Error communicating with server";
        postEvent(remotePair);
    }
}
