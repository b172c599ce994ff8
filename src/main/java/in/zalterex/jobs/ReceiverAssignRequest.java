package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.d.b.DeviceRealm;
import in.zalterex.d.b.DeviceSetting;
import in.zalterex.d.b.RoomRealm;
import in.zalterex.f.a.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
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
                for (ReceiverAssign.Response data : receiverAssign.data) {
                    io.realm.RealmList<DeviceRealm> devices = new io.realm.RealmList<>();
                    for (ReceiverAssign.Device device : data.devices) {
                        String id = device.deviceId;
                        DeviceRealm d = new DeviceRealm();
                        d.setId(id);
                        d.setName("Button " + device.number);
                        d.setIcon(device.icon);
                        d.setFactoryType(device.factoryType);
                        d.setType(device.type);
                        d.setLevel(device.settings.roomName);
                        d.setPinned(false);
                        d.setActive(false);
                        d.setSyncStatus("DONE");
                        d.setMacId(data.macId);
                        d.setNumber(device.number);
                        d.setSettings(new io.realm.RealmList<DeviceSetting>());
                        d.setSensitivity(device.settings.sensitivity);
                        d.setPort(device.settings.port);
                        d.setVersion(device.settings.version);
                        devices.add(d);

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(d);
                        realm.commitTransaction();
                    }

                    RoomRealm room1 = new RoomRealm();
                    room1.setId(data.receiverId);
                    room1.setName(data.name);
                    room1.setFactoryType(data.factoryType);
                    room1.setDevices(devices);

                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(room1);
                    realm.commitTransaction();
                }

            } catch (Exception error) {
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
        receiverAssign.message.text = "Error communicating with server";
        postEvent(receiverAssign);
    }
}
