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
    private String title;
    private String description;
    private int hour;
    private int minute;
    private int meridiemIndex;
    private boolean active;

    private List<ScheduleDevice> devices;
    private boolean repeat;
    private int interval;
    private Boolean[] days;

    public ScheduleCreateTask(String title, int hour, String description, List<ScheduleDevice> devices,
            boolean repeat, int minute, int duration, int meridiemIndex,
            boolean is, Boolean[] days) {
        this.hour = hour;
        this.description = description;
        this.title = title;
        this.devices = devices;
        this.repeat = repeat;
        this.minute = minute;
        this.interval = duration;
        this.meridiemIndex = meridiemIndex;
        this.active = is;
        this.days = days;
    }

    @Override public void execute() {

        UserPreferences preferences = new UserPreferences();
        ScheduleCreate.Body body = new ScheduleCreate.Body();
        body.token        = preferences.getToken();
        body.name         = description;
        body.scheduleId   = title;
        body.order        = this.hour;
        body.status       = this.repeat;
        body.devices      = this.devices;
        body.repeat       = this.active;
        body.repeatDays   = this.days;
        body.hour         = this.minute;
        body.minute       = this.interval;
        body.amPm         = (this.meridiemIndex == 0) ? "am" : "pm";

        ScheduleCreate result = ApiClient.saveSchedule(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                // Add new schedule to realm database
                Realm realm = Realm.getDefaultInstance();
                try {

                    String scheduleId = result.data.scheduleId;

                    DeviceConfig dc = new DeviceConfig();
                    dc.setName(scheduleId);
                    dc.setAddress(this.description);
                    dc.setPort(this.hour);
                    dc.setSecure(this.repeat);
                    dc.setEnabled(this.active);
                    dc.setRetryCount(this.minute);
                    dc.setTimeout(this.interval);
                    dc.setIntervalMinutes(this.meridiemIndex);
                    dc.setDayFlags(this.days);

                    RealmList<FavoriteRealm> frd = new RealmList<>();
                    for(ScheduleDevice d : this.devices) {
                        FavoriteRealm fr = new FavoriteRealm();
                        fr.setFavoriteName(d.deviceId);
                        fr.setFavorite(d.settings.status);
                        frd.add(fr);
                    }

                    dc.setDevices(frd);

                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(dc);
                    realm.commitTransaction();
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    @Override protected void fail() {
        ScheduleCreate result = new ScheduleCreate();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
