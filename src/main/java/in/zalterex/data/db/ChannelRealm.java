/*
 * Realm model storing one string id, a boolean flag and an integer, with copy producing an
 * unmanaged duplicate that holds the same three values.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;

/**
 * Mood member: a device id with its power and level. muted starts false.
 */
public class ChannelRealm extends RealmObject {


    private String channelName;
    private boolean muted;
    private int channelNumber;

    /**
     * Builds the duplicate through the public setters, so channelName, muted and channelNumber
     * travel through the device id, power and level accessors.
     */
    public ChannelRealm copy() {

        ChannelRealm newChannel = new ChannelRealm();

        newChannel.setDeviceId(channelName);
        newChannel.setPowerOn(muted);
        newChannel.setLevel(channelNumber);

        return newChannel;
    }
    // getter/setters


    public ChannelRealm() {
        muted = false;
    }

    public String getDeviceId() {
        return channelName;

    }

    public void setDeviceId(String channelName) {
        this.channelName = channelName;
    }

    public boolean isPowerOn() {
        return muted;
    }

    public void setPowerOn(boolean muted) {
        this.muted = muted;
    }

    public int getLevel() {
        return channelNumber;
    }

    public void setLevel(int channelNumber) {
        this.channelNumber = channelNumber;
    }
}
