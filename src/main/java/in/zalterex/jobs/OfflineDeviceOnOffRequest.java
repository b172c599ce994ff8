/*
 * Switches devices through the offline endpoint, sending at most five per call, then records the
 * new on state of a room or mood in the local store. Each device is addressed by its number and
 * MAC id rather than its uuid. The pending list is used up as batches are built. Sending stops at
 * the first null or unsuccessful reply, and the last reply decides the outcome. fail() posts an
 * unsuccessful response with an offline-specific message.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.OfflineDeviceOnOff;

import java.util.ArrayList;
import java.util.List;

public final class OfflineDeviceOnOffRequest extends NetworkJob<OfflineDeviceOnOff> {

    /**
     * Work queue for execute. Devices are removed from the front as they join a batch, so after a
     * full run the list is empty and a second execute has nothing to send and fails.
     */
    private List<DeviceRealm> pending;
    private String targetId;
    /**
     * Empty unless the list constructor sets it, so the single-device constructor falls through to
     * the explicit state branch below.
     */
    private String mode = "";
    private boolean state;

    public OfflineDeviceOnOffRequest(DeviceRealm device) {
        this.pending = new ArrayList<>();
        this.pending.add(device);
        // With the single-device constructor, the requested power is that device's own active
        // flag.
        this.state = device.isActive();
    }

    public OfflineDeviceOnOffRequest(List<DeviceRealm> devices, List<DeviceRealm> scenes, String targetId, String mode, boolean state) {
        // Copies the device list so that removing items does not change the caller's list. A null
        // device list gives an empty queue, and the scenes are then appended after the devices.
        this.pending = devices == null ? null : new ArrayList<>(devices);
        if (this.pending == null) {
            this.pending = new ArrayList<>();
        }
        this.pending.addAll(scenes);
        this.targetId = targetId;
        this.mode = mode;
        this.state = state;
    }

    @Override
    public void execute() {
        OfflineDeviceOnOff onOff = null;
        // The outer loop sends one batch per pass. Example: 12 pending devices give batches of 5,
        // 5 and 2, which is three calls when all succeed.
        while (pending.size() > 0) {
            OfflineDeviceOnOff.Body body = new OfflineDeviceOnOff.Body();
            while (pending.size() > 0) {
                final DeviceRealm device = pending.get(0);
                OfflineDeviceOnOff.Device deviceCopy = new OfflineDeviceOnOff.Device();
                deviceCopy.number = device.getNumber();
                deviceCopy.macId = device.getMacId();
                deviceCopy.settings.level = device.getLevel();
                // In "mood" and "curtain" modes each device keeps its own active flag. Any other
                // mode, including "room" and the default empty mode, sets every device to the
                // constructor's state.
                if (mode.equals("mood")) {
                    deviceCopy.settings.power = device.isActive();
                } else if (mode.equals("curtain")) {
                    deviceCopy.settings.power = device.isActive();
                } else {
                    deviceCopy.settings.power = state;
                }
                deviceCopy.settings.sensitivity = device.getSensitivity();
                deviceCopy.settings.port = device.getPort();
                deviceCopy.settings.version = device.getVersion();
                deviceCopy.settings.pinned = device.isChildLocked();
                body.devices.add(deviceCopy);
                // remove(Object) drops the first element equal to device, which is the one just
                // read at index 0.
                pending.remove(device);

                // at most 5 devices per request
                if (body.devices.size() == 5) {
                    break;
                }
            }

            onOff = ApiClient.offlineDeviceOnOff(body);
            // On a null or unsuccessful reply, the remaining devices stay queued and are not sent.
            if (onOff == null || !onOff.success) {
                break;
            }
        }

        // Also reached when the queue was empty from the start, because no call was made and onOff
        // is still null.
        if (onOff == null) {
            fail();
            return;
        }

        if (onOff.success) {

            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // Only "room" (a HubRealm found by hubAddress) and "mood" (a GroupRealm found by
                // id) update the store. Other modes post the reply with no store write.
                switch (mode) {
                    case "room":
                        final HubRealm room = realm.where(HubRealm.class).equalTo("hubAddress", targetId).findFirst();
                        realm.executeTransaction(new io.realm.Realm.Transaction() {
                            @Override
                            public void execute(io.realm.Realm realm) {
                                room.setEnabled(state);
                            }
                        });
                        break;
                    case "mood":
                        final GroupRealm mood = realm.where(GroupRealm.class).equalTo("id", targetId).findFirst();
                        realm.executeTransaction(new io.realm.Realm.Transaction() {
                            @Override
                            public void execute(io.realm.Realm realm) {
                                mood.setOn(state);
                            }
                        });
                        break;
                }
            } catch (Exception error) {
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            realm.close();

        }

        postEvent(onOff);
    }

    @Override
    protected void fail() {
        OfflineDeviceOnOff onOff = new OfflineDeviceOnOff();
        onOff.success = false;
        onOff.message = new Message();
        onOff.message.description = "Error communicating with device. Please check offline mode status from sidebar.";
        postEvent(onOff);
    }
}
