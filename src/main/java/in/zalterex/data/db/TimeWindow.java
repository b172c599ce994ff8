/*
 * Realm model for a time window keyed by label, holding a start and end minute of the day, a
 * snooze length, mode and flag fields, a priority, a sequence number and a list of ChannelOption
 * items. Its public wrappers map onto the stored fields under different names, for example
 * getDeviceId reads days and getMaxValue reads priority, so wrapper calls and realmGet$ calls
 * touch the same data. copy builds a new instance through those wrappers.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.TimeWindowRealmProxyInterface;

/**
 * Realm-persisted sensor trigger. The getters and setters forward to the realmGet$ and realmSet$
 * accessors.
 */
public class TimeWindow extends RealmObject implements TimeWindowRealmProxyInterface {

    /**
     * copy keeps the label, so a copy carries the same primary key as the window it came from.
     */
    @PrimaryKey
    private String label;
    /**
     * days is the field behind setDeviceId and getDeviceId; nothing here parses it.
     */
    private String days;
    /**
     * zone backs getName and setName.
     */
    private String zone;
    /**
     * startMinute and endMinute count minutes from midnight, so 08:30 to 17:00 is stored as 8 * 60
     * + 30 = 510 and 17 * 60 = 1020. Neither setter checks the range or that start comes first.
     */
    private int startMinute = 0;
    /**
     * The defaults 0 and 1439 (24 * 60 - 1) cover every minute of one day.
     */
    private int endMinute = 1439;
    /**
     * snoozeMinutes backs getMinValue and setMinValue and starts at 0.
     */
    private int snoozeMinutes = 0;
    /**
     * mode has a setter wrapper but no getter wrapper; read it with realmGet$mode().
     */
    private int mode;
    private boolean enabled;
    /**
     * repeating backs isNotify and setNotify.
     */
    private boolean repeating;
    /**
     * priority backs getMaxValue and setMaxValue.
     */
    private int priority = 0;
    /**
     * sequence is written through setAutoOff and has no getter wrapper.
     */
    private int sequence = 0;
    /**
     * A new window starts with an empty list, so getDevices returns that list rather than null
     * until setDevices replaces it.
     */
    private RealmList<ChannelOption> items = new RealmList<>();

    public TimeWindow() {
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public int realmGet$startMinute() {
        return startMinute;
    }

    @Override
    public void realmSet$startMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    @Override
    public int realmGet$endMinute() {
        return endMinute;
    }

    @Override
    public void realmSet$endMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public int realmGet$snoozeMinutes() {
        return snoozeMinutes;
    }

    @Override
    public void realmSet$snoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    @Override
    public int realmGet$mode() {
        return mode;
    }

    @Override
    public void realmSet$mode(int mode) {
        this.mode = mode;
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
    public boolean realmGet$repeating() {
        return repeating;
    }

    @Override
    public void realmSet$repeating(boolean repeating) {
        this.repeating = repeating;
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
    public String realmGet$zone() {
        return zone;
    }

    @Override
    public void realmSet$zone(String zone) {
        this.zone = zone;
    }

    @Override
    public int realmGet$priority() {
        return priority;
    }

    @Override
    public void realmSet$priority(int priority) {
        this.priority = priority;
    }

    @Override
    public int realmGet$sequence() {
        return sequence;
    }

    @Override
    public void realmSet$sequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public RealmList realmGet$items() {
        return items;
    }

    /**
     * Replaces the list reference, so the default empty list is dropped.
     */
    public void storeDevices(RealmList<ChannelOption> items) {
        this.items = items;
    }

    /**
     * The trigger id is the label, which is the primary key.
     */
    public String getTriggerId() {
        return realmGet$label();
    }

    public void setTriggerId(String triggerId) {
        realmSet$label(triggerId);
    }

    public void setMode(int mode) {
        realmSet$mode(mode);
    }

    public boolean isEnabled() {
        return realmGet$enabled();
    }

    public void setEnabled(boolean enabled) {
        realmSet$enabled(enabled);
    }

    /**
     * The device id is stored in days, not in a separate field.
     */
    public String getDeviceId() {
        return realmGet$days();
    }

    public void setDeviceId(String deviceId) {
        realmSet$days(deviceId);
    }

    public String getName() {
        return realmGet$zone();
    }

    public void setName(String name) {
        realmSet$zone(name);
    }

    public int getMaxValue() {
        return realmGet$priority();
    }

    public void setMaxValue(int maxValue) {
        realmSet$priority(maxValue);
    }

    /**
     * Auto-off is stored in sequence.
     */
    public void setAutoOff(int autoOff) {
        realmSet$sequence(autoOff);
    }

    public RealmList<ChannelOption> getDevices() {
        return realmGet$items();
    }

    public void setDevices(RealmList<ChannelOption> devices) {
        storeDevices(devices);
    }

    public int getStartMinute() {
        return realmGet$startMinute();
    }

    public void setStartMinute(int startMinute) {
        realmSet$startMinute(startMinute);
    }

    public int getEndMinute() {
        return realmGet$endMinute();
    }

    public void setEndMinute(int endMinute) {
        realmSet$endMinute(endMinute);
    }

    public int getMinValue() {
        return realmGet$snoozeMinutes();
    }

    public void setMinValue(int minValue) {
        realmSet$snoozeMinutes(minValue);
    }

    public boolean isNotify() {
        return realmGet$repeating();
    }

    public void setNotify(boolean notify) {
        realmSet$repeating(notify);
    }

    /**
     * Copies every field except sequence, which stays 0 in the copy. items is the same RealmList
     * instance, so changing it through the copy also changes this window's list.
     */
    public TimeWindow copy() {
        // The new window first holds its own empty items list, which setDevices below then
        // replaces.
        TimeWindow timeWindow = new TimeWindow();
        timeWindow.setTriggerId(realmGet$label());
        timeWindow.setDeviceId(realmGet$days());
        timeWindow.setName(realmGet$zone());
        timeWindow.setMode(realmGet$mode());
        timeWindow.setNotify(realmGet$repeating());
        timeWindow.setEnabled(realmGet$enabled());
        timeWindow.setStartMinute(realmGet$startMinute());
        timeWindow.setEndMinute(realmGet$endMinute());
        timeWindow.setMinValue(realmGet$snoozeMinutes());
        timeWindow.setMaxValue(realmGet$priority());
        timeWindow.setDevices(realmGet$items());
        return timeWindow;
    }
}
