/*
 * Deletes a schedule on the server and, on success, removes the matching DeviceConfig from the
 * local store before posting the ScheduleDelete result. A null response from ApiClient is turned
 * into a failed result by fail, so one event is posted on every path.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.DeviceConfig;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ScheduleDelete;
import in.zalterex.http.model.Message;
import io.realm.Realm;

/**
 * Implementation of {@link in.zalterex.jobs.base.NetworkJob} that deletes a schedule on the server.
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
            fail();
        } else {
            if (result.success) {
                // Delete schedule from realm database
                Realm realm = Realm.getDefaultInstance();
                try {
                    // The schedule is found by comparing its "name" field with scheduleId. When
                    // nothing matches, schedule is null and the transaction throws; the catch logs
                    // it and the server's successful result is still posted.
                    final DeviceConfig schedule = realm.where(DeviceConfig.class).equalTo("name", scheduleId).findFirst();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            schedule.deleteFromRealm();
                        }
                    });
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                }
                // Reached on both the success path and the logged-error path, so the instance is
                // always released.
                realm.close();
            }
            postEvent(result);
        }
    }

    /**
     * Builds a failed ScheduleDelete with a fixed description for a request that got no response.
     */
    @Override protected void fail() {
        ScheduleDelete result = new ScheduleDelete();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
