package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ao;

/**
 * Realm-persisted settings. The *Alias methods forward to the one-letter accessors. Overloads such
 * as c, d and e differ only by parameter type: e(int) sets port, while e(String) sets days.
 */
public class DeviceConfig extends RealmObject implements ao {

    @PrimaryKey
    private String name;
    private String address;
    private int port;
    private boolean secure;
    private boolean enabled;
    private int intervalMinutes;
    private int retryCount;
    private int timeoutSeconds;
    private String days;
    private RealmList<FavoriteRealm> devices;

    public DeviceConfig() {
    }

    @Override
    public String k() {
        return name;
    }

    @Override
    public void c(String name) {
        this.name = name;
    }

    @Override
    public String l() {
        return address;
    }

    @Override
    public void d(String address) {
        this.address = address;
    }

    @Override
    public int m() {
        return port;
    }

    @Override
    public void e(int port) {
        this.port = port;
    }

    @Override
    public boolean n() {
        return secure;
    }

    @Override
    public void c(boolean secure) {
        this.secure = secure;
    }

    @Override
    public boolean o() {
        return enabled;
    }

    @Override
    public void d(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int s() {
        return intervalMinutes;
    }

    @Override
    public void h(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    @Override
    public int r() {
        return timeoutSeconds;
    }

    @Override
    public void g(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public int q() {
        return retryCount;
    }

    @Override
    public void f(int retry) {
        this.retryCount = retry;
    }

    @Override
    public String p() {
        return days;
    }

    @Override
    public void e(String days) {
        this.days = days;
    }

    @Override
    public RealmList t() {
        return devices;
    }

    public void storeDevices(RealmList<FavoriteRealm> devices) {
        this.devices = devices;
    }

    /**
     * Parses the comma list in days into seven flags. days must be non-null and hold at most seven
     * entries. Any entry other than exactly "true" becomes false, and slots with no entry stay
     * null.
     */
    public Boolean[] getDayFlags() {
        String flagsStr = p();
        String[] booleanStrArray = flagsStr.split(",");
        Boolean[] flagsBoolArray = new Boolean[7];
        int index = 0;
        for (String boolStr : booleanStrArray) {
            flagsBoolArray[index] = boolStr.equals("true");
            index++;
        }
        return flagsBoolArray;
    }

    /**
     * Writes each flag followed by a comma, so seven flags give
     * "true,false,false,false,false,false,true,". The trailing comma does no harm because split
     * drops trailing empty strings. A null flag is written as "null", which reads back as false.
     */
    public void setDayFlags(Boolean[] flagsBoolArray) {
        String flagString = "";
        for (Boolean flag : flagsBoolArray) {
            flagString = flagString.concat(flag + ",");
        }
        e(flagString);
    }

    public String getNameAlias() {
        return k();
    }

    public void setNameAlias(String name) {
        c(name);
    }

    public String getAddressAlias() {
        return l();
    }

    public void setAddressAlias(String address) {
        d(address);
    }

    public void setPortAlias(int port) {
        e(port);
    }

    public RealmList<FavoriteRealm> getDevicesAlias() {
        return t();
    }

    public void setDevicesAlias(RealmList<FavoriteRealm> devices) {
        storeDevices(devices);
    }

    public boolean isSecureAlias() {
        return n();
    }

    public void setSecureAlias(boolean secure) {
        c(secure);
    }

    public int getIntervalMinutesAlias() {
        return s();
    }

    public void setIntervalMinutesAlias(int intervalMinutes) {
        h(intervalMinutes);
    }

    public int getTimeoutAlias() {
        return r();
    }

    public void setTimeoutAlias(int timeoutSeconds) {
        g(timeoutSeconds);
    }

    public int getRetryCountAlias() {
        return q();
    }

    public void setRetryCountAlias(int retry) {
        f(retry);
    }

    public boolean isEnabledAlias() {
        return o();
    }

    public void setEnabledAlias(boolean enabled) {
        d(enabled);
    }

    /**
     * Copies only name, address, port, secure and the devices list. Interval, retry, timeout,
     * enabled and days keep their defaults. The copy holds the same RealmList instance as this
     * object.
     */
    public DeviceConfig copy() {
        DeviceConfig deviceConfig = new DeviceConfig();
        deviceConfig.setNameAlias(k());
        deviceConfig.setAddressAlias(l());
        deviceConfig.setPortAlias(m());
        deviceConfig.setSecureAlias(n());
        deviceConfig.setDevicesAlias(t());
        return deviceConfig;
    }
}
