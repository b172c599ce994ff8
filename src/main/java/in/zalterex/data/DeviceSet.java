/*
 * Groups devices and scenes, both held as DeviceRealm objects, under one entry with a type, name,
 * code, online flag and address. Callers fill the two lists through addDevice and addScene and
 * read them back by reference, so both sides work on the same list objects.
 */
package in.zalterex.data;

import in.zalterex.data.db.DeviceRealm;

import java.util.ArrayList;
import java.util.List;

public class DeviceSet {

    private int type;
    private String name;
    private String code;
    private boolean online;
    private String address;

    private int position;
    /**
     * Both lists start empty and have no setters, so addDevice and addScene need no null check and
     * the getters never return null.
     */
    private List<DeviceRealm> devices = new ArrayList<>();
    private List<DeviceRealm> scenes = new ArrayList<>();


    /**
     * The name field stays null until setName. For type 0 the argument is kept as the address.
     */
    public DeviceSet(int type, String name) {
        this.type = type;

        // Any type other than 0 drops the argument. For example, DeviceSet(1, "x") keeps neither a
        // name nor an address until setName or setAddress runs.
        if (type == 0) {
            this.address = name;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public List<DeviceRealm> getDevices() {
        return devices;
    }

    public void addDevice(DeviceRealm device) {
        devices.add(device);
    }

    /**
     * Like getDevices, this returns the live list that addScene appends to.
     */
    public List<DeviceRealm> getScenes() {
        return scenes;
    }

    public void addScene(DeviceRealm scene) {
        scenes.add(scene);
    }
}
