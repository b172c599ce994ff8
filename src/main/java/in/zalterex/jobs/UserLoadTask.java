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

/**
 * Fetches the user's full setup and mirrors controllers, receivers, devices, rooms, themes and
 * schedules into the local store.
 */
public final class UserLoadTask extends NetworkJob<UserLoadResponse>
{
    @Override
    public void execute()
    {
        UserPreferences pref = new UserPreferences();
        UserLoadResponse response = ApiClient.loadUser(pref.getToken());
        if (response == null) {
            fail();
            return;
        }
        if (response.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                for (UserLoadResponse.Controllers controllers : response.data.controllers) {
                    // A controller's local IP becomes the offline base URL unless the user set
                    // one. With several controllers, the last non-empty IP wins.
                    if (controllers.localIp != null && !controllers.localIp.isEmpty() && !pref.isUserDefinedOfflineIp()) {
                        new UserPreferences().setOfflineBaseUrl(controllers.localIp);
                    }
                    // Each controller overwrites the stored version, so the last controller's
                    // version is kept.
                    pref.setProductVersion(controllers.version);
                    for (UserLoadResponse.Receiver mReceiver : controllers.receivers) {
                        // Collects this receiver's devices so the RoomRealm below can reference
                        // them.
                        RealmList list = new RealmList();
                        for (DeviceModel deviceModel : mReceiver.devices) {
                            DeviceRealm mDeviceRealm = new DeviceRealm();
                            mDeviceRealm.setUuid(deviceModel.deviceId);
                            mDeviceRealm.setRoomName(deviceModel.name);
                            mDeviceRealm.setIcon(deviceModel.icon);
                            mDeviceRealm.setCategory(deviceModel.type);
                            // Server power is kept in the favorite field and factoryType in
                            // description. DeviceSaveTask reads them back from these same fields.
                            mDeviceRealm.setFavorite(deviceModel.settings.power);
                            mDeviceRealm.setLevel(deviceModel.settings.level);
                            mDeviceRealm.setStatus(deviceModel.settings.status);
                            mDeviceRealm.setPinned(deviceModel.settings.pinned);
                            mDeviceRealm.setActive(deviceModel.desiredSettings.power);
                            mDeviceRealm.setMaxLevel(deviceModel.desiredSettings.maxLevel);
                            mDeviceRealm.setMinLevel(deviceModel.desiredSettings.minLevel);
                            mDeviceRealm.setStep(deviceModel.desiredSettings.step);
                            mDeviceRealm.setNote(deviceModel.ackStatus);
                            mDeviceRealm.setBrightness(deviceModel.number);
                            mDeviceRealm.setOrder(deviceModel.settings.order);
                            mDeviceRealm.setRank(deviceModel.settings.rank);
                            mDeviceRealm.setAlias(mReceiver.macId);
                            mDeviceRealm.setAlias(mReceiver.macId);
                            mDeviceRealm.setDescription(deviceModel.factoryType);
                            mDeviceRealm.setSensitivity(deviceModel.settings.sensitivity);
                            mDeviceRealm.setPort(deviceModel.settings.port);
                            mDeviceRealm.setVersion(deviceModel.settings.version);
                            // Schedule fields map as status→visible, active→inverted, amPm→blue,
                            // hour→red, minute→green. DeviceSaveTask relies on the same mapping.
                            for (DeviceModel.Schedule mSchedule : deviceModel.schedules) {
                                DeviceSetting mDeviceSetting = new DeviceSetting();
                                mDeviceSetting.setLabel(mSchedule.deviceScheduleId);
                                mDeviceSetting.setVisible(mSchedule.settings.status);
                                mDeviceSetting.setInverted(mSchedule.active);
                                mDeviceSetting.setBlue(mSchedule.amPm);
                                mDeviceSetting.setRed(mSchedule.hour);
                                mDeviceSetting.setGreen(mSchedule.minute);
                                mDeviceRealm.addTag(mDeviceSetting);
                            }
                            list.add(mDeviceRealm);
                            // Each device is written in its own transaction before its receiver is
                            // stored.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(mDeviceRealm);
                            realm.commitTransaction();
                        }
                        // Receivers are stored as RoomRealm, while the API's rooms are stored as
                        // HubRealm below.
                        RoomRealm mRoomRealm = new RoomRealm();
                        mRoomRealm.setRoomName(mReceiver.receiverId);
                        mRoomRealm.setRoomIcon(mReceiver.name);
                        mRoomRealm.setRoomColor(mReceiver.buildType);
                        mRoomRealm.setDevices(list);
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(mRoomRealm);
                        realm.commitTransaction();
                    }
                }
                // Rooms are handled after all receivers, so the device query below already sees
                // the devices written above.
                for (final UserLoadResponse.Rooms rooms : response.data.rooms) {
                    HubRealm mHubRealm = new HubRealm();
                    mHubRealm.setHubAddress(rooms.roomId);
                    mHubRealm.setHubName(rooms.name);
                    mHubRealm.setHubFirmware(rooms.icon);
                    mHubRealm.setHubEnabled(rooms.status);
                    mHubRealm.setHubPort(rooms.order);
                    final RealmList list = new RealmList();
                    // Every room scans all stored devices against its deviceIds. For example, 5
                    // rooms with 40 devices means 200 membership checks.
                    final RealmResults<DeviceRealm> results = realm.where(DeviceRealm.class).findAll();
                    // collect the stored devices that belong to this room
                    realm.executeTransaction(new Realm.Transaction()
                    {
                        @Override
                        public void execute(Realm realm)
                        {
                            for (DeviceRealm item : (RealmResults<DeviceRealm>) results) {
                                if (rooms.deviceIds.contains(item.getUuid())) {
                                    list.add(item);
                                }
                            }
                        }
                    });
                    mHubRealm.setRemotes(list);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(mHubRealm);
                    realm.commitTransaction();
                }
                for (final UserLoadResponse.Theme theme : response.data.themes) {
                    GroupRealm mGroupRealm = new GroupRealm();
                    mGroupRealm.setId(theme.themeId);
                    mGroupRealm.setTitle(theme.name);
                    mGroupRealm.setIcon(theme.icon);
                    mGroupRealm.setCount(theme.order);
                    mGroupRealm.setHidden(theme.status);
                    final RealmList list = new RealmList();
                    // Theme channels are built in a fresh list that belongs only to this group.
                    realm.executeTransaction(new Realm.Transaction()
                    {
                        @Override
                        public void execute(Realm realm)
                        {
                            for (MoodDevice moodDevice : theme.devices) {
                                ChannelRealm mChannelRealm = new ChannelRealm();
                                mChannelRealm.setChannelName(moodDevice.deviceId);
                                mChannelRealm.setMuted(moodDevice.settings.power);
                                mChannelRealm.setChannelNumber(moodDevice.settings.level);
                                list.add(mChannelRealm);
                            }
                        }
                    });
                    mGroupRealm.setMembers(list);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(mGroupRealm);
                    realm.commitTransaction();
                }

                for (UserLoadResponse.Schedule schedule : response.data.schedules) {
                    DeviceConfig deviceConfig = new DeviceConfig();
                    deviceConfig.setName(schedule.scheduleId);
                    deviceConfig.setAddress(schedule.name);
                    deviceConfig.setPort(schedule.order);
                    deviceConfig.setSecure(schedule.status);
                    deviceConfig.setEnabled(schedule.repeat);
                    deviceConfig.setRetryCount(schedule.hour);
                    deviceConfig.setTimeout(schedule.minute);
                    // Any value other than "am", in any case, maps to 1: "AM" gives 0, "pm" and ""
                    // give 1. A null amPm throws and ends the import at the catch below.
                    deviceConfig.setIntervalMinutes(schedule.amPm.equalsIgnoreCase("am") ? 0 : 1);
                    deviceConfig.setDayFlags(schedule.repeatDays);
                    RealmList list = new RealmList();
                    for (ScheduleDevice scheduleDevice : schedule.devices) {
                        FavoriteRealm favoriteRealm = new FavoriteRealm();
                        favoriteRealm.setFavoriteName(scheduleDevice.deviceId);
                        favoriteRealm.setFavorite(scheduleDevice.settings.status);
                        list.add(favoriteRealm);
                    }
                    deviceConfig.setDevices(list);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(deviceConfig);
                    realm.commitTransaction();
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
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
