/*
 * Fetches every trigger of one device with ApiClient.getAllTriggers. On success it copies each
 * trigger into the default Realm as a TimeWindow, with its target devices as ChannelOption
 * entries. Each trigger is written in its own transaction with copyToRealmOrUpdate after the
 * server's trigger id is set, and stored triggers missing from the reply are left in place. A null
 * reply goes through fail(), which posts a TriggerGetAll with success false and a fixed error
 * description.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.ChannelOption;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.TriggerGetAll;
import in.zalterex.http.model.Message;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;
import io.realm.Realm;
import io.realm.RealmList;

public final class TriggerGetAllTask extends NetworkJob<TriggerGetAll>
{
    private String deviceId;

    public TriggerGetAllTask(String deviceId)
    {
        this.deviceId = deviceId;
    }

    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        TriggerGetAll.Body body = new TriggerGetAll.Body();
        body.token = pref.getToken();
        body.deviceId = deviceId;
        TriggerGetAll response = ApiClient.getAllTriggers(body);
        if (response == null) {
            fail();
            return;
        }
        if (response.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                for (TriggerGetAll.DeviceTrigger deviceTrigger : response.data.deviceTriggers) {
                    TimeWindow storedTrigger = new TimeWindow();
                    storedTrigger.setName(deviceTrigger.name);
                    // The device id is taken from this task's request, not from the reply.
                    storedTrigger.setDeviceId(deviceId);
                    storedTrigger.setEnabled(deviceTrigger.status);
                    storedTrigger.setNotify(deviceTrigger.notify);
                    storedTrigger.setStartMinute(deviceTrigger.startTime);
                    storedTrigger.setEndMinute(deviceTrigger.endTime);

                    RealmList items = new RealmList();

                    for (TriggerGetAll.Device device : deviceTrigger.devices) {
                        ChannelOption triggerDevice = new ChannelOption();
                        triggerDevice.setDeviceId(device.deviceId);
                        triggerDevice.setPowerOn(device.settings.power);
                        items.add(triggerDevice);
                    }
                    // Each condition overwrites the min and max values, so only the last one is
                    // kept. For example, conditions (10, 20) then (30, 40) store min 30 and max
                    // 40, and an empty list leaves both unset by this loop.
                    for (TriggerGetAll.Condition condition : deviceTrigger.conditions) {
                        storedTrigger.setMinValue(condition.minValue);
                        storedTrigger.setMaxValue(condition.maxValue);
                    }
                    storedTrigger.setDevices(items);
                    storedTrigger.setTriggerId(deviceTrigger.deviceTriggerId);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(storedTrigger);
                    realm.commitTransaction();
                }

            } catch (Exception e) {
                // An exception ends the loop, so triggers after the failing one are not stored,
                // but the reply is still posted.
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
            realm.close();
        }
        postEvent(response);
    }

    @Override
    protected void fail()
    {
        TriggerGetAll result = new TriggerGetAll();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
