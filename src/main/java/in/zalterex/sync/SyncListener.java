/*
 * Callbacks through which a sync request reports waiting, failure or completion.
 */
package in.zalterex.sync;

import java.util.ArrayList;

public interface SyncListener {
    void onSyncWaiting();
    void onSyncFailed();
    void onSyncFinished(ArrayList<Long> ids);
}
