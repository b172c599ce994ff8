package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.d.b.DeviceConfig;
import in.zalterex.f.a.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ScheduleDelete;
import io.realm.p;

/**
 * Implementation of {@link in.zalterex.f.a.NetworkJob} that deletes a schedule on the server.
 * On success the schedule is removed from the realm database.
 * The {@link ScheduleDelete} result is posted in every case.
 */
public final class ScheduleDeleteTask extends NetworkJob<ScheduleDelete> {

    private String scheduleId;

    public ScheduleDeleteTask(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    @Override public void execute() {
        UserPreferences preferences = new UserPreferences();
        ScheduleDelete.Body body = new ScheduleDelete.Body();
        body.token = preferences.getToken();
        body.scheduleId = scheduleId;

        ScheduleDelete result = ApiClient.deleteSchedule(body);
        if (result == null) {
            sendError();
        } else {
            if (result.success) {
                // Delete schedule from realm database
                p realm = p.n();
                try {
                    final DeviceConfig schedule = realm.b(DeviceConfig.class).a("id", scheduleId).b();
                    realm.a(new p.a_2() {
                        @Override
                        public void a(p realm) {
                            schedule.Z();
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
        ScheduleDelete result = new ScheduleDelete();
        result.success = false;
        result.message.message = "Error communicating with server";
        postEvent(result);
    }
}
