package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ax;

/**
 * Realm-persisted window. The *Alias methods forward to the one-letter accessors.
 */
public class TimeWindow extends RealmObject implements ax {

    @PrimaryKey
    private String label;
    private String days;
    private String zone;
    private int startMinute = 0;
    /**
     * The defaults 0 and 1439 (24 * 60 - 1) cover every minute of one day.
     */
    private int endMinute = 1439;
    private int snoozeMinutes = 0;
    private int mode;
    private boolean enabled;
    private boolean repeating;
    private int priority = 0;
    private int sequence = 0;
    private RealmList<ChannelOption> items = new RealmList<>();

    public TimeWindow() {
    }

    @Override
    public String l() {
        return label;
    }

    @Override
    public void d(String label) {
        this.label = label;
    }

    @Override
    public int r() {
        return startMinute;
    }

    @Override
    public void h(int startMinute) {
        this.startMinute = startMinute;
    }

    @Override
    public int s() {
        return endMinute;
    }

    @Override
    public void i(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public int t() {
        return snoozeMinutes;
    }

    @Override
    public void j(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    @Override
    public int o() {
        return mode;
    }

    @Override
    public void g(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean p() {
        return enabled;
    }

    @Override
    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean q() {
        return repeating;
    }

    @Override
    public void d(boolean repeating) {
        this.repeating = repeating;
    }

    @Override
    public String m() {
        return days;
    }

    @Override
    public void e(String days) {
        this.days = days;
    }

    @Override
    public String n() {
        return zone;
    }

    @Override
    public void f(String zone) {
        this.zone = zone;
    }

    @Override
    public int u() {
        return priority;
    }

    @Override
    public void k(int priority) {
        this.priority = priority;
    }

    @Override
    public int v() {
        return sequence;
    }

    /**
     * l(int) sets sequence while l() returns label. d(String) sets label while d(boolean) sets
     * repeating. The argument type picks the field.
     */
    @Override
    public void l(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public RealmList w() {
        return items;
    }

    /**
     * Replaces the list reference, so the default empty list is dropped.
     */
    public void storeItems(RealmList<ChannelOption> items) {
        this.items = items;
    }

    public String getLabelAlias() {
        return l();
    }

    public void setLabelAlias(String label) {
        d(label);
    }

    public void setModeAlias(int mode) {
        g(mode);
    }

    public boolean isEnabledAlias() {
        return p();
    }

    public void setEnabledAlias(boolean enabled) {
        c(enabled);
    }

    public String getDaysAlias() {
        return m();
    }

    public void setDaysAlias(String days) {
        e(days);
    }

    public String getZoneAlias() {
        return n();
    }

    public void setZoneAlias(String zone) {
        f(zone);
    }

    public int getPriorityAlias() {
        return u();
    }

    public void setPriorityAlias(int priority) {
        k(priority);
    }

    public void setSequenceAlias(int sequence) {
        l(sequence);
    }

    public RealmList<ChannelOption> getItemsAlias() {
        return w();
    }

    public void setItemsAlias(RealmList<ChannelOption> items) {
        storeItems(items);
    }

    public int getStartMinuteAlias() {
        return r();
    }

    public void setStartMinuteAlias(int startMinute) {
        h(startMinute);
    }

    public int getEndMinuteAlias() {
        return s();
    }

    public void setEndMinuteAlias(int endMinute) {
        i(endMinute);
    }

    public int getSnoozeAlias() {
        return t();
    }

    public void setSnoozeAlias(int snoozeMinutes) {
        j(snoozeMinutes);
    }

    public boolean isRepeatingAlias() {
        return q();
    }

    public void setRepeatingAlias(boolean repeating) {
        d(repeating);
    }

    /**
     * Copies every field except sequence, which stays 0 in the copy. items is the same RealmList
     * instance, so changing it through the copy also changes this window's list.
     */
    public TimeWindow copy() {
        TimeWindow timeWindow = new TimeWindow();
        timeWindow.setLabelAlias(l());
        timeWindow.setDaysAlias(m());
        timeWindow.setZoneAlias(n());
        timeWindow.setModeAlias(o());
        timeWindow.setRepeatingAlias(q());
        timeWindow.setEnabledAlias(p());
        timeWindow.setStartMinuteAlias(r());
        timeWindow.setEndMinuteAlias(s());
        timeWindow.setSnoozeAlias(t());
        timeWindow.setPriorityAlias(u());
        timeWindow.setItemsAlias(w());
        return timeWindow;
    }
}
