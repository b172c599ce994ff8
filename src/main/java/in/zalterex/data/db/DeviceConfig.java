/*
 * Persists a schedule as a Realm object whose storage fields carry unrelated names. Each schedule
 * accessor reads or writes a differently named field through the realmGet$ and realmSet$ methods:
 * the schedule id lives in name, its title in address, order in port, on/off in secure, repeating
 * in enabled, am/pm in intervalMinutes, hour in retryCount and minute in timeoutSeconds. Seven
 * weekday flags are packed into the days string as comma-joined booleans and unpacked again on
 * read. copy() builds a new, unmanaged object from a subset of these values.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.DeviceConfigRealmProxyInterface;

/**
 * Realm-persisted schedule. The getters and setters forward to the realmGet$ and realmSet$
 * accessors.
 */
public class DeviceConfig extends RealmObject implements DeviceConfigRealmProxyInterface {

    /**
     * Because this is the primary key, the schedule id stored here must be unique among stored
     * schedules.
     */
    @PrimaryKey
    private String name;
    private String address;
    /**
     * Only written here, through setOrder; apart from realmGet$port, copy() is the only code shown
     * that reads it back.
     */
    private int port;
    private boolean secure;
    private boolean enabled;
    private int intervalMinutes;
    private int retryCount;
    private int timeoutSeconds;
    /**
     * Comma-separated "true"/"false" tokens, one per weekday, ending in a trailing comma when
     * written by setDayFlags.
     */
    private String days;
    /**
     * setDevices stores the passed list as is, through storeDevices, rather than copying its
     * elements.
     */
    private RealmList<FavoriteRealm> devices;

    public DeviceConfig() {
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public int realmGet$port() {
        return port;
    }

    @Override
    public void realmSet$port(int port) {
        this.port = port;
    }

    @Override
    public boolean realmGet$secure() {
        return secure;
    }

    @Override
    public void realmSet$secure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int realmGet$intervalMinutes() {
        return intervalMinutes;
    }

    @Override
    public void realmSet$intervalMinutes(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    @Override
    public int realmGet$timeoutSeconds() {
        return timeoutSeconds;
    }

    @Override
    public void realmSet$timeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public int realmGet$retryCount() {
        return retryCount;
    }

    @Override
    public void realmSet$retryCount(int retry) {
        this.retryCount = retry;
    }

    @Override
    public String realmGet$days() {
        return days;
    }

    @Override
    public void realmSet$days(String days) {
        this.days = days;
    }

    @Override
    public RealmList realmGet$devices() {
        return devices;
    }

    public void storeDevices(RealmList<FavoriteRealm> devices) {
        this.devices = devices;
    }

    public Boolean[] getDayFlags() {
        // A days string that was never set is null, and the split below then throws
        // NullPointerException.
        String flagsStr = realmGet$days();
        // split drops trailing empty tokens, so "true,false,true,false,false,false,true," yields
        // seven tokens and the trailing comma adds no slot.
        String[] booleanStrArray = flagsStr.split(",");
        // The length is fixed at seven: fewer tokens leave the later slots null, and more than
        // seven throw ArrayIndexOutOfBoundsException.
        Boolean[] flagsBoolArray = new Boolean[7];
        int index = 0;
        for (String boolStr : booleanStrArray) {
            // Only the exact lowercase text "true" becomes true; "True", "null" or any other token
            // becomes false.
            flagsBoolArray[index] = boolStr.equals("true");
            index++;
        }
        return flagsBoolArray;
    }

    public void setDayFlags(Boolean[] flagsBoolArray) {
        String flagString = "";
        for (Boolean flag : flagsBoolArray) {
            // Each flag is appended with a comma, so {true, false} becomes "true,false,"; a null
            // element is written as "null" and reads back as false.
            flagString = flagString.concat(flag + ",");
        }
        realmSet$days(flagString);
    }

    public String getScheduleId() {
        return realmGet$name();
    }

    public void setScheduleId(String scheduleId) {
        realmSet$name(scheduleId);
    }

    public String getScheduleName() {
        return realmGet$address();
    }

    public void setScheduleName(String scheduleName) {
        realmSet$address(scheduleName);
    }

    public void setOrder(int order) {
        realmSet$port(order);
    }

    public RealmList<FavoriteRealm> getDevices() {
        return realmGet$devices();
    }

    public void setDevices(RealmList<FavoriteRealm> devices) {
        storeDevices(devices);
    }

    public boolean isOn() {
        return realmGet$secure();
    }

    public void setOn(boolean on) {
        realmSet$secure(on);
    }

    public int getAmPm() {
        return realmGet$intervalMinutes();
    }

    public void setAmPm(int amPm) {
        realmSet$intervalMinutes(amPm);
    }

    public int getMinute() {
        return realmGet$timeoutSeconds();
    }

    public void setMinute(int minute) {
        realmSet$timeoutSeconds(minute);
    }

    public int getHour() {
        return realmGet$retryCount();
    }

    public void setHour(int hour) {
        realmSet$retryCount(hour);
    }

    public boolean isRepeating() {
        return realmGet$enabled();
    }

    public void setRepeating(boolean repeating) {
        realmSet$enabled(repeating);
    }

    /**
     * Copies only the schedule id, name, order, on/off status and the devices list. Hour, minute,
     * am/pm, repeating and days keep their defaults. The copy holds the same RealmList instance as
     * this object.
     */
    public DeviceConfig copy() {
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.setScheduleId(realmGet$name());
        deviceConfig.setScheduleName(realmGet$address());
        deviceConfig.setOrder(realmGet$port());
        deviceConfig.setOn(realmGet$secure());
        deviceConfig.setDevices(realmGet$devices());
        return deviceConfig;
    }
}
