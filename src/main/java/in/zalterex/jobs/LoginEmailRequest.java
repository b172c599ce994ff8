/*
 * Logs in with email and password and, when the answer reports success, copies the session details
 * into UserPreferences before posting the response. A null response becomes the unsuccessful
 * LoginEmail posted by fail(). An unsuccessful answer is posted without touching preferences.
 */
package in.zalterex.jobs;

import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.http.model.Message;

public final class LoginEmailRequest extends NetworkJob<LoginEmail> {

    private String email;
    private String password;

    public LoginEmailRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void execute() {
        LoginEmail.Body body = new LoginEmail.Body();
        body.email = this.email;
        body.password = this.password;

        LoginEmail loginEmail = ApiClient.login(body);
        if (loginEmail == null) {
            fail();
            return;
        }

        // Preferences change only when success is set, so a rejected login leaves any earlier
        // session values in place.
        if (loginEmail.success) {
            UserPreferences preferences = new UserPreferences();
            preferences.setLoggedIn(true);
            preferences.setUserEmail(loginEmail.data.email);
            preferences.setToken(loginEmail.data.token);
            preferences.setUserName(loginEmail.data.userName);
            // The password stored is the one the caller passed in, not a value from the response.
            preferences.setUserPassword(password);
            preferences.setPurchaseDate(loginEmail.data.purchaseAt);
            // Joined with a single space, so first name "A" and last name "B" give "A B".
            preferences.setFullName(loginEmail.data.firstName + " " + loginEmail.data.lastName);
            preferences.setToken(loginEmail.data.token);
            preferences.setProductIds(loginEmail.data.productIds);
        }

        postEvent(loginEmail);
    }

    @Override
    protected void fail() {
        LoginEmail loginEmail = new LoginEmail();
        loginEmail.success = false;
        loginEmail.message = new Message();
        loginEmail.message.description = "Error communicating with server";
        postEvent(loginEmail);
    }
}
