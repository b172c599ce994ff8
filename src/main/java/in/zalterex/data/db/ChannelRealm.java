package in.zalterex.data.db;

import io.realm.RealmObject;

/**
 * Channel entry. muted starts false.
 */
public class ChannelRealm extends RealmObject {


    private String channelName;
    private boolean muted;
    private int channelNumber;

    /**
     * Copies all three fields into a new unmanaged object.
     */
    public ChannelRealm copy() {

        ChannelRealm newChannel = new ChannelRealm();

        newChannel.setChannelName(channelName);
        newChannel.setMuted(muted);
        newChannel.setChannelNumber(channelNumber);

        return newChannel;
    }
    // getter/setters


    public ChannelRealm() {
        muted = false;
    }

    public String getChannelName() {
        return channelName;

    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }
}
