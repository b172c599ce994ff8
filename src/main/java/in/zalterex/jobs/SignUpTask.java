/*
 * Registers a user with the server. On success it saves the account details and token in
 * UserPreferences, where the other tasks read their token. execute builds the request from the
 * constructor values, sends it, stores preferences only when success is true, and then posts one
 * SignUp; a null response goes through fail.
 */
package in.zalterex.jobs;

import in.zalterex.AppConfig;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.Message;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that registers a new user on the server.
 * On success the returned account data and authentication token are stored in the user preferences.
 * The {@link SignUp} result is handed to {@link AppConfig} in every case.
 */
public final class SignUpTask extends NetworkJob<SignUp> {
    private String userName;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private String mobile;
    private String address;
    /**
     * A single product id. execute wraps it in a one-element array, so a null id is sent as an
     * array holding null.
     */
    private String productId;

    public SignUpTask(String userName, String password,
            String firstName, String lastName, String email, String mobile, String address, String productId) {
        this.userName = userName;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobile = mobile;
        this.address = address;
        this.productId = productId;
    }

    @Override public void execute() {
        SignUp.Body body = new SignUp.Body();
        body.userName = userName;
        body.password = password;
        body.firstName = firstName;
        body.lastName = lastName;
        body.email = email;
        body.mobile = mobile;
        body.address = address;
        body.productIds = new String[] {productId};

        SignUp result = ApiClient.signUp(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                UserPreferences preferences = new UserPreferences();
                // Email and password come from this task. Name, token, purchase date and product
                // ids come from the server's reply.
                preferences.setLoggedIn(true);
                preferences.setUserEmail(this.email);
                preferences.setToken(result.data.token);
                preferences.setUserName(result.data.userName);
                // Joined with one space, so "Ada" and "Lovelace" give "Ada Lovelace".
                preferences.setFullName(result.data.firstName + " " + result.data.lastName);
                preferences.setToken(result.data.token);
                preferences.setUserPassword(this.password);
                preferences.setPurchaseDate(result.data.purchaseAt);
                preferences.setProductIds(result.data.productIds);
            }
            postEvent(result);
        }
    }

    /**
     * Reports an unreachable server as a failed SignUp with a fixed description. Preferences are
     * left untouched on this path.
     */
    @Override protected void fail() {
        SignUp result = new SignUp();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
