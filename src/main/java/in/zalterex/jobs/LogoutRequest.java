/*
 * Sends a logout for a session token supplied by the caller. It posts the server's answer, or the
 * unsuccessful Logout from fail() when no response arrives. No local session state is changed
 * here.
 */
package in.zalterex.jobs;

import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Logout;
import in.zalterex.http.model.Message;

public final class LogoutRequest extends NetworkJob<Logout> {

    private String sessionToken;

    /**
     * The token comes from the caller rather than from UserPreferences.
     */
    public LogoutRequest(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void execute() {
        Logout.Body body = new Logout.Body();
        body.token = sessionToken;

        Logout logout = ApiClient.logout(body);
        if (logout == null) {
            fail();
            return;
        }

        postEvent(logout);
    }

    @Override
    protected void fail() {
        Logout logout = new Logout();
        logout.success = false;
        logout.message = new Message();
        logout.message.description = "Error communicating with server";
        postEvent(logout);
    }
}
