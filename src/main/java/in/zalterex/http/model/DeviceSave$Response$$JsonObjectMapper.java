/*
 * Maps the data part of the save reply, an object whose only read key is device_schedules, an
 * array of schedule entries. parse runs the common key loop, and parseField builds the list by
 * calling the cached ScheduleSaveResponse mapper once per array element. serialize writes the list
 * back only when it is non-null, dropping null entries.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DeviceSave$Response$$JsonObjectMapper extends JsonMapper<DeviceSave.Response> {
  private static final JsonMapper<DeviceSave.ScheduleSaveResponse> IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULESAVERESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSave.ScheduleSaveResponse.class);

  @Override
  public DeviceSave.Response parse(JsonParser jsonParser) throws IOException {
    DeviceSave.Response instance = new DeviceSave.Response();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The loop ends on this object's closing brace, which lets a calling mapper go on with its
    // next key or element.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceSave.Response instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    // Any other key is ignored here and skipped whole by parse.
    if ("device_schedules".equals(fieldName)) {
      // Reading {"device_schedules":null} sets the list to null, while {} keeps the empty list
      // made by the Response constructor.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DeviceSave.ScheduleSaveResponse> collection1 = new ArrayList<DeviceSave.ScheduleSaveResponse>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DeviceSave.ScheduleSaveResponse collection1Item = IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULESAVERESPONSE__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(collection1Item);
        }
        instance.deviceSchedules = collection1;
      } else {
        instance.deviceSchedules = null;
      }
    }
  }

  @Override
  public void serialize(DeviceSave.Response object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DeviceSave.ScheduleSaveResponse> lstDeviceSchedules = object.deviceSchedules;
    // A null list writes no key at all, whereas an empty list writes "device_schedules":[].
    if (lstDeviceSchedules != null) {
      jsonGenerator.writeFieldName("device_schedules");
      jsonGenerator.writeStartArray();
      for (DeviceSave.ScheduleSaveResponse element : lstDeviceSchedules) {
        if (element != null) {
          IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULESAVERESPONSE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
