/*
 * Realm model holding a label, an int priority and an active flag, each read and written only
 * through the realmGet$ and realmSet$ pair that Realm's proxy interface declares; there are no
 * other methods.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.ChannelInfoRealmProxyInterface;

/**
 * active starts false.
 */
public class ChannelInfo extends RealmObject implements ChannelInfoRealmProxyInterface {

    private String label;
    /**
     * priority has no initializer, so a new instance holds 0.
     */
    private int priority;
    private boolean active = false;

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public int realmGet$priority() {
        return priority;
    }

    @Override
    public void realmSet$priority(int priority) {
        this.priority = priority;
    }
}
