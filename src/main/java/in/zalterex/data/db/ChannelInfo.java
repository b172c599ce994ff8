package in.zalterex.data.db;

import io.realm.RealmObject;
import io.realm.aq;

/**
 * active starts false. The three a() setters differ only by argument type: String sets label,
 * boolean sets active and int sets priority.
 */
public class ChannelInfo extends RealmObject implements aq {

    private String label;
    private int priority;
    private boolean active = false;

    @Override
    public String a() {
        return label;
    }

    @Override
    public void a(String label) {
        this.label = label;
    }

    @Override
    public boolean b() {
        return active;
    }

    @Override
    public void a(boolean active) {
        this.active = active;
    }

    @Override
    public int c() {
        return priority;
    }

    @Override
    public void a(int priority) {
        this.priority = priority;
    }
}
