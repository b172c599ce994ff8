/*
 * Saves a mood (theme) on the server with its name, icon, order, on state and device settings, and
 * on success mirrors it into the local store as a GroupRealm. The caller's MoodDevice list feeds
 * both the request body and the stored channel members. A null response is replaced by the
 * unsuccessful MoodCreate from fail(). Any other response is posted after the optional store
 * write.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.ChannelRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.MoodCreate;
import in.zalterex.http.model.MoodDevice;
import in.zalterex.http.model.Message;

import java.util.List;

public final class MoodCreateRequest extends NetworkJob<MoodCreate> {

    private int order;
    private String icon;
    private String name;
    private String moodId;
    private List<MoodDevice> devices;
    private boolean enabled;

    public MoodCreateRequest(String moodId, int order, String icon, String name, List<MoodDevice> devices, boolean enabled) {
        this.order = order;
        this.icon = icon;
        this.name = name;
        this.moodId = moodId;
        this.devices = devices;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        UserPreferences userPreferences = new UserPreferences();
        MoodCreate.Body body = new MoodCreate.Body();
        body.token = userPreferences.getToken();
        body.icon = icon;
        body.name = name;
        // The constructor's moodId is sent to the server as themeId.
        body.themeId = moodId;
        body.order = order;
        body.status = enabled;
        body.devices = devices;

        MoodCreate moodCreate = ApiClient.saveMood(body);
        if (moodCreate == null) {
            fail();
            return;
        }

        if (moodCreate.success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // The stored id is the themeId from the response, not the moodId given to the
                // constructor, so the local row carries the id the server reports.
                String id = moodCreate.data.themeId;
                GroupRealm mood = new GroupRealm();
                mood.setId(id);
                mood.setTitle(name);
                mood.setIcon(icon);
                mood.setOrder(order);
                mood.setOn(enabled);
                io.realm.RealmList<ChannelRealm> members = new io.realm.RealmList<>();

                // Each member keeps only the device id, level and power from its settings. Other
                // settings fields are not stored.
                for (MoodDevice device : devices) {
                    ChannelRealm member = new ChannelRealm();
                    member.setDeviceId(device.deviceId);
                    member.setLevel(device.settings.level);
                    member.setPowerOn(device.settings.power);
                    members.add(member);
                }

                mood.setMembers(members);

                realm.beginTransaction();
                // copyToRealmOrUpdate replaces an existing row with the same primary key. Saving a
                // mood whose id is already stored therefore overwrites its title, icon, order,
                // state and member list.
                realm.copyToRealmOrUpdate(mood);
                realm.commitTransaction();
            } catch (Exception error) {
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            realm.close();
        }

        postEvent(moodCreate);
    }

    @Override
    protected void fail() {
        MoodCreate moodCreate = new MoodCreate();
        moodCreate.success = false;
        moodCreate.message = new Message();
        moodCreate.message.description = "Error communicating with server";
        postEvent(moodCreate);
    }
}
