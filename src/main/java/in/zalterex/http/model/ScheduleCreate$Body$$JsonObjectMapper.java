/*
 * Converts between JSON and ScheduleCreate.Body, the request that creates a schedule. The request
 * holds identifiers, a name, an order, a status, a clock time as hour, minute and am_pm, repeat
 * settings and a list of per-device settings. parse reads keys in any order and ignores unknown
 * ones; parseField fills one field per key, and the shared ScheduleDevice mapper handles each
 * entry of "devices". serialize writes the keys in alphabetical order and leaves out null strings,
 * lists and arrays, but it always writes the int and boolean fields.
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

public final class ScheduleCreate$Body$$JsonObjectMapper extends JsonMapper<ScheduleCreate.Body> {
  private static final JsonMapper<ScheduleDevice> IN_ZALTEREX_HTTP_MODEL_SCHEDULEDEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ScheduleDevice.class);

  @Override
  public ScheduleCreate.Body parse(JsonParser jsonParser) throws IOException {
    ScheduleCreate.Body instance = new ScheduleCreate.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Non-object input, including null, returns null after its contents are skipped.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested value of any key that parseField ignores, so the loop stays aligned on
      // keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleCreate.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("am_pm".equals(fieldName)) {
      // getValueAsString(null) yields null for JSON null or for an object or array value. For a
      // number or boolean it yields the text, so 5 becomes "5".
      instance.amPm = jsonParser.getValueAsString(null);
    } else if ("devices".equals(fieldName)) {
      // A non-array value such as null replaces the default empty list with null instead of
      // keeping it.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ScheduleDevice> collection1 = new ArrayList<ScheduleDevice>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The parser sits on the element's first token here. A non-object element makes the
          // device mapper return null, and that null is still added to the list.
          ScheduleDevice device = IN_ZALTEREX_HTTP_MODEL_SCHEDULEDEVICE__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(device);
        }
        instance.devices = collection1;
      } else {
        instance.devices = null;
      }
    } else if ("hour".equals(fieldName)) {
      // getValueAsInt converts numeric strings, so "7" becomes 7, and falls back to 0 for values
      // it cannot convert. The same rule applies to minute and order.
      instance.hour = jsonParser.getValueAsInt();
    } else if ("minute".equals(fieldName)) {
      instance.minute = jsonParser.getValueAsInt();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("order".equals(fieldName)) {
      instance.order = jsonParser.getValueAsInt();
    } else if ("repeat".equals(fieldName)) {
      instance.repeat = jsonParser.getValueAsBoolean();
    } else if ("repeat_days".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Boolean> collection1 = new ArrayList<Boolean>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Boolean day;
          // JSON null entries are kept as null rather than read as false, so [true, null] parses
          // to {true, null}.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            day = null;
          } else {
            day = jsonParser.getValueAsBoolean();
          }
          collection1.add(day);
        }
        // The list is copied into an array sized to the number of entries read. An empty JSON
        // array gives a zero-length array, not null.
        instance.repeatDays = collection1.toArray(new Boolean[collection1.size()]);
      } else {
        instance.repeatDays = null;
      }
    } else if ("schedule_id".equals(fieldName)) {
      instance.scheduleId = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ScheduleCreate.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.amPm != null) {
      jsonGenerator.writeStringField("am_pm", object.amPm);
    }

    List<ScheduleDevice> lslist = object.devices;
    if (lslist != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();
      // Null list entries are skipped, so a list of three devices with one null is written as an
      // array of two.
      for (ScheduleDevice lsElement : lslist) {
        if (lsElement != null) {
          IN_ZALTEREX_HTTP_MODEL_SCHEDULEDEVICE__JSONOBJECTMAPPER.serialize(lsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // hour, minute and order are written even when never set, as 0.
    jsonGenerator.writeNumberField("hour", object.hour);
    jsonGenerator.writeNumberField("minute", object.minute);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    jsonGenerator.writeNumberField("order", object.order);
    jsonGenerator.writeBooleanField("repeat", object.repeat);
    Boolean[] lssArray = object.repeatDays;
    if (lssArray != null) {
      jsonGenerator.writeFieldName("repeat_days");
      jsonGenerator.writeStartArray();
      // Null entries are dropped here too, so {true, null, false} is written as [true, false], and
      // every later entry moves one position earlier.
      for (Boolean lsElement : lssArray) {
        if (lsElement != null) {
          jsonGenerator.writeBoolean(lsElement.booleanValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.scheduleId != null) {
      jsonGenerator.writeStringField("schedule_id", object.scheduleId);
    }
    jsonGenerator.writeBooleanField("status", object.status);
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
