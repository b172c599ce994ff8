/*
 * Assigns one receiver, given by its MAC id and a name, to the first stored product, and on
 * success stores every receiver and device the server returns. Each returned device becomes a
 * DeviceRealm with default lock, power and acknowledgement values, written in its own transaction.
 * The receiver then becomes a RoomRealm holding those devices. A null response becomes the
 * unsuccessful ReceiverAssign from fail().
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.ReceiverAssign;

public final class ReceiverAssignRequest extends NetworkJob<ReceiverAssign> {

    private String receiverId;
    private String receiverName;

    public ReceiverAssignRequest(String receiverId, String receiverName) {
        this.receiverId = receiverId;
        this.receiverName = receiverName;
    }

    @Override
    public void execute() {
        UserPreferences preferences = new UserPreferences();
        ReceiverAssign.Body body = new ReceiverAssign.Body();
        body.token = preferences.getToken();
        ReceiverAssign.Receiver receiver = new ReceiverAssign.Receiver();
        receiver.name = receiverName;
        receiver.macId = receiverId;
        // Needs at least one stored product id. An empty list makes get(0) throw before any
        // request is sent.
        receiver.productId = preferences.getProductIds().get(0);
        body.receivers.add(receiver);

        ReceiverAssign receiverAssign = ApiClient.assignReceiver(body);
        if (receiverAssign == null) {
            fail();
            return;
        }

        if (receiverAssign.success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // Goes through every entry in the response data, which can hold more than the
                // single receiver that was sent.
                for (ReceiverAssign.Response assigned : receiverAssign.data) {
                    io.realm.RealmList<DeviceRealm> devices = new io.realm.RealmList<>();
                    for (ReceiverAssign.Device device : assigned.devices) {
                        DeviceRealm storedDevice = new DeviceRealm();
                        storedDevice.setUuid(device.deviceId);
                        // Names come from the button number, so device number 3 is stored as
                        // "Button 3".
                        storedDevice.setName("Button " + device.number);
                        storedDevice.setIcon(device.icon);
                        storedDevice.setFactoryType(device.factoryType);
                        storedDevice.setCategory(device.type);
                        storedDevice.setLevel(device.settings.level);
                        // New devices start unlocked, off, with ack status "DONE" and no
                        // schedules. copyToRealmOrUpdate also overwrites these fields on a device
                        // already stored with the same primary key.
                        storedDevice.setChildLocked(false);
                        storedDevice.setActive(false);
                        storedDevice.setAckStatus("DONE");
                        storedDevice.setMacId(assigned.macId);
                        storedDevice.setNumber(device.number);
                        storedDevice.setSchedules(new io.realm.RealmList<DeviceSetting>());
                        storedDevice.setSensitivity(device.settings.sensitivity);
                        storedDevice.setPort(device.settings.port);
                        storedDevice.setVersion(device.settings.version);
                        devices.add(storedDevice);

                        // One transaction per device. If a later step throws, devices committed
                        // earlier stay stored while the receiver row may be missing.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(storedDevice);
                        realm.commitTransaction();
                    }

                    RoomRealm storedReceiver = new RoomRealm();
                    storedReceiver.setReceiverId(assigned.receiverId);
                    storedReceiver.setName(assigned.name);
                    storedReceiver.setFactoryType(assigned.factoryType);
                    storedReceiver.setDevices(devices);

                    // The receiver row is written after its devices and refers to them through its
                    // devices list.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(storedReceiver);
                    realm.commitTransaction();
                }

            } catch (Exception error) {
                // Errors are logged and swallowed, and the response is still posted.
                Logger.t("#### REALM ERROR : ").d(error.getMessage());
            }
            realm.close();
        }

        postEvent(receiverAssign);
    }

    @Override
    protected void fail() {
        ReceiverAssign receiverAssign = new ReceiverAssign();
        receiverAssign.success = false;
        receiverAssign.message = new Message();
        receiverAssign.message.description = "Error communicating with server";
        postEvent(receiverAssign);
    }
}
