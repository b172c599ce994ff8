/*
 * Converts DeviceSettings to and from JSON through Jackson's streaming API for LoganSquare. parse
 * walks one object field by field and hands each value to parseField, which maps the snake_case
 * names onto the fields. serialize writes all twelve fields in a fixed order. Unknown fields are
 * passed over, and missing ones keep the Java defaults, false and 0.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceSettings$$JsonObjectMapper extends JsonMapper<DeviceSettings> {

  @Override
  public DeviceSettings parse(JsonParser jsonParser) throws IOException {
    DeviceSettings instance = new DeviceSettings();
    // A fresh parser has no current token yet; advancing once lets parse accept either a fresh
    // parser or one already placed on the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as null or an array, gives null; skipChildren steps
    // over an array's contents so the caller's parser carries on after it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Each loop pass starts on a field name; this moves to its value, which parseField reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown field holding an object or array, this skips the nested content so the next
      // nextToken lands on the following field name; for a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceSettings instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("power".equals(fieldName)) {
      // Jackson's getValueAs methods coerce rather than fail: for example "level": "42" gives 42,
      // while "level": null or an unparsable string gives 0.
      instance.power = jsonParser.getValueAsBoolean();
    } else if ("level".equals(fieldName)) {
      instance.level = jsonParser.getValueAsInt();
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsInt();
    } else if ("pinned".equals(fieldName)) {
      instance.pinned = jsonParser.getValueAsBoolean();
    } else if ("sensitivity".equals(fieldName)) {
      instance.sensitivity = jsonParser.getValueAsInt();
    } else if ("port".equals(fieldName)) {
      instance.port = jsonParser.getValueAsInt();
    } else if ("version".equals(fieldName)) {
      instance.version = jsonParser.getValueAsInt();
    } else if ("order".equals(fieldName)) {
      instance.order = jsonParser.getValueAsInt();
    } else if ("rank".equals(fieldName)) {
      instance.rank = jsonParser.getValueAsInt();
    } else if ("max_level".equals(fieldName)) {
      instance.maxLevel = jsonParser.getValueAsInt();
    } else if ("min_level".equals(fieldName)) {
      instance.minLevel = jsonParser.getValueAsInt();
    } else if ("step".equals(fieldName)) {
      instance.step = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(DeviceSettings object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the fields are written into an object the caller has already
    // opened. Every field is written, defaults included.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeBooleanField("power", object.power);
    jsonGenerator.writeNumberField("level", object.level);
    jsonGenerator.writeNumberField("status", object.status);
    jsonGenerator.writeBooleanField("pinned", object.pinned);
    jsonGenerator.writeNumberField("sensitivity", object.sensitivity);
    jsonGenerator.writeNumberField("port", object.port);
    jsonGenerator.writeNumberField("version", object.version);
    jsonGenerator.writeNumberField("order", object.order);
    jsonGenerator.writeNumberField("rank", object.rank);
    jsonGenerator.writeNumberField("max_level", object.maxLevel);
    jsonGenerator.writeNumberField("min_level", object.minLevel);
    jsonGenerator.writeNumberField("step", object.step);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
