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
                        d.setUuid(id);
                        d.setRoomName("Button " + device.number);
                        d.setIcon(device.icon);
                        d.setDescription(device.factoryType);
                        d.setCategory(device.type);
                        d.setLevel(device.settings.level);
                        d.setPinned(false);
                        d.setActive(false);
                        d.setNote("DONE");
                        d.setAlias(data.macId);
                        d.setBrightness(device.number);
                        d.setTags(new io.realm.RealmList<DeviceSetting>());
                        d.setSensitivity(device.settings.sensitivity);
                        d.setPort(device.settings.port);
                        d.setVersion(device.settings.version);
                        devices.add(d);

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(d);
                        realm.commitTransaction();
                    }

                    RoomRealm room1 = new RoomRealm();
                    room1.setRoomName(data.receiverId);
                    room1.setRoomIcon(data.name);
                    room1.setRoomColor(data.factoryType);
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
        receiverAssign.message = new Message();
        receiverAssign.message.description = "Error communicating with server";
        postEvent(receiverAssign);
    }
}
