package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.d.RealmModels.ScenarioRealm;
import in.zalterex.f.a.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.RemoteDelete;

public final class RemoteDeleteRequest extends NetworkJob<RemoteDelete> {

    private String remoteId;

    public RemoteDeleteRequest(String remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();

        RemoteDelete.Body body = new RemoteDelete.Body();
        body.token = preferences.getToken();
        body.remoteId = remoteId;

        RemoteDelete remoteDelete = ApiClient.deleteRemote(body);
        if (remoteDelete == null) {
            fail();
            return;
        }

        if (remoteDelete.success) {
            io.realm.p realm = io.realm.p.n();
            try {
                final ScenarioRealm result = realm.b(ScenarioRealm.class).a("id", remoteId).b();
                realm.a(new io.realm.p.a_2() {
                    @Override
                    public void a(io.realm.p realm) {
                        ScenarioRealm remote = result;
                        remote.Z();
                    }
                });
            } catch (Exception error) {
                Logger.b("#### REALM ERROR : ").a(error.getMessage());
            }
            realm.close();
        }

        postEvent(remoteDelete);
    }

    @Override
    protected void fail() {
        RemoteDelete remoteDelete = new RemoteDelete();
        remoteDelete.success = false;
        remoteDelete.message.text = "Error communicating with server";
        postEvent(remoteDelete);
    }
}
