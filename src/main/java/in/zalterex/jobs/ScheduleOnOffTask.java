package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.AppConfig;
import in.zalterex.d.DeviceBase;
import in.zalterex.d.b.DeviceConfig;
import in.zalterex.f.a.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ScheduleOnOff;
import io.realm.p;

/**
 * Implementation of {@link in.zalterex.f.a.NetworkJob} that switches a schedule on or off on the server.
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

        DeviceBase base = new in.zalterex.d.DeviceBase();
        AppConfig.getConfig().c(base);

        ScheduleOnOff result = ApiClient.switchSchedule(body);
        if (result == null) {
            sendError();
        } else {
            if (result.success) {
                // On/Off schedule using realm database
                p realm = p.n();
                try {
                    final DeviceConfig row = realm.b(DeviceConfig.class).a("id", scheduleId).b();
                    realm.a(new p.a_2() {
                        @Override
                        public void a(p realm) {
                            row.setSecureAlias(enabled);
                        }
                    });
                } catch (Exception e) {
                    Logger.b("#### REALM ERROR : ").a(e.getMessage());
                }
                realm.close();
            }
            postEvent(result);
        }
    }

    @Override protected void sendError() {
        ScheduleOnOff result = new ScheduleOnOff();
        result.success = false;
        result.message.message = "Error communicating with server";
        postEvent(result);
    }
}
