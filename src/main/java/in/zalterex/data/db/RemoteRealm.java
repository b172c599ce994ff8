package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * version starts at 1. keyCount is not persisted.
 */
public class RemoteRealm extends RealmObject {

    private String remoteName, remoteCode;
    private boolean learned;
    private int version = 1;

    @Ignore
    private int keyCount;

    /**
     * keyCount is neither persisted nor copied, so the copy reads 0.
     */
    public RemoteRealm copy() {

        RemoteRealm newRemote = new RemoteRealm();

        newRemote.setRemoteName(remoteName);
        newRemote.setVersion(version);
        newRemote.setRemoteCode(remoteCode);
        newRemote.setLearned(learned);

        return newRemote;
    }

    // getters / setters

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String value) {
        remoteName = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    public String getRemoteCode() {
        return remoteCode;
    }

    public void setRemoteCode(String value) {
        remoteCode = value;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean value) {
        learned = value;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }
}
