/*
 * Turns a schedule on or off on the server and, if the server reports success, stores the new
 * state on the local DeviceConfig. execute posts an empty DeviceBase on the event bus before the
 * request, then sends it, updates the database, and posts one ScheduleOnOff; a null response goes
 * through fail.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.AppConfig;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.DeviceConfig;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ScheduleOnOff;
import in.zalterex.http.model.Message;
import io.realm.Realm;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that switches a schedule on or off on the server.
 * On success the schedule is updated in the realm database.
 * The {@link ScheduleOnOff} result is posted in every case.
 */
public final class ScheduleOnOffTask extends NetworkJob<ScheduleOnOff> {

    private String scheduleId;
    private boolean enabled;

    public ScheduleOnOffTask(String scheduleId, boolean enabled) {
        this.scheduleId = scheduleId;
        this.enabled = enabled;
    }

    @Override public void execute() {

        UserPreferences preferences = new UserPreferences();
        ScheduleOnOff.Body body = new ScheduleOnOff.Body();
        body.token = preferences.getToken();
        body.scheduleId = scheduleId;
        body.status = enabled;

        // Sent ahead of the request, so listeners get it even when the request later fails.
        AppConfig.getEventBus().post(new DeviceBase());

        ScheduleOnOff result = ApiClient.scheduleOnOff(body);
        if (result == null) {
            fail();
        } else {
            if (result.success) {
                // On/Off schedule using realm database
                Realm realm = Realm.getDefaultInstance();
                try {
                    // Looked up by the "name" field against scheduleId. With no match, the setter
                    // inside the transaction throws and the failure is only logged.
                    final DeviceConfig schedule = realm.where(DeviceConfig.class).equalTo("name", scheduleId).findFirst();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Only the on flag changes; the stored schedule's time, days and
                            // devices stay as they were.
                            schedule.setOn(enabled);
                        }
                    });
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Posts a failed ScheduleOnOff with a fixed description when no response arrived.
     */
    @Override protected void fail() {
        ScheduleOnOff result = new ScheduleOnOff();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
