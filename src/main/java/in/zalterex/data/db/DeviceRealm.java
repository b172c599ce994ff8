/*
 * Realm model for a device keyed by uuid, holding names, type labels, level limits, flags and a
 * list of DeviceSetting schedules. setFactoryType can also set the numeric type from a known
 * label, and copy rebuilds a device through the public setters with a fresh copy of each schedule.
 * Two getters apply defaults on read: getFactoryType turns null into an empty string and
 * getSensitivity substitutes 4.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Ignore;

public class DeviceRealm extends RealmObject {

    @PrimaryKey
    private String uuid;

    private String roomName, icon, description, category;
    /**
     * brightness and level start at 1 rather than 0 on a new object; the other ints start at 0.
     */
    private int status, brightness = 1, level = 1, port, order;
    private int maxLevel, minLevel, step;
    private int sensitivity;

    private boolean active = false, favorite, pinned;
    @Ignore
    private boolean locked, online;
    /**
     * note starts non-null, so getAckStatus on a new object never returns null.
     */
    private String alias, note = "";
    private int type;
    private int version;
    private int rank;

    /**
     * tags starts as an empty list, so addSchedule works on a new object without a prior
     * setSchedules call.
     */
    private RealmList<DeviceSetting> tags = new RealmList<>();

    /**
     * Copies every field, uuid included, so the copy has the same uuid as the source. Schedules are
     * copied one by one, so the copy never shares DeviceSetting objects with the source.
     */
    public DeviceRealm copy() {

        DeviceRealm newDevice = new DeviceRealm();

        // uuid is the primary key, so the copy names the same stored record as its source.
        newDevice.setUuid(uuid);
        newDevice.setName(roomName);
        newDevice.setIcon(icon);
        // setFactoryType may change type, but type is set again below, so the source's
        // type is what the copy keeps.
        newDevice.setFactoryType(description);
        newDevice.setCategory(category);
        newDevice.setMacId(alias);
        newDevice.setType(type);
        newDevice.setNumber(brightness);
        newDevice.setLevel(level);
        newDevice.setPowerOn(favorite);
        newDevice.setStatus(status);
        newDevice.setActive(active);
        newDevice.setAckStatus(note);
        newDevice.setTargetOn(locked);
        newDevice.setSelected(online);
        newDevice.setChildLocked(pinned);
        newDevice.setOrder(order);
        newDevice.setRank(rank);
        newDevice.setMaxLevel(maxLevel);
        newDevice.setMinLevel(minLevel);
        newDevice.setStep(step);
        newDevice.setSensitivity(sensitivity);
        newDevice.setPort(port);
        newDevice.setVersion(version);

        // Each copied schedule comes back with its edited flag cleared, so edit marks on the
        // source's schedules do not carry over.
        for (DeviceSetting schedule : tags) {
            newDevice.addSchedule(schedule.copy());
        }

        return newDevice;
    }

    // getter/setters

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return roomName;
    }

    public void setName(String roomName) {
        this.roomName = roomName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFactoryType() {
        // Maps a stored null to an empty string, so callers can use the result without a null
        // check.
        return description == null ? "" : description;
    }

    /**
     * A null description sets no type. Known values also set type: "button" gives 2, "gas_sensor" gives 3, "ir_blaster" gives 4. Any
     * other value leaves type unchanged.
     */
    public void setFactoryType(String description) {

        // Mapping null first keeps the switch from throwing, since switching on a null String
        // throws NullPointerException; the empty string matches no case.
        switch (description == null ? "" : description) {
            // These five labels fall through to the same assignment; for example
            // setFactoryType("rgb_led") sets type to 2.
            case "button":
            case "smooth_dimmer":
            case "step_dimmer":
            case "rgb_led":
            case "curtain_button":
                setType(2);
                break;
            case "gas_sensor":
            case "light_sensor":
            case "motion_sensor":
            case "temperature_sensor":
            case "smoke_sensor":
                setType(3);
                break;
            case "ir_blaster":
                setType(4);
                break;
        }

        // The raw argument is stored, null included; getFactoryType then reads null back as an
        // empty string.
        this.description = description;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isPowerOn() {
        return favorite;
    }

    public void setPowerOn(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isTargetOn() {
        return locked;
    }

    public void setTargetOn(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return online;
    }

    public void setSelected(boolean online) {
        this.online = online;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this device's schedules.
     */
    public RealmList<DeviceSetting> getSchedules() {
        return tags;
    }

    /**
     * Replaces the list reference rather than merging, so schedules added earlier through
     * addSchedule are no longer reachable from this object.
     */
    public void setSchedules(RealmList<DeviceSetting> tags) {
        storeSchedules(tags);
    }

    public boolean isChildLocked() {
        return pinned;
    }

    public void setChildLocked(boolean pinned) {
        this.pinned = pinned;
    }

    public void addSchedule(DeviceSetting schedule) {
        tags.add(schedule);
    }

    public String getMacId() {
        return alias;
    }

    public void setMacId(String alias) {
        this.alias = alias;
    }

    public int getNumber() {
        return brightness;
    }

    public void setNumber(int brightness) {
        this.brightness = brightness;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAckStatus() {
        return note;
    }

    public void setAckStatus(String note) {
        this.note = note;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSensitivity() {
        // A stored value of 0 or less reads as 4: the default 0 gives 4, a stored 7 gives 7. copy
        // reads the field directly, so a copied 0 stays 0 in storage.
        return sensitivity > 0 ? sensitivity : 4;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Takes a raw RealmList and assigns it as is, so the device then holds that same list object.
     */
    public void storeSchedules(RealmList tags) {
        this.tags = tags;
    }
}
