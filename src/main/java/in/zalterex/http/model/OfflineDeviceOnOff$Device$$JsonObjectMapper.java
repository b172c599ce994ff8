package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class OfflineDeviceOnOff$Device$$JsonObjectMapper extends JsonMapper<OfflineDeviceOnOff.Device> {
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public OfflineDeviceOnOff.Device parse(g jsonParser) throws IOException {
    OfflineDeviceOnOff.Device instance = new OfflineDeviceOnOff.Device();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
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
  public void parseField(OfflineDeviceOnOff.Device instance, String fieldName, g jsonParser) throws IOException {
    // Absent keys keep their defaults: macId null, number 0, settings a fresh DeviceSettings.
    if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.a((String) null);
    } else if ("number".equals(fieldName)) {
      // A missing number cannot be told apart from an explicit 0.
      instance.number = jsonParser.m();
    } else if ("settings".equals(fieldName)) {
      // The default settings object is discarded in favour of the mapper's result.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(OfflineDeviceOnOff.Device object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // macId and settings are left out when null. number is always written, as 0 if it was never
    // set.
    if (object.macId != null) {
      jsonGenerator.a("mac_id", object.macId);
    }
    jsonGenerator.a("number", object.number);
    if (object.settings != null) {
      jsonGenerator.a("settings");
      IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
