/*
 * Maps a schedule change set with two arrays: delete holds plain strings and save holds schedule
 * entries. parse uses the shared key loop, and parseField builds each array into a new list,
 * reading strings directly and passing save items to the cached ScheduleSaveResponse mapper.
 * serialize writes delete first, then save, and leaves out a list that is null and any null
 * element.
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

public final class DeviceSave$Schedule$$JsonObjectMapper extends JsonMapper<DeviceSave.Schedule> {
  private static final JsonMapper<DeviceSave.ScheduleSaveResponse> IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULESAVERESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSave.ScheduleSaveResponse.class);

  @Override
  public DeviceSave.Schedule parse(JsonParser jsonParser) throws IOException {
    DeviceSave.Schedule instance = new DeviceSave.Schedule();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceSave.Schedule instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("delete".equals(fieldName)) {
      // A non-array value, such as null or a string, replaces the default empty list with null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is read as text: 7 becomes "7", true becomes "true", and a JSON null
          // becomes a null entry.
          String collection1Item = jsonParser.getValueAsString((String) null);

          collection1.add(collection1Item);
        }
        instance.delete = collection1;
      } else {
        instance.delete = null;
      }
    } else if ("save".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DeviceSave.ScheduleSaveResponse> collection1 = new ArrayList<DeviceSave.ScheduleSaveResponse>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element comes out as a null item and is kept, so the list has one item per
          // array element.
          DeviceSave.ScheduleSaveResponse collection1Item = IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULESAVERESPONSE__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(collection1Item);
        }
        instance.save = collection1;
      } else {
        instance.save = null;
      }
    }
  }

  @Override
  public void serialize(DeviceSave.Schedule object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null entries are not written, so a parsed list of "a" and null is written back as ["a"].
    List<String> lstdelete = object.delete;
    if (lstdelete != null) {
      jsonGenerator.writeFieldName("delete");
      jsonGenerator.writeStartArray();
      for (String element : lstdelete) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<DeviceSave.ScheduleSaveResponse> lstSave = object.save;
    // Both lists start empty in Schedule, so a default Schedule writes "delete":[] and "save":[].
    if (lstSave != null) {
      jsonGenerator.writeFieldName("save");
      jsonGenerator.writeStartArray();
      for (DeviceSave.ScheduleSaveResponse element : lstSave) {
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
