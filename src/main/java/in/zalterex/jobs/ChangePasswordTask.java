/*
 * Sends the stored token with the old and new password to ApiClient.changePassword and posts the
 * server's ChangePassword reply. A null reply is turned by fail() into a ChangePassword with
 * success false and a fixed error description, so listeners get the same event type either way.
 */
package in.zalterex.jobs;

import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ChangePassword;
import in.zalterex.http.model.Message;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;

public final class ChangePasswordTask extends NetworkJob<ChangePassword>
{
    private String currentPassword;
    private String newPassword;

    public ChangePasswordTask(String currentPassword, String newPassword)
    {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        ChangePassword.Body body = new ChangePassword.Body();
        body.token = pref.getToken();
        body.newPassword = newPassword;
        body.oldPassword = currentPassword;
        // Only a null return counts as a communication failure; a reply whose success flag is
        // false is posted unchanged.
        ChangePassword response = ApiClient.changePassword(body);
        if (response == null) {
            fail();
            return;
        }
        postEvent(response);
    }

    /**
     * Gives the new ChangePassword its own message object, then writes the error text into it.
     */
    @Override
    protected void fail()
    {
        ChangePassword result = new ChangePassword();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
