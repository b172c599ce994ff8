/*
 * Sends a power and settings change for one device to the server and marks the stored copy as
 * awaiting acknowledgement. execute builds the request body from the held DeviceRealm list and the
 * stored session token, posts a DeviceBase event, then calls ApiClient. A null response goes to
 * fail(), which posts a made-up unsuccessful DeviceOnOff. Any other response updates the stored
 * device and is then posted as it is.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.AppConfig;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceOnOff;
import in.zalterex.http.model.Message;

import java.util.ArrayList;
import java.util.List;

public final class DeviceOnOffRequest extends NetworkJob<DeviceOnOff> {

    /**
     * Only the constructor fills this list, with one device, but execute reads it as a list so the
     * body can carry several entries. After the call, index 0 is the device whose stored copy gets
     * updated.
     */
    private List<DeviceRealm> devices = new ArrayList<>();

    public DeviceOnOffRequest(DeviceRealm device) {
        this.devices.add(device);
    }

    @Override
    public void execute() {
        UserPreferences userPreferences = new UserPreferences();
        DeviceOnOff.Body body = new DeviceOnOff.Body();
        body.token = userPreferences.getToken();

        for (int i = 0; i < devices.size(); i++) {
            DeviceOnOff.Device entry = new DeviceOnOff.Device();
            DeviceRealm device = devices.get(i);
            entry.deviceId = device.getUuid();
            entry.settings.level = device.getLevel();
            entry.settings.power = device.isActive();
            entry.settings.pinned = device.isChildLocked();
            entry.settings.sensitivity = device.getSensitivity();
            entry.settings.port = device.getPort();
            entry.settings.version = device.getVersion();

            // Only a factory type of exactly "rgb_led" adds the level range and step. For other
            // devices those settings fields keep their defaults. getFactoryType must not return
            // null here.
            if (device.getFactoryType().equals("rgb_led")) {
                entry.settings.maxLevel = device.getMaxLevel();
                entry.settings.minLevel = device.getMinLevel();
                entry.settings.step = device.getStep();
            }

            body.devices.add(entry);
        }

        // Posted before the server call, so subscribers receive it whether or not the request
        // succeeds.
        AppConfig.getEventBus().post(new DeviceBase());

        DeviceOnOff onOff = ApiClient.deviceOnOff(body);
        if (onOff == null) {
            fail();
            return;
        }

        // Runs for any non-null response, whether or not its success flag is set. The stored row
        // is found by uuid and given the requested power and level plus ack status "PENDING". Any
        // exception from the lookup or transaction is logged and swallowed, so the response is
        // still posted.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            final DeviceRealm device = devices.get(0);

            final DeviceRealm stored = realm.where(DeviceRealm.class).equalTo("uuid", device.getUuid()).findFirst();
            realm.executeTransaction(new io.realm.Realm.Transaction() {
                @Override
                public void execute(io.realm.Realm realm) {
                    stored.setActive(device.isActive());
                    stored.setLevel(device.getLevel());
                    stored.setAckStatus("PENDING");
                }
            });
        } catch (Exception error) {
            Logger.t("#### REALM ERROR : ").d(error.getMessage());
        }
        // Closed after the catch so the instance is released on both the normal and the error
        // path.
        realm.close();

        postEvent(onOff);
    }

    @Override
    protected void fail() {
        DeviceOnOff onOff = new DeviceOnOff();
        onOff.success = false;
        onOff.message = new Message();
        onOff.message.description = "Error communicating with server";
        postEvent(onOff);
    }
}
