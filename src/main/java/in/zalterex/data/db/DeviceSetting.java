/*
 * Realm model for one schedule entry holding an id, active and power flags, an hour, a minute and
 * a text value read through getAmPm, plus an edited flag that is not saved.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * Schedule of a device. selected is not persisted by Realm.
 */
public class DeviceSetting extends RealmObject {


    private String label, blue;
    private int red, green;
    /**
     * inverted and visible back isActive and isPowerOn; both start false.
     */
    private boolean inverted, visible;

    /**
     * Copies the persisted fields and always clears the edited flag, so a fresh copy is never
     * marked edited.
     */
    public DeviceSetting copy() {

        DeviceSetting schedule = new DeviceSetting();
        schedule.setScheduleId(label);
        schedule.setActive(inverted);
        schedule.setPowerOn(visible);
        // Hour and minute are copied as stored; no setter here checks their ranges.
        schedule.setHour(red);
        schedule.setMinute(green);
        schedule.setAmPm(blue);

        schedule.setEdited(false);
        return schedule;
    }

    public String getScheduleId() {
        return label;
    }

    public void setScheduleId(String label) {
        this.label = label;
    }

    public boolean isActive() {
        return inverted;
    }

    public void setActive(boolean inverted) {
        this.inverted = inverted;
    }

    public int getHour() {
        return red;
    }

    public void setHour(int red) {
        this.red = red;
    }

    public int getMinute() {
        return green;
    }

    public void setMinute(int green) {
        this.green = green;
    }

    public String getAmPm() {
        return blue;
    }

    public void setAmPm(String blue) {
        this.blue = blue;
    }

    public boolean isPowerOn() {
        return visible;
    }

    public void setPowerOn(boolean visible) {
        this.visible = visible;
    }

    @Ignore
    private boolean selected;

    public boolean isEdited() {
        return selected;
    }

    /**
     * Sets the flag behind isEdited; copy calls it with false on each new copy.
     */
    public void setEdited(boolean selected) {
        this.selected = selected;
    }
}
