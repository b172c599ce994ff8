/*
 * Realm-persisted button record with a name, a code, a learned flag and a number, plus a keyCount
 * that lives only in memory. copy builds an unmanaged object from the persisted fields alone.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * version starts at 1. keyCount is not persisted.
 */
public class RemoteRealm extends RealmObject {

    private String remoteName, remoteCode;
    private boolean learned;
    /**
     * Backs getButtonNumber and setButtonNumber, so a new button reads number 1 until it is set.
     */
    private int version = 1;

    @Ignore
    private int keyCount;

    /**
     * keyCount is neither persisted nor copied, so the copy reads 0.
     */
    public RemoteRealm copy() {

        RemoteRealm newRemote = new RemoteRealm();

        newRemote.setButtonName(remoteName);
        newRemote.setButtonNumber(version);
        newRemote.setButtonId(remoteCode);
        newRemote.setLearned(learned);

        return newRemote;
    }

    // getters / setters

    public String getButtonName() {
        return remoteName;
    }

    public void setButtonName(String value) {
        remoteName = value;
    }

    public int getButtonNumber() {
        return version;
    }

    public void setButtonNumber(int value) {
        version = value;
    }

    public String getButtonId() {
        return remoteCode;
    }

    public void setButtonId(String value) {
        remoteCode = value;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean value) {
        learned = value;
    }

    /**
     * Reads the unpersisted keyCount, so the value holds only for this object instance while it is
     * in memory.
     */
    public int getViewId() {
        return keyCount;
    }

    public void setViewId(int keyCount) {
        this.keyCount = keyCount;
    }
}
