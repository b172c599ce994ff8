/*
 * Keeps the stored devices in step with the server by polling every 30 seconds. syncRunnable runs
 * on the handler and queues a SyncRequest job. The job calls the sync API, writes the returned
 * fields into the matching DeviceRealm rows, and reports back through the SyncListener callbacks.
 * Those callbacks clear lastSyncStart and post syncRunnable again after 30 seconds while
 * syncEnabled holds. SyncCommandEvents on the event bus request a one-off sync, block or resume
 * polling, or stop the service. The flags are set from handler, event and job callbacks, and
 * together they decide whether the next tick runs.
 */
package in.zalterex.sync;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.event.RefreshEvent;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.SyncResponse;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.sync.event.SyncCommandEvent;
import in.zalterex.sync.event.SyncFailedEvent;
import in.zalterex.util.UserPreferences;

import io.realm.Realm;

import java.util.ArrayList;

public final class SyncService extends Service implements SyncListener {

    /**
     * Taken when the class loads, so AlphaOne.getInstance() must already return the application by
     * then.
     */
    private static final AlphaOne app = AlphaOne.getInstance();

    /**
     * Created with the service, so syncRunnable always runs on that thread's looper, even when job
     * callbacks post to it from elsewhere.
     */
    private final Handler handler = new Handler();

    /**
     * syncBlocked is set by commands 2 and 3 and cleared by command 4 or a new start.
     * resumePending records that a tick was skipped while blocked. Clearing syncEnabled keeps the
     * callbacks from rescheduling.
     */
    private boolean syncBlocked = false, syncEnabled = false, resumePending = false;

    /** When the running poll's request started; 0 while none is in flight. */
    private long lastSyncStart = 0;

    /**
     * A blocked tick does not reschedule itself, so the loop halts until command 4 re-posts it. On
     * the other path syncBlocked is false, so the job is created unblocked.
     */
    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            if (syncBlocked) {
                resumePending = true;
            } else {
                lastSyncStart = System.currentTimeMillis();
                app.jobManager.addJobInBackground(new SyncRequest(syncBlocked, SyncService.this));
            }
        }
    };

    /**
     * The listener is null for a one-off sync. Such a request then triggers no callback, no
     * rescheduling and no timestamp update.
     */
    private static class SyncRequest extends NetworkJob<UserLoadResponse> {
        private final SyncListener listener;
        private final boolean blocked;

        public SyncRequest(boolean blocked, SyncListener listener) {
            this.blocked = blocked;
            this.listener = listener;
        }

        @Override
        public void execute() {
            if (blocked) {
                if (listener != null) {
                    Logger.t("###SYNC").d("Sync blocked, waiting for resume");
                    listener.onSyncWaiting();
                }
            } else {
                Logger.t("###SYNC").d("Executing sync request");
                UserPreferences preferences = new UserPreferences();
                SyncResponse.Body body = new SyncResponse.Body();
                body.token = preferences.getToken();
                body.lastSyncedAt = preferences.getLastSyncTimeStamp();
                // Needs at least one stored product id, because only the first one is sent.
                body.productId = preferences.getProductIds().get(0);
                SyncResponse syncResponse = ApiClient.sync(body);
                if (syncResponse.success) {
                    applyResponse(syncResponse);
                } else if (listener != null) {
                    listener.onSyncFailed();
                }
            }
        }

        /**
         * deviceIds is built in the same order as devices, so indexOf gives the position of the
         * server entry. For example, with a response of [B, A], local row A gets idx 1 and takes
         * devices.get(1). Local rows absent from the response stay unchanged, and server devices
         * with no local row are not added. For a duplicate id the first entry wins.
         */
        private void applyResponse(SyncResponse syncResponse) {
            final ArrayList<SyncResponse.Device> devices = syncResponse.data.devices;
            // An empty change list counts as finished, so the sync timestamp still advances.
            if (devices.size() == 0) {
                if (listener != null) {
                    listener.onSyncFinished(null);
                }
            } else {
                Realm realm = Realm.getDefaultInstance();
                boolean failed = false;
                try {
                    final ArrayList<String> deviceIds = new ArrayList<>();
                    for (SyncResponse.Device device : devices) {
                        deviceIds.add(device.deviceId);
                    }
                    for (final DeviceRealm deviceRealm : realm.where(DeviceRealm.class).findAll()) {
                        // Each local row gets its own transaction. An exception ends the loop, but
                        // rows already handled keep their committed changes.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                int idx = deviceIds.indexOf(deviceRealm.getUuid());
                                if (idx >= 0) {
                                    SyncResponse.Device serverDevice = devices.get(idx);
                                    // The fields are those UserLoadTask fills: the key stays the
                                    // server's device_id, so later syncs and lookups still match.
                                    deviceRealm.setUuid(serverDevice.deviceId);
                                    deviceRealm.setName(serverDevice.name);
                                    deviceRealm.setActive(serverDevice.desiredSettings.power);
                                    deviceRealm.setAckStatus(serverDevice.ackStatus);
                                    deviceRealm.setIcon(serverDevice.icon);
                                    deviceRealm.setFactoryType(serverDevice.factoryType);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR : ").d(e.getMessage());
                    failed = true;
                }
                realm.close();
                // After a caught Realm error the sync counts as failed, so the timestamp stays and
                // the next poll fetches the same changes again.
                if (listener != null) {
                    if (failed) {
                        listener.onSyncFailed();
                    } else {
                        listener.onSyncFinished(null);
                    }
                }
                // Posted after the listener call, whether or not the Realm step failed.
                if (devices.size() > 0) {
                    AppConfig.getEventBus().post(new RefreshEvent());
                }
            }
        }

        /**
         * Reports through the same callback as an unsuccessful response, so the polling loop still
         * reschedules.
         */
        @Override
        protected void fail() {
            if (listener != null) {
                listener.onSyncFailed();
            }
        }
    }


    /**
     * Only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEvent receive SyncCommandEvents until onDestroy unregisters the
        // service.
        AppConfig.getEventBus().register(this);
    }


    @Override
    public void onDestroy() {
        Logger.t("###SYNC").d("Sync destroyed");
        super.onDestroy();
        AppConfig.getEventBus().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start re-enables polling and clears any block. Removing callbacks before posting
        // keeps only one runnable queued, and a poll in flight reschedules itself when it ends,
        // so repeated starts never run parallel loops.
        syncEnabled = true;
        syncBlocked = false;
        Logger.t("###SYNC").d("Sync Started");
        // A non-zero value means a request is in flight. Its callback will continue the loop, so
        // nothing is posted here.
        if (lastSyncStart == 0) {
            handler.removeCallbacks(syncRunnable);
            handler.post(syncRunnable);
        }
        // After the system kills the service it is not recreated, so polling resumes only on the
        // next startService.
        return START_NOT_STICKY;
    }

    /**
     * Clearing syncEnabled stops an in-flight request's callback from rescheduling. Removing
     * callbacks drops any tick already queued.
     */
    private void stopSync() {
        Logger.t("###SYNC").d("Sync service stopped by application");
        syncEnabled = false;
        handler.removeCallbacks(syncRunnable);
        stopSelf();
    }


    /**
     * Command codes: 1 is a one-off sync, 2 and 3 both block, 4 resumes, 5 stops. Other values are
     * ignored.
     */
    public void onEvent(SyncCommandEvent event) {
        switch (event.command) {
            case 1:
                Logger.t("###SYNC").d("Someone called for one time syncing");
                // With a null listener this request reports nothing, so it neither saves a new
                // timestamp nor touches the polling loop.
                app.jobManager.addJobInBackground(new SyncRequest(syncBlocked, null));
                break;
            case 2:
                syncBlocked = true;
                Logger.t("###SYNC").d("Blocking sync calls");
                break;
            case 3:
                Logger.t("###SYNC").d("Blocking sync calls");
                syncBlocked = true;
                break;
            case 4:
                Logger.t("###SYNC").d("Resuming sync calls");
                syncBlocked = false;
                // Re-posts only when a tick was actually skipped. If the block began while a
                // request was in flight, that request's callback already rescheduled the loop.
                if (resumePending) {
                    resumePending = false;
                    handler.removeCallbacks(syncRunnable);
                    handler.post(syncRunnable);
                }
                break;
            case 5:
                stopSync();
                break;
        }
    }

    @Override
    public void onSyncFinished(ArrayList<Long> remoteChanges) {
        // Clearing this lets a later onStartCommand post a tick again.
        lastSyncStart = 0;
        Logger.t("###SYNC").d("Sync finished");
        // The timestamp is saved only on success, and it becomes lastSyncedAt in the next request
        // body.
        new UserPreferences().setLastSyncTimeStamp(ApiClient.getTimestamp());
        if (syncEnabled) {
            handler.postDelayed(syncRunnable, 30000);
        }
    }

    @Override
    public void onSyncFailed() {
        lastSyncStart = 0;
        // Sent even after stopSync, when no retry is scheduled.
        AppConfig.getEventBus().post(new SyncFailedEvent());
        if (syncEnabled) {
            Logger.t("###SYNC").d("Sync failed");
            handler.postDelayed(syncRunnable, 30000);
        }
    }

    @Override
    public void onSyncWaiting() {
        // Unlike the other callbacks, this one reschedules without checking syncEnabled.
        handler.postDelayed(syncRunnable, 30000);
    }

}
