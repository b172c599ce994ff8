/*
 * Realm model for a sensor holding its identity, online state, descriptive text, numeric range
 * settings, poll rate and two linked lists, DeviceSetting tags and ChannelInfo channels. Each
 * field is reached only through the realmGet$ and realmSet$ accessors of Realm's proxy interface,
 * with no wrappers or logic of its own.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SensorRealmProxyInterface;

/**
 * notes starts as an empty string and tags as an empty list. channels has no initializer, so
 * realmGet$channels() returns null until a list is assigned.
 */
public class Sensor extends RealmObject implements SensorRealmProxyInterface {

    private String sensorId;
    private String sensorName;
    /**
     * online has no initializer, so a new sensor starts as false.
     */
    private boolean online;
    private String sensorType;
    private String notes = "";
    private RealmList<DeviceSetting> tags = new RealmList<>();
    private RealmList<ChannelInfo> channels;
    private int minValue;
    private int maxValue;
    private int offset;
    /**
     * unit, like every String field here except notes, starts null.
     */
    private String unit;
    private int pollRate;

    @Override
    public String realmGet$sensorId() {
        return sensorId;
    }

    @Override
    public void realmSet$sensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    @Override
    public String realmGet$sensorName() {
        return sensorName;
    }

    @Override
    public void realmSet$sensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    @Override
    public boolean realmGet$online() {
        return online;
    }

    @Override
    public void realmSet$online(boolean online) {
        this.online = online;
    }

    @Override
    public String realmGet$sensorType() {
        return sensorType;
    }

    @Override
    public void realmSet$sensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    @Override
    public int realmGet$pollRate() {
        return pollRate;
    }

    /**
     * pollRate is stored as given, with no unit or bounds set by this class.
     */
    @Override
    public void realmSet$pollRate(int pollRate) {
        this.pollRate = pollRate;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    /**
     * tags and channels have getters but no setters here, so callers change their contents through
     * the returned list rather than swap the reference.
     */
    @Override
    public RealmList realmGet$tags() {
        return tags;
    }

    @Override
    public RealmList realmGet$channels() {
        return channels;
    }

    @Override
    public int realmGet$minValue() {
        return minValue;
    }

    /**
     * minValue, maxValue and offset are stored as given; this class keeps no order or range
     * between them.
     */
    @Override
    public void realmSet$minValue(int minValue) {
        this.minValue = minValue;
    }

    @Override
    public int realmGet$maxValue() {
        return maxValue;
    }

    @Override
    public void realmSet$maxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int realmGet$offset() {
        return offset;
    }

    @Override
    public void realmSet$offset(int offset) {
        this.offset = offset;
    }

    @Override
    public String realmGet$unit() {
        return unit;
    }

    @Override
    public void realmSet$unit(String unit) {
        this.unit = unit;
    }
}
