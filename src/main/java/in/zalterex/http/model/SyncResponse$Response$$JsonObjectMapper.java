/*
 * Converts the data payload of a sync reply, which holds only the devices list, to and from JSON.
 * parseField builds an ArrayList by passing each array element to the Device mapper; serialize
 * writes the list back with each element through that same mapper. Keys other than devices are
 * ignored.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SyncResponse$Response$$JsonObjectMapper extends JsonMapper<SyncResponse.Response> {
  private static final JsonMapper<SyncResponse.Device> DEVICE_MAPPER = LoganSquare.mapperFor(SyncResponse.Device.class);

  @Override
  public SyncResponse.Response parse(JsonParser jsonParser) throws IOException {
    SyncResponse.Response instance = new SyncResponse.Response();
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
  public void parseField(SyncResponse.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("devices".equals(fieldName)) {
      // A devices value that is not an array, including null, leaves devices null rather than an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SyncResponse.Device> collection1 = new ArrayList<SyncResponse.Device>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SyncResponse.Device collection1Entry1;
          // Each element leaves the parser at its closing token, so the next nextToken reaches the
          // next element or END_ARRAY; a JSON null element adds a null entry.
          collection1Entry1 = DEVICE_MAPPER.parse(jsonParser);
          collection1.add(collection1Entry1);
        }
        // A concrete ArrayList is built because the devices field is declared as ArrayList, not
        // List.
        instance.devices = collection1;
      } else {
        instance.devices = null;
      }
    }
  }

  @Override
  public void serialize(SyncResponse.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SyncResponse.Device> lister = object.devices;
    if (lister != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();
      for (SyncResponse.Device listerEntry1 : lister) {
        // Null entries are skipped, so [null, d] is written as a one-element array.
        if (listerEntry1 != null) {
          DEVICE_MAPPER.serialize(listerEntry1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
