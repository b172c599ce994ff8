/*
 * Realm model with a name, an enabled flag and an int rank, kept behind realmGet$ and realmSet$
 * accessors. The device-id, power and rank wrappers forward to those accessors under other names,
 * and copy builds a new instance through the wrappers.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.ChannelOptionRealmProxyInterface;

/**
 * enabled defaults to false.
 */
public class ChannelOption extends RealmObject implements ChannelOptionRealmProxyInterface {

    private String name;
    private boolean enabled = false;
    private int rank;

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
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
    public int realmGet$rank() {
        return rank;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    /**
     * The device id is the name field under another name.
     */
    public String getDeviceId() {
        return realmGet$name();
    }

    public void setDeviceId(String deviceId) {
        realmSet$name(deviceId);
    }

    /**
     * Power state is the enabled field, so a new option reads as off.
     */
    public boolean isPowerOn() {
        return realmGet$enabled();
    }

    public void setPowerOn(boolean powerOn) {
        realmSet$enabled(powerOn);
    }

    /**
     * rank has a setter wrapper but no getter wrapper; read it with realmGet$rank().
     */
    public void setRank(int rank) {
        realmSet$rank(rank);
    }

    /**
     * Copies all three fields into a new instance built with the constructor, so changing the copy
     * leaves this object as it is.
     */
    public ChannelOption copy() {
        ChannelOption channelOption = new ChannelOption();
        channelOption.setDeviceId(realmGet$name());
        channelOption.setPowerOn(realmGet$enabled());
        channelOption.setRank(realmGet$rank());
        return channelOption;
    }
}
