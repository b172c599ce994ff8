/*
 * Pushes one stored device, with its schedules and a list of schedule ids to delete, to
 * ApiClient.saveDevice. On success it replaces that device's stored schedules with the ones in the
 * reply and writes the device to the default Realm. A null reply goes through fail(), which posts
 * a DeviceSave with success false and a fixed error description; any other reply is posted whether
 * or not it succeeded.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.Message;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceSaveTask extends NetworkJob<DeviceSave>
{
    /**
     * The constructor adds exactly one device, so the request body and the Realm update each cover
     * one device.
     */
    private List<DeviceRealm> devices = new ArrayList<>();
    private List<String> deletedScheduleIds = new ArrayList<>();

    public DeviceSaveTask(DeviceRealm device, List<String> deletedScheduleIds)
    {
        devices.add(device);
        // The caller's list replaces the empty default and is read only when execute builds the
        // body.
        this.deletedScheduleIds = deletedScheduleIds;
    }

    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        DeviceSave.Body body = new DeviceSave.Body();
        body.token = pref.getToken();
        for (DeviceRealm deviceRealm : devices) {
            DeviceSave.Device device = new DeviceSave.Device();
            device.deviceId = deviceRealm.getUuid();
            device.icon = deviceRealm.getIcon();
            device.name = deviceRealm.getName();
            device.type = deviceRealm.getCategory();
            // Level, power, lock, sensitivity and layout values go under settings, while id, icon,
            // name and the two type fields sit on the device itself.
            device.settings.level = deviceRealm.getLevel();
            device.settings.power = deviceRealm.isPowerOn();
            device.settings.pinned = deviceRealm.isChildLocked();
            device.factoryType = deviceRealm.getFactoryType();
            device.settings.sensitivity = deviceRealm.getSensitivity();
            device.settings.port = deviceRealm.getPort();
            device.settings.version = deviceRealm.getVersion();
            device.settings.order = deviceRealm.getOrder();
            device.settings.rank = deviceRealm.getRank();
            // colour settings are only sent for RGB lights
            if (deviceRealm.getFactoryType().equals("rgb_led")) {
                // For any other factory type these three settings are not assigned in the request.
                device.settings.maxLevel = deviceRealm.getMaxLevel();
                device.settings.minLevel = deviceRealm.getMinLevel();
                device.settings.step = deviceRealm.getStep();
            }
            // Every stored schedule is sent under schedules.save, changed or not, with its id,
            // power status, active flag and time.
            Iterator<DeviceSetting> it = deviceRealm.getSchedules().iterator();
            while (it.hasNext()) {
                DeviceSetting setting = it.next();
                DeviceSave.ScheduleSaveResponse scheduleSave = new DeviceSave.ScheduleSaveResponse();
                scheduleSave.deviceScheduleId = setting.getScheduleId();
                scheduleSave.settings.status = setting.isPowerOn();
                scheduleSave.active = setting.isActive();
                scheduleSave.hour = setting.getHour();
                scheduleSave.minute = setting.getMinute();
                scheduleSave.amPm = setting.getAmPm();
                device.schedules.save.add(scheduleSave);
            }
            // Every device in the body gets the same deleted schedule ids.
            device.schedules.delete = this.deletedScheduleIds;
            body.devices.add(device);
        }
        DeviceSave response = ApiClient.saveDevice(body);
        if (response == null) {
            fail();
            return;
        }
        if (response.success) {
            // Realm is touched only on success; with a false flag nothing local changes and the
            // reply is still posted below.
            Realm realm = Realm.getDefaultInstance();
            try {
                for (DeviceRealm deviceRealm : devices) {
                    RealmList items = new RealmList();
                    // An empty deviceSchedules list in the reply leaves the device with no stored
                    // schedules.
                    for (DeviceSave.ScheduleSaveResponse schedule : response.data.deviceSchedules) {
                        DeviceSetting deviceSetting = new DeviceSetting();
                        deviceSetting.setScheduleId(schedule.deviceScheduleId);
                        deviceSetting.setPowerOn(schedule.settings.status);
                        deviceSetting.setActive(schedule.active);
                        deviceSetting.setHour(schedule.hour);
                        deviceSetting.setMinute(schedule.minute);
                        deviceSetting.setAmPm(schedule.amPm);
                        items.add(deviceSetting);
                    }
                    // The local schedules are replaced by what the server returned, so the stored
                    // schedules match the server's schedule ids.
                    deviceRealm.setSchedules(items);
                    // copyToRealmOrUpdate needs an open write transaction, and each device is
                    // committed on its own.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(deviceRealm);
                    realm.commitTransaction();
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so the reply is still posted and the Realm
                // instance is still closed.
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
            realm.close();
        }
        postEvent(response);
    }

    @Override
    protected void fail()
    {
        DeviceSave result = new DeviceSave();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
