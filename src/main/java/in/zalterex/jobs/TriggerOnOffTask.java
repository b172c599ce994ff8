/*
 * Turns one device trigger on or off through ApiClient.triggerOnOff and, on success, sets the
 * enabled flag of the matching stored TimeWindow. Any non-null reply first posts an empty
 * DeviceBase on the app event bus. The TriggerOnOff reply is then posted whether or not it
 * succeeded. A null reply goes through fail(), which posts a TriggerOnOff with success false and a
 * fixed error description.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.AppConfig;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.TriggerOnOff;
import in.zalterex.http.model.Message;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;
import io.realm.Realm;

public final class TriggerOnOffTask extends NetworkJob<TriggerOnOff>
{
    private String deviceId;
    private String triggerId;
    private boolean enabled;

    public TriggerOnOffTask(String deviceId, String triggerId, boolean enabled)
    {
        this.deviceId = deviceId;
        this.triggerId = triggerId;
        this.enabled = enabled;
    }

    @Override
    public void execute()
    {
        UserPreferences preferences = new UserPreferences();
        TriggerOnOff.Body body = new TriggerOnOff.Body();
        body.token = preferences.getToken();
        body.deviceId = deviceId;
        body.deviceTriggerId = triggerId;
        body.status = this.enabled;
        TriggerOnOff response = ApiClient.triggerOnOff(body);
        if (response == null) {
            fail();
            return;
        }
        // This DeviceBase goes out before the success check, so its listeners fire for failed
        // replies as well.
        AppConfig.getEventBus().post(new DeviceBase());
        if (response.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                // The stored trigger is looked up by its "label" field.
                final TimeWindow window = realm.where(TimeWindow.class).equalTo("label", triggerId).findFirst();
                // The flag change must happen inside a write transaction. A null window from
                // findFirst throws there and is logged by the catch below.
                realm.executeTransaction(new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                    {
                        window.setEnabled(enabled);
                    }
                });
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
            realm.close();
        }
        postEvent(response);
    }

    @Override
    protected void fail()
    {
        TriggerOnOff result = new TriggerOnOff();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
