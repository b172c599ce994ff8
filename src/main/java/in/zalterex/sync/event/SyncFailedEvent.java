package in.zalterex.sync.event;

/**
 * Posted by SyncService when a sync request fails.
 */
public class SyncFailedEvent {
}
