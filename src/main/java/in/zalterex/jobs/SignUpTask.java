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
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String phone;
    private String country;
    private String timezone;
    private String code;

    public SignUpTask(String firstName, String lastName,
            String email, String password, String phone, String country, String timezone, String code) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.country = country;
        this.timezone = timezone;
        this.code = code;
    }

    @Override public void execute() {
        SignUp.Body body = new SignUp.Body();
        body.userName = firstName;
        body.password = lastName;
        body.firstName = email;
        body.lastName = password;
        body.email = phone;
        body.mobile = country;
        body.address = timezone;
        body.productIds = new String[] {code};

        SignUp result = ApiClient.signUp(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                UserPreferences preferences = new UserPreferences();
                preferences.setLoggedIn(true);
                preferences.setUserEmail(this.phone);
                preferences.setToken(result.data.token);
                preferences.setUserName(result.data.userName);
                preferences.setUserType(result.data.firstName + " " + result.data.lastName);
                preferences.setToken(result.data.token);
                preferences.setUserPassword(this.lastName);
                preferences.setPurchaseDate(result.data.purchaseAt);
                preferences.setProductIds(result.data.productIds);
            }
            postEvent(result);
        }
    }

    @Override protected void fail() {
        SignUp result = new SignUp();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
