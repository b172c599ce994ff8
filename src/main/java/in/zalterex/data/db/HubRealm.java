/*
 * Realm model for a hub keyed by hubAddress, holding a name, firmware text, a port, an enabled
 * flag and a list of DeviceRealm records. The accessors use other names: getRoomId reads
 * hubAddress, getIcon reads hubFirmware and getOrder reads hubPort.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * hubPort starts at -1. remotes starts null until setDevices is called.
 */
public class HubRealm extends RealmObject {

    private String hubName, hubFirmware;
    @PrimaryKey
    private String hubAddress;
    private int hubPort = -1;
    private boolean hubEnabled;

    private RealmList<DeviceRealm> remotes;

    public HubRealm copy() {

        HubRealm newHub = new HubRealm();

        newHub.setName(hubName);
        newHub.setRoomId(hubAddress);
        newHub.setIcon(hubFirmware);
        newHub.setOrder(hubPort);
        newHub.setEnabled(hubEnabled);
        // setDevices stores the reference it is given, so the copy and the source point at the
        // same list object; a device added through one is seen through the other.
        newHub.setDevices(remotes);

        return newHub;
    }

    // getter/setters

    public String getName() {
        return hubName;
    }

    public void setName(String value) {
        hubName = value;
    }

    public String getRoomId() {
        return hubAddress;
    }

    public void setRoomId(String value) {
        hubAddress = value;
    }

    public String getIcon() {
        return hubFirmware;
    }

    public void setIcon(String value) {
        hubFirmware = value;
    }

    public int getOrder() {
        return hubPort;
    }

    public void setOrder(int value) {
        hubPort = value;
    }

    public boolean isEnabled() {
        return hubEnabled;
    }

    public void setEnabled(boolean value) {
        hubEnabled = value;
    }

    public RealmList<DeviceRealm> getDevices() {
        return remotes;
    }

    public void setDevices(RealmList<DeviceRealm> value) {
        storeDevices(value);
    }

    public void storeDevices(RealmList remotes) {
        this.remotes = remotes;
    }

    /**
     * Requires setDevices to have run first, since remotes has no starting list.
     */
    public int getDeviceCount() {
        return remotes.size();
    }
}
