/*
 * Saves a trigger built by the caller through ApiClient.saveTrigger. On success it stores the
 * trigger locally as a TimeWindow built from the request body's fields. The stored token is
 * written into the caller's body before sending, so execute changes that object. A null reply goes
 * through fail(), which posts a TriggerSave with success false and a fixed error description.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.ChannelOption;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.TriggerSave;
import in.zalterex.http.model.Message;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;
import io.realm.Realm;
import io.realm.RealmList;

public final class TriggerSaveTask extends NetworkJob<TriggerSave>
{
    private TriggerSave.Body body;

    /**
     * The body is kept by reference, and its name, times, devices and conditions are read again
     * after the call to build the stored copy.
     */
    public TriggerSaveTask(TriggerSave.Body body)
    {
        this.body = body;
    }

    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        body.token = pref.getToken();
        TriggerSave response = ApiClient.saveTrigger(body);
        if (response == null) {
            fail();
            return;
        }
        if (response.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                TimeWindow storedTrigger = new TimeWindow();
                storedTrigger.setName(body.name);
                storedTrigger.setDeviceId(body.deviceId);
                storedTrigger.setEnabled(body.status);
                storedTrigger.setNotify(body.notify);
                // TriggerGetAllTask never sets autoOff.
                storedTrigger.setAutoOff(body.autoOff);
                storedTrigger.setStartMinute(body.startTime);
                storedTrigger.setEndMinute(body.endTime);

                RealmList items = new RealmList();

                for (TriggerSave.Device device : body.devices) {
                    ChannelOption triggerDevice = new ChannelOption();
                    triggerDevice.setDeviceId(device.deviceId);
                    triggerDevice.setPowerOn(device.settings.power);
                    items.add(triggerDevice);
                }
                // Only the last condition's min and max survive, and an empty conditions list
                // leaves them unset by this loop.
                for (TriggerSave.Condition condition : body.conditions) {
                    storedTrigger.setMinValue(condition.minValue);
                    storedTrigger.setMaxValue(condition.maxValue);
                }
                storedTrigger.setDevices(items);
                // the server assigns the trigger id
                storedTrigger.setTriggerId(response.data.deviceTriggerId);
                // One transaction writes the trigger. An exception anywhere above is logged, and
                // the reply is still posted.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(storedTrigger);
                realm.commitTransaction();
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
        TriggerSave result = new TriggerSave();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
