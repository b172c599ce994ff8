/*
 * Realm-persisted group record keyed by id, with display text, a color, an order count, an on flag
 * and a list of ChannelRealm members. copy builds a new unmanaged object from the same field
 * values. setMembers routes through storeMembers, so both calls write the same field.
 */
package in.zalterex.data.db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * members starts null until setMembers is called.
 */
public class GroupRealm extends RealmObject {

    /**
     * copy keeps this id, so a copy and its source share one primary key value.
     */
    @PrimaryKey
    private String id;
    private String icon;
    private String title, subtitle, color;
    /**
     * Written through setOrder, and copy passes it on as the order.
     */
    private int count;
    /**
     * Backs isOn and setOn, so a stored true reads as on.
     */
    private boolean hidden;
    private RealmList<ChannelRealm> members;

    /**
     * Unlike the other copy methods, members is not copied. The new group holds the same list
     * reference as the source.
     */
    public GroupRealm copy() {

        GroupRealm newGroup = new GroupRealm();

        newGroup.setId(id);
        newGroup.setIcon(icon);
        newGroup.setTitle(title);
        newGroup.setSubtitle(subtitle);
        newGroup.setColor(color);
        newGroup.setOrder(count);
        newGroup.setOn(hidden);
        // Passes the same reference, so a ChannelRealm added through either group's getMembers
        // shows in both. A null members stays null in the copy.
        newGroup.setMembers(members);

        return newGroup;
    }

    // getters/setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOrder(int count) {
        this.count = count;
    }

    public RealmList<ChannelRealm> getMembers() {
        return members;
    }

    /**
     * Stores the given list reference as-is.
     */
    public void setMembers(RealmList<ChannelRealm> value) {
        storeMembers(value);
    }

    public boolean isOn() {
        return hidden;
    }

    public void setOn(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Takes a raw RealmList, so this assignment gets no compile-time element type check, unlike
     * setMembers.
     */
    public void storeMembers(RealmList members) {
        this.members = members;
    }
}
