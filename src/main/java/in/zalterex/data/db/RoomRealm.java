/*
 * Realm model for a record keyed by roomName and read through getReceiverId, with two strings, a
 * sort order and a list of devices. getName reads roomIcon and getFactoryType reads roomColor.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Receiver record. devices starts as an empty list rather than null.
 */
public class RoomRealm extends RealmObject {

    // Receiver
    @PrimaryKey
    private String roomName;
    private String roomIcon, roomColor;
    private int sortOrder;

    // Relations
    private RealmList<DeviceRealm> devices = new RealmList<>();

    public String getReceiverId() {
        return roomName;
    }

    public void setReceiverId(String roomName) {
        this.roomName = roomName;
    }

    public String getName() {
        return roomIcon;
    }

    public void setName(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getFactoryType() {
        return roomColor;
    }

    public void setFactoryType(String roomColor) {
        this.roomColor = roomColor;
    }

    public RealmList<DeviceRealm> getDevices() {
        return devices;
    }

    public void setDevices(RealmList<DeviceRealm> value) {
        storeDevices(value);
    }

    /**
     * Appends to whichever list was stored last; after setDevices, that is the caller's list, so
     * the caller sees the new device too.
     */
    public void addDevice(DeviceRealm value) {
        devices.add(value);
    }

    public void storeDevices(RealmList devices) {
        this.devices = devices;
    }

}
