package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.av;

/**
 * enabled defaults to false. b(String), b(boolean) and b(int) set name, enabled and rank.
 */
public class ChannelOption extends RealmObject implements av {

    private String name;
    private boolean enabled = false;
    private int rank;

    @Override
    public String d() {
        return name;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public boolean e() {
        return enabled;
    }

    @Override
    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int f() {
        return rank;
    }

    @Override
    public void b(int rank) {
        this.rank = rank;
    }

    public String getNameAlias() {
        return d();
    }

    public void setNameAlias(String name) {
        b(name);
    }

    public boolean isEnabledAlias() {
        return e();
    }

    public void setEnabledAlias(boolean enabled) {
        b(enabled);
    }

    public void setRankAlias(int rank) {
        b(rank);
    }

    /**
     * Copies all three fields into a new instance built with the constructor, so changing the copy
     * leaves this object as it is.
     */
    public ChannelOption copy() {
        ChannelOption channelOption = new ChannelOption();
        channelOption.setNameAlias(d());
        channelOption.setEnabledAlias(e());
        channelOption.setRankAlias(f());
        return channelOption;
    }
}
