/*
 * Asks the server through ApiClient.deleteTrigger to remove one trigger of a device. On success it
 * drops the stored TimeWindow whose label equals the trigger id. A null reply goes through fail(),
 * which posts a TriggerDelete with success false and a fixed error description; any non-null reply
 * is posted, successful or not.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.TimeWindow;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.TriggerDelete;
import in.zalterex.http.model.Message;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;
import io.realm.Realm;

public final class TriggerDeleteTask extends NetworkJob<TriggerDelete>
{
    private String deviceId;
    private String triggerId;

    /**
     * The parameters arrive as trigger id then device id, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public TriggerDeleteTask(String triggerId, String deviceId)
    {
        this.deviceId = deviceId;
        this.triggerId = triggerId;
    }

    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        TriggerDelete.Body body = new TriggerDelete.Body();
        body.token = pref.getToken();
        body.deviceId = deviceId;
        body.deviceTriggerId = triggerId;
        TriggerDelete response = ApiClient.deleteTrigger(body);
        if (response == null) {
            fail();
            return;
        }
        if (response.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                // remove the locally stored trigger as well
                final TimeWindow window = realm.where(TimeWindow.class).equalTo("label", triggerId).findFirst();
                // deleteFromRealm has to run inside the write transaction. If findFirst matched no
                // row, window is null, and the resulting exception is caught and logged below.
                realm.executeTransaction(new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                    {
                        window.deleteFromRealm();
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
        TriggerDelete result = new TriggerDelete();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
