/*
 * Switches a mood on or off on the server and, on success, copies the new state onto the stored
 * mood and onto each of its member devices. The body holds the stored token, the mood id and the
 * target state. A null response goes to fail(). Otherwise a DeviceBase event is posted, the store
 * is updated when success is set, and the response is posted.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.AppConfig;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.ChannelRealm;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.MoodOnOff;
import in.zalterex.http.model.Message;

import java.util.Iterator;

public final class MoodOnOffRequest extends NetworkJob<MoodOnOff> {

    private String moodId;
    private boolean enabled;

    public MoodOnOffRequest(String moodId, boolean enabled) {
        this.moodId = moodId;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();
        MoodOnOff.Body body = new MoodOnOff.Body();
        body.token = preferences.getToken();
        body.themeId = moodId;
        body.status = enabled;

        MoodOnOff onOff = ApiClient.moodOnOff(body);
        if (onOff == null) {
            fail();
            return;
        }

        // Posted for every non-null response, before the success flag is checked.
        AppConfig.getEventBus().post(new DeviceBase());

        if (onOff.success) {

            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                final GroupRealm mood = realm.where(GroupRealm.class).equalTo("id", moodId).findFirst();
                realm.executeTransaction(new io.realm.Realm.Transaction() {
                    @Override
                    public void execute(io.realm.Realm realm) {
                        mood.setOn(enabled);
                        Iterator<ChannelRealm> iterator = mood.getMembers().iterator();
                        while (iterator.hasNext()) {
                            ChannelRealm member = iterator.next();
                            // Devices are found by uuid from each member's device id. A member
                            // whose device is not stored is skipped.
                            final DeviceRealm device = realm.where(DeviceRealm.class).equalTo("uuid", member.getDeviceId()).findFirst();
                            if (device == null) {
                                continue;
                            }
                            // A device ends up on only when both the member's power setting and
                            // the requested state are true. Member power true with enabled false
                            // gives off, and member power false with enabled true also gives off.
                            device.setActive(member.isPowerOn() && enabled);
                            // Every device touched here gets ack status "PENDING", the same as
                            // after a single-device switch.
                            device.setAckStatus("PENDING");
                        }
                    }
                });
            } catch (Exception error) {
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            realm.close();

        }

        postEvent(onOff);
    }

    @Override
    protected void fail() {
        MoodOnOff onOff = new MoodOnOff();
        onOff.success = false;
        onOff.message = new Message();
        onOff.message.description = "Error communicating with server";
        postEvent(onOff);
    }
}
