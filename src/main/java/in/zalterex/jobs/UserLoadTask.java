/*
 * Downloads the whole user account with ApiClient.loadUser and, on success, mirrors it into the
 * default Realm in a fixed order: controllers with their receivers and devices, then rooms, then
 * themes, then schedules. Devices must be stored before rooms because room membership is resolved
 * by querying stored DeviceRealm rows. Controller data also updates UserPreferences with the
 * offline base URL and the product version. Each object is written with copyToRealmOrUpdate in its
 * own transaction, and the first exception stops all later writes. A null reply goes through
 * fail(), which posts a UserLoadResponse with success false and a fixed error description.
 */
package in.zalterex.jobs;

import com.orhanobut.logger.Logger;

import in.zalterex.data.db.ChannelRealm;
import in.zalterex.data.db.DeviceConfig;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.data.db.FavoriteRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceModel;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.MoodDevice;
import in.zalterex.http.model.ScheduleDevice;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.util.UserPreferences;
import in.zalterex.jobs.base.NetworkJob;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public final class UserLoadTask extends NetworkJob<UserLoadResponse>
{
    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        // The token is passed directly rather than inside a body object, unlike the other jobs in
        // this package.
        UserLoadResponse response = ApiClient.loadUser(pref.getToken());
        if (response == null) {
            fail();
            return;
        }
        if (response.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                for (UserLoadResponse.Controllers controller : response.data.controllers) {
                    // The controller's local IP becomes the offline base URL only when it is
                    // non-null and non-empty and the user has not set an offline IP of their own.
                    // An empty string leaves the stored URL unchanged.
                    if (controller.localIp != null && !controller.localIp.isEmpty() && !pref.isUserDefinedOfflineIp()) {
                        new UserPreferences().setOfflineBaseUrl(controller.localIp);
                    }
                    // This is set once per controller, so with two controllers the second one's
                    // version is what remains.
                    pref.setProductVersion(controller.version);
                    for (UserLoadResponse.Receiver receiver : controller.receivers) {
                        // Collects this receiver's devices so that the RoomRealm written after the
                        // loop links to them.
                        RealmList list = new RealmList();
                        for (DeviceModel deviceModel : receiver.devices) {
                            DeviceRealm storedDevice = new DeviceRealm();
                            storedDevice.setUuid(deviceModel.deviceId);
                            storedDevice.setName(deviceModel.name);
                            storedDevice.setIcon(deviceModel.icon);
                            storedDevice.setCategory(deviceModel.type);
                            storedDevice.setPowerOn(deviceModel.settings.power);
                            storedDevice.setLevel(deviceModel.settings.level);
                            storedDevice.setStatus(deviceModel.settings.status);
                            storedDevice.setChildLocked(deviceModel.settings.pinned);
                            // The active flag and the min, max and step levels come from
                            // desiredSettings, while power, level and status come from settings.
                            storedDevice.setActive(deviceModel.desiredSettings.power);
                            storedDevice.setMaxLevel(deviceModel.desiredSettings.maxLevel);
                            storedDevice.setMinLevel(deviceModel.desiredSettings.minLevel);
                            storedDevice.setStep(deviceModel.desiredSettings.step);
                            storedDevice.setAckStatus(deviceModel.ackStatus);
                            storedDevice.setNumber(deviceModel.number);
                            storedDevice.setOrder(deviceModel.settings.order);
                            storedDevice.setRank(deviceModel.settings.rank);
                            // The MAC id comes from the receiver, so every device of one receiver
                            // shares it.
                            storedDevice.setMacId(receiver.macId);
                            storedDevice.setMacId(receiver.macId);
                            storedDevice.setFactoryType(deviceModel.factoryType);
                            storedDevice.setSensitivity(deviceModel.settings.sensitivity);
                            storedDevice.setPort(deviceModel.settings.port);
                            storedDevice.setVersion(deviceModel.settings.version);
                            for (DeviceModel.Schedule schedule : deviceModel.schedules) {
                                DeviceSetting storedSchedule = new DeviceSetting();
                                storedSchedule.setScheduleId(schedule.deviceScheduleId);
                                storedSchedule.setPowerOn(schedule.settings.status);
                                storedSchedule.setActive(schedule.active);
                                storedSchedule.setAmPm(schedule.amPm);
                                storedSchedule.setHour(schedule.hour);
                                storedSchedule.setMinute(schedule.minute);
                                // Schedules are attached to the device before it is copied, so
                                // they are written in the same transaction.
                                storedDevice.addSchedule(storedSchedule);
                            }
                            list.add(storedDevice);
                            // Each device gets its own transaction. A failure on one device stops
                            // that receiver and everything after it, while devices already
                            // committed stay stored.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(storedDevice);
                            realm.commitTransaction();
                        }
                        RoomRealm storedReceiver = new RoomRealm();
                        storedReceiver.setReceiverId(receiver.receiverId);
                        storedReceiver.setName(receiver.name);
                        storedReceiver.setFactoryType(receiver.buildType);
                        storedReceiver.setDevices(list);
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(storedReceiver);
                        realm.commitTransaction();
                    }
                }
                for (final UserLoadResponse.Rooms room : response.data.rooms) {
                    HubRealm storedRoom = new HubRealm();
                    storedRoom.setRoomId(room.roomId);
                    storedRoom.setName(room.name);
                    storedRoom.setIcon(room.icon);
                    storedRoom.setEnabled(room.status);
                    storedRoom.setOrder(room.order);
                    final RealmList list = new RealmList();
                    // The query covers every stored DeviceRealm, both those written just above and
                    // any left from earlier loads, so a room can link a device only if that device
                    // is already in Realm.
                    final RealmResults<DeviceRealm> results = realm.where(DeviceRealm.class).findAll();
                    // collect the stored devices that belong to this room
                    realm.executeTransaction(new Realm.Transaction()
                    {
                        @Override
                        public void execute(Realm realm)
                        {
                            // Membership is a plain contains check on the room's deviceIds, so ids
                            // with no stored device are skipped. For example, a room with
                            // deviceIds [a, b] and only a stored links one device.
                            for (DeviceRealm item : results) {
                                if (room.deviceIds.contains(item.getUuid())) {
                                    list.add(item);
                                }
                            }
                        }
                    });
                    storedRoom.setDevices(list);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(storedRoom);
                    realm.commitTransaction();
                }
                for (final UserLoadResponse.Theme theme : response.data.themes) {
                    GroupRealm storedMood = new GroupRealm();
                    storedMood.setId(theme.themeId);
                    storedMood.setTitle(theme.name);
                    storedMood.setIcon(theme.icon);
                    storedMood.setOrder(theme.order);
                    storedMood.setOn(theme.status);
                    final RealmList list = new RealmList();
                    // Mood members are built in a fresh list that belongs only to this mood.
                    realm.executeTransaction(new Realm.Transaction()
                    {
                        @Override
                        public void execute(Realm realm)
                        {
                            // Each member is a new ChannelRealm that holds only a device id, power
                            // and level, not a link to the stored DeviceRealm.
                            for (MoodDevice moodDevice : theme.devices) {
                                ChannelRealm member = new ChannelRealm();
                                member.setDeviceId(moodDevice.deviceId);
                                member.setPowerOn(moodDevice.settings.power);
                                member.setLevel(moodDevice.settings.level);
                                list.add(member);
                            }
                        }
                    });
                    storedMood.setMembers(list);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(storedMood);
                    realm.commitTransaction();
                }

                // Schedules are handled last, and they refer to devices only by id through
                // FavoriteRealm entries, not by link.
                for (UserLoadResponse.Schedule schedule : response.data.schedules) {
                    DeviceConfig deviceConfig = new DeviceConfig();
                    deviceConfig.setScheduleId(schedule.scheduleId);
                    deviceConfig.setScheduleName(schedule.name);
                    deviceConfig.setOrder(schedule.order);
                    deviceConfig.setOn(schedule.status);
                    deviceConfig.setRepeating(schedule.repeat);
                    deviceConfig.setHour(schedule.hour);
                    deviceConfig.setMinute(schedule.minute);
                    // A case-insensitive "am" maps to 0 and anything else maps to 1: "AM" gives 0
                    // and "pm" gives 1. A null amPm throws, which ends all remaining writes
                    // through the catch below.
                    deviceConfig.setAmPm(schedule.amPm.equalsIgnoreCase("am") ? 0 : 1);
                    deviceConfig.setDayFlags(schedule.repeatDays);
                    RealmList list = new RealmList();
                    for (ScheduleDevice scheduleDevice : schedule.devices) {
                        FavoriteRealm favoriteRealm = new FavoriteRealm();
                        favoriteRealm.setDeviceId(scheduleDevice.deviceId);
                        favoriteRealm.setOn(scheduleDevice.settings.status);
                        list.add(favoriteRealm);
                    }
                    deviceConfig.setDevices(list);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(deviceConfig);
                    realm.commitTransaction();
                }
            } catch (Exception e) {
                // Errors are only logged. The reply is posted afterwards with its original success
                // flag, even if the local copy is incomplete.
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
            // Realm is closed on both the normal path and the caught-exception path.
            realm.close();
        }
        postEvent(response);
    }

    @Override
    protected void fail()
    {
        UserLoadResponse result = new UserLoadResponse();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
