package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * hubPort starts at -1. remotes starts null until setRemotes is called.
 */
public class HubRealm extends RealmObject {

    private String hubName, hubFirmware;
    @PrimaryKey
    private String hubAddress;
    private int hubPort = -1;
    private boolean hubEnabled;

    private RealmList<DeviceRealm> remotes;

    /**
     * remotes is not copied: the new hub refers to the same list as the source.
     */
    public HubRealm copy() {

        HubRealm newHub = new HubRealm();

        newHub.setHubName(hubName);
        newHub.setHubAddress(hubAddress);
        newHub.setHubFirmware(hubFirmware);
        newHub.setHubPort(hubPort);
        newHub.setHubEnabled(hubEnabled);
        newHub.setRemotes(remotes);

        return newHub;
    }

    // getter/setters

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String value) {
        hubName = value;
    }

    public String getHubAddress() {
        return hubAddress;
    }

    public void setHubAddress(String value) {
        hubAddress = value;
    }

    public String getHubFirmware() {
        return hubFirmware;
    }

    public void setHubFirmware(String value) {
        hubFirmware = value;
    }

    public int getHubPort() {
        return hubPort;
    }

    public void setHubPort(int value) {
        hubPort = value;
    }

    public boolean isHubEnabled() {
        return hubEnabled;
    }

    public void setHubEnabled(boolean value) {
        hubEnabled = value;
    }

    public RealmList<DeviceRealm> getRemotes() {
        return remotes;
    }

    public void setRemotes(RealmList<DeviceRealm> value) {
        storeRemotes(value);
    }

    public void storeRemotes(RealmList remotes) {
        this.remotes = remotes;
    }

    /**
     * Throws NullPointerException while remotes has never been set, since the field starts null.
     */
    public int getRemoteCount() {
        return remotes.size();
    }
}
