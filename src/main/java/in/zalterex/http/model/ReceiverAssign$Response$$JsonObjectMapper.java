/*
 * Maps one ReceiverAssign.Response to and from JSON: identifiers and names as strings, plus a
 * devices list whose entries go through the Device mapper. parse advances to the opening brace,
 * then for each key calls parseField and skips anything it left unread. serialize writes the keys
 * in a fixed order and drops null strings, a null devices list and null list entries.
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

public final class ReceiverAssign$Response$$JsonObjectMapper extends JsonMapper<ReceiverAssign.Response> {
  /**
   * Fetched once when the class initializes and shared by every parse and serialize call.
   */
  private static final JsonMapper<ReceiverAssign.Device> DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ReceiverAssign.Device.class);

  @Override
  public ReceiverAssign.Response parse(JsonParser jsonParser) throws IOException {
    ReceiverAssign.Response instance;
    // When this mapper is called from a list loop, the parser already sits on the element's token,
    // so this step matters only at the start of a stream.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverAssign.Response();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverAssign.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("controller_id".equals(fieldName)) {
      instance.controllerId = jsonParser.getValueAsString(null);
    }
    else if ("devices".equals(fieldName)) {
      // A devices value that is not an array sets the field to null and discards its empty list; a
      // missing key keeps the empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ReceiverAssign.Device> collection1 = new ArrayList<ReceiverAssign.Device>();
        // The Device mapper consumes each element up to its closing brace, so the next nextToken
        // lands on the following element or on the closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ReceiverAssign.Device item1 = DEVICE__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.devices = collection1;
      } else {
        instance.devices = null;
      }
    }
    else if ("factory_type".equals(fieldName)) {
      instance.factoryType = jsonParser.getValueAsString(null);
    }
    else if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.getValueAsString(null);
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("receiver_id".equals(fieldName)) {
      instance.receiverId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ReceiverAssign.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.controllerId != null) {
      jsonGenerator.writeStringField("controller_id", object.controllerId);
    }
    List<ReceiverAssign.Device> lslocaldevices = object.devices;
    if (lslocaldevices != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();

      for (ReceiverAssign.Device lslocalDEVICESElement : lslocaldevices) {
        // Null devices are left out, so a list of [device, null] is written as a one-element
        // array.
        if (lslocalDEVICESElement != null) {
          DEVICE__JSONOBJECTMAPPER.serialize(lslocalDEVICESElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.factoryType != null) {
      jsonGenerator.writeStringField("factory_type", object.factoryType);
    }
    if (object.macId != null) {
      jsonGenerator.writeStringField("mac_id", object.macId);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.receiverId != null) {
      jsonGenerator.writeStringField("receiver_id", object.receiverId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
