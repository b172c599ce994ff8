package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.d.RealmModels.GroupRealm;
import in.zalterex.f.a.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.MoodDelete;

public final class MoodDeleteRequest extends NetworkJob<MoodDelete> {

    private String moodId;

    public MoodDeleteRequest(String moodId) {
        this.moodId = moodId;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();
        MoodDelete.Body body = new MoodDelete.Body();
        body.token = preferences.getToken();
        body.themeId = moodId;

        MoodDelete moodDelete = ApiClient.deleteMood(body);
        if (moodDelete == null) {
            fail();
            return;
        }

        if (moodDelete.success) {
            io.realm.p realm = io.realm.p.n();
            try {
                final GroupRealm result = realm.b(GroupRealm.class).a("id", moodId).b();
                realm.a(new io.realm.p.a_2() {
                    @Override
                    public void a(io.realm.p realm) {
                        GroupRealm group = result;
                        group.Z();
                    }
                });
            } catch (Exception error) {
                Logger.b("#### REALM ERROR : ").a(error.getMessage());
            }
            realm.close();
        }

        postEvent(moodDelete);
    }

    @Override
    protected void fail() {
        MoodDelete moodDelete = new MoodDelete();
        moodDelete.success = false;
        moodDelete.message.text = "Error communicating with server";
        postEvent(moodDelete);
    }
}
