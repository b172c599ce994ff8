/*
 * Registers this handset's push registration id with the server, together with the session token,
 * device model, Android id and first product id. A null response is replaced by the unsuccessful
 * GMSRegister from fail(). Every other response is posted unchanged.
 */
package in.zalterex.jobs;

import android.os.Build;

import com.orhanobut.logger.Logger;

import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.DeviceUtils;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.GMSRegister;
import in.zalterex.http.model.Message;

import java.util.List;

public final class GmsRegisterRequest extends NetworkJob<GMSRegister> {

    private String registrationId;

    public GmsRegisterRequest(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public void execute() {

        Logger.t("###### MODEL").d(Build.MODEL);

        GMSRegister.Body body = new GMSRegister.Body();
        body.token = new UserPreferences().getToken();
        // The registration id comes from the caller, and the other fields come from preferences
        // and the platform.
        body.deviceToken = registrationId;
        body.deviceModel = Build.MODEL;
        body.udid = DeviceUtils.getAndroidId();
        // With no stored product ids, productId stays unset and the request is still sent.
        List<String> productIds = new UserPreferences().getProductIds();
        if (productIds.size() > 0) {
            body.productId = productIds.get(0);
        }

        GMSRegister register = ApiClient.registerGms(body);
        if (register == null) {
            fail();
            return;
        }

        postEvent(register);
    }

    @Override
    protected void fail() {
        GMSRegister register = new GMSRegister();
        register.success = false;
        register.message = new Message();
        register.message.description = "Error communicating with server";
        postEvent(register);
    }
}
