package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class SyncResponse$Device$$JsonObjectMapper extends JsonMapper<SyncResponse.Device> {
  private static final JsonMapper<DeviceSettings> DEVICE_SETTINGS_MAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public SyncResponse.Device parse(g jsonParser) throws IOException {
    SyncResponse.Device instance = new SyncResponse.Device();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // A non-object value gives null. Inside the devices array, that null is still added to the
    // list.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(SyncResponse.Device instance, String fieldName, g jsonParser) throws IOException {
    // Keys without a branch here leave the field as constructed. Both settings fields then keep
    // their empty defaults.
    if ("ack_status".equals(fieldName)) {
      instance.ackStatus = jsonParser.a((String) null);
    } else if ("desired_settings".equals(fieldName)) {
      // A present key replaces the default DeviceSettings, and whatever the settings mapper
      // returns is stored as is.
      instance.desiredSettings = DEVICE_SETTINGS_MAPPER.parse(jsonParser);
    } else if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.a((String) null);
    } else if ("factory_type".equals(fieldName)) {
      instance.factoryType = jsonParser.a((String) null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.a((String) null);
    } else if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.a((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.a((String) null);
    } else if ("number".equals(fieldName)) {
      // number is primitive, so a missing key leaves 0, and it is always written below.
      instance.number = jsonParser.m();
    } else if ("receiver_id".equals(fieldName)) {
      instance.receiverId = jsonParser.a((String) null);
    } else if ("settings".equals(fieldName)) {
      instance.settings = DEVICE_SETTINGS_MAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(SyncResponse.Device object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.ackStatus != null) {
      jsonGenerator.a("ack_status", object.ackStatus);
    }
    // Because of the field defaults, a Device built in code writes both settings objects unless
    // they were set to null.
    if (object.desiredSettings != null) {
      jsonGenerator.a("desired_settings");
      DEVICE_SETTINGS_MAPPER.serialize(object.desiredSettings, jsonGenerator, true);
    }
    if (object.deviceId != null) {
      jsonGenerator.a("device_id", object.deviceId);
    }
    if (object.factoryType != null) {
      jsonGenerator.a("factory_type", object.factoryType);
    }
    if (object.icon != null) {
      jsonGenerator.a("icon", object.icon);
    }
    if (object.macId != null) {
      jsonGenerator.a("mac_id", object.macId);
    }
    if (object.name != null) {
      jsonGenerator.a("name", object.name);
    }
    jsonGenerator.a("number", object.number);
    if (object.receiverId != null) {
      jsonGenerator.a("receiver_id", object.receiverId);
    }
    if (object.settings != null) {
      jsonGenerator.a("settings");
      DEVICE_SETTINGS_MAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
