/*
 * Creates a schedule on the server from the time, day and device settings given at construction.
 * On success it stores the schedule locally as a DeviceConfig with one FavoriteRealm per device.
 * execute turns the meridiem index into the text the request needs, sends the request, writes the
 * database only when success is true, and then posts one ScheduleCreate; a null response goes
 * through fail instead.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.DeviceConfig;
import in.zalterex.data.db.FavoriteRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ScheduleCreate;
import in.zalterex.http.model.ScheduleDevice;
import in.zalterex.http.model.Message;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that creates a schedule on the server.
 * On success the schedule and its devices are stored in the realm database.
 * The {@link ScheduleCreate} result is posted in every case.
 */
public final class ScheduleCreateTask extends NetworkJob<ScheduleCreate> {
    private String scheduleId;
    private String name;
    private int order;
    private int hour;
    /**
     * Kept as an index: 0 is sent as "am" and any other value as "pm", while the local record
     * stores the raw index.
     */
    private int meridiemIndex;
    private boolean repeat;

    private List<ScheduleDevice> devices;
    private boolean status;
    private int minute;
    /**
     * Sent as the repeat days and passed unchanged to setDayFlags. The constructor keeps the
     * caller's array itself.
     */
    private Boolean[] days;

    public ScheduleCreateTask(String scheduleId, int order, String name, List<ScheduleDevice> devices,
            boolean status, int hour, int minute, int meridiemIndex,
            boolean repeat, Boolean[] days) {
        this.order = order;
        this.name = name;
        this.scheduleId = scheduleId;
        this.devices = devices;
        this.status = status;
        this.hour = hour;
        this.minute = minute;
        this.meridiemIndex = meridiemIndex;
        this.repeat = repeat;
        this.days = days;
    }

    @Override public void execute() {

        UserPreferences preferences = new UserPreferences();
        ScheduleCreate.Body body = new ScheduleCreate.Body();
        body.token        = preferences.getToken();
        body.name         = name;
        body.scheduleId   = scheduleId;
        body.order        = this.order;
        body.status       = this.status;
        body.devices      = this.devices;
        body.repeat       = this.repeat;
        body.repeatDays   = this.days;
        body.hour         = this.hour;
        body.minute       = this.minute;
        // For example, meridiemIndex 1 with hour 7 and minute 30 sends 7, 30 and "pm". The hour is
        // passed through as given.
        body.amPm         = (this.meridiemIndex == 0) ? "am" : "pm";

        ScheduleCreate result = ApiClient.saveSchedule(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                // Add new schedule to realm database
                Realm realm = Realm.getDefaultInstance();
                try {

                    // The server's id, not the scheduleId passed in, becomes the local key.
                    String createdScheduleId = result.data.scheduleId;

                    DeviceConfig schedule = new DeviceConfig();
                    schedule.setScheduleId(createdScheduleId);
                    schedule.setScheduleName(this.name);
                    schedule.setOrder(this.order);
                    schedule.setOn(this.status);
                    schedule.setRepeating(this.repeat);
                    schedule.setHour(this.hour);
                    schedule.setMinute(this.minute);
                    schedule.setAmPm(this.meridiemIndex);
                    schedule.setDayFlags(this.days);

                    RealmList<FavoriteRealm> scheduleDevices = new RealmList<>();
                    // Each requested device becomes an unmanaged FavoriteRealm holding only its id
                    // and its on/off status. A device with null settings throws here, so nothing
                    // is stored, but the result is still posted.
                    for(ScheduleDevice device : this.devices) {
                        FavoriteRealm scheduleDevice = new FavoriteRealm();
                        scheduleDevice.setDeviceId(device.deviceId);
                        scheduleDevice.setOn(device.settings.status);
                        scheduleDevices.add(scheduleDevice);
                    }

                    schedule.setDevices(scheduleDevices);

                    realm.beginTransaction();
                    // Inserts the schedule, or replaces the stored one with the same primary key,
                    // together with its device entries.
                    realm.copyToRealmOrUpdate(schedule);
                    realm.commitTransaction();
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Turns a null server response into a failed ScheduleCreate with a fixed description, keeping
     * one result type for listeners.
     */
    @Override protected void fail() {
        ScheduleCreate result = new ScheduleCreate();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
