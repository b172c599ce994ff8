/*
 * Converts the user data returned by sign-up to and from JSON with snake_case keys. parse reads
 * one object and sends each key through parseField, which keeps strings as text and collects
 * product_ids into a String[]; serialize writes non-null fields back in the same key order. Input
 * keys it does not know are skipped.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SignUp$Response$$JsonObjectMapper extends JsonMapper<SignUp.Response> {
  @Override
  public SignUp.Response parse(JsonParser jsonParser) throws IOException {
    SignUp.Response instance = new SignUp.Response();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Non-object input, including JSON null, gives a null Response; the enclosing SignUp then
      // holds null in data.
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
  public void parseField(SignUp.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("first_name".equals(fieldName)) {
      // Numbers and booleans come back as their text, for example true becomes "true"; null or a
      // nested value gives null.
      instance.firstName = jsonParser.getValueAsString((String) null);
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.getValueAsString((String) null);
    } else if ("product_ids".equals(fieldName)) {
      // Only a real array fills productIds; any other value, including null, leaves it null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String collection1Entry1;
          collection1Entry1 = jsonParser.getValueAsString((String) null);
          // JSON null elements are kept as null slots, so the array length always matches the JSON
          // array length.
          collection1.add(collection1Entry1);
        }
        instance.productIds = collection1.toArray(new String[collection1.size()]);
      } else {
        instance.productIds = null;
      }
    } else if ("purchase_at".equals(fieldName)) {
      // purchase_at is kept as the raw string with no date parsing, so its format passes through
      // unchanged.
      instance.purchaseAt = jsonParser.getValueAsString((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString((String) null);
    } else if ("user_name".equals(fieldName)) {
      instance.userName = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(SignUp.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.firstName != null) {
      jsonGenerator.writeStringField("first_name", object.firstName);
    }
    if (object.lastName != null) {
      jsonGenerator.writeStringField("last_name", object.lastName);
    }
    String[] lister = object.productIds;
    if (lister != null) {
      jsonGenerator.writeFieldName("product_ids");
      jsonGenerator.writeStartArray();
      for (String listerEntry1 : lister) {
        // Null slots are skipped on output, so a parsed ["a",null] is written back as ["a"].
        if (listerEntry1 != null) {
          jsonGenerator.writeString(listerEntry1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.purchaseAt != null) {
      jsonGenerator.writeStringField("purchase_at", object.purchaseAt);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (object.userName != null) {
      jsonGenerator.writeStringField("user_name", object.userName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
