/*
 * Wraps one int command code in a public field that handlers read directly.
 */
package in.zalterex.sync.event;

/**
 * A command to SyncService: 1 one-time sync, 2 and 3 block, 4 unblock, 5 stop.
 */
public class SyncCommandEvent {
    public int command;

    public SyncCommandEvent(int command) {
        this.command = command;
    }
}
