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

    private int color;
    private String icon;
    private String description;
    private String name;
    private List<MoodDevice> devices;
    private boolean enabled;

    public MoodCreateRequest(String name, int color, String icon, String description, List<MoodDevice> devices, boolean enabled) {
        this.color = color;
        this.icon = icon;
        this.description = description;
        this.name = name;
        this.devices = devices;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        UserPreferences userPreferences = new UserPreferences();
        MoodCreate.Body body = new MoodCreate.Body();
        body.token = userPreferences.getToken();
        body.icon = icon;
        body.name = description;
        body.themeId = name;
        body.order = color;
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
                String id = moodCreate.data.themeId;
                GroupRealm group1 = new GroupRealm();
                group1.setId(id);
                group1.setTitle(description);
                group1.setIcon(icon);
                group1.setCount(color);
                group1.setHidden(enabled);
                io.realm.RealmList<ChannelRealm> groupChannels = new io.realm.RealmList<>();

                for (MoodDevice device : devices) {
                    ChannelRealm channelRealm = new ChannelRealm();
                    channelRealm.setChannelName(device.deviceId);
                    channelRealm.setChannelNumber(device.settings.level);
                    channelRealm.setMuted(device.settings.power);
                    groupChannels.add(channelRealm);
                }

                group1.setMembers(groupChannels);

                realm.beginTransaction();
                realm.copyToRealmOrUpdate(group1);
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
