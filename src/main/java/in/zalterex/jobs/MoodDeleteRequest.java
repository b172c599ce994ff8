/*
 * Deletes a mood on the server and, when the server reports success, removes the GroupRealm with
 * the same id from the local store. A null response becomes the unsuccessful MoodDelete from
 * fail(). An unsuccessful response is posted without touching the store.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.GroupRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.MoodDelete;
import in.zalterex.http.model.Message;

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
        // The same moodId is used both as the server's themeId and as the local row id below.
        body.themeId = moodId;

        MoodDelete moodDelete = ApiClient.deleteMood(body);
        if (moodDelete == null) {
            fail();
            return;
        }

        if (moodDelete.success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // The row is matched by its id field against the constructor's moodId.
                final GroupRealm mood = realm.where(GroupRealm.class).equalTo("id", moodId).findFirst();
                realm.executeTransaction(new io.realm.Realm.Transaction() {
                    @Override
                    public void execute(io.realm.Realm realm) {
                        mood.deleteFromRealm();
                    }
                });
            } catch (Exception error) {
                // A failed lookup or delete is logged and not rethrown, so the response is posted
                // either way.
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            // Closed after the catch so the instance is released whether the delete succeeded or
            // threw.
            realm.close();
        }

        postEvent(moodDelete);
    }

    @Override
    protected void fail() {
        MoodDelete moodDelete = new MoodDelete();
        moodDelete.success = false;
        moodDelete.message = new Message();
        moodDelete.message.description = "Error communicating with server";
        postEvent(moodDelete);
    }
}
