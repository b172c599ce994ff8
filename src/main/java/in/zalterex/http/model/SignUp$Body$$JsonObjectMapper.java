/*
 * Converts the sign-up request body to and from JSON using snake_case keys. parse steps through
 * one object and hands each key to parseField, which copies string values and collects the
 * product_ids array into a String[]; keys it does not list are skipped. serialize writes each
 * non-null field under the same key, so null fields are left out of the output rather than written
 * as null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SignUp$Body$$JsonObjectMapper extends JsonMapper<SignUp.Body> {
  @Override
  public SignUp.Body parse(JsonParser jsonParser) throws IOException {
    SignUp.Body instance = new SignUp.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A value that is not an object, such as null, is skipped and gives a null Body.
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
  public void parseField(SignUp.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address".equals(fieldName)) {
      // getValueAsString turns a scalar into text, so 42 becomes "42", while JSON null or an
      // object/array value gives null; the nested value is then skipped by the loop in parse.
      instance.address = jsonParser.getValueAsString((String) null);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString((String) null);
    } else if ("first_name".equals(fieldName)) {
      instance.firstName = jsonParser.getValueAsString((String) null);
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.getValueAsString((String) null);
    } else if ("mobile".equals(fieldName)) {
      instance.mobile = jsonParser.getValueAsString((String) null);
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.getValueAsString((String) null);
    } else if ("product_ids".equals(fieldName)) {
      // A product_ids value that is not an array, such as null or a lone "a", sets productIds to
      // null rather than a one-element array.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String collection1Entry1;
          // Elements keep their order, and a JSON null element becomes a null slot: ["a",null]
          // gives {"a", null}.
          collection1Entry1 = jsonParser.getValueAsString((String) null);
          collection1.add(collection1Entry1);
        }
        instance.productIds = collection1.toArray(new String[collection1.size()]);
      } else {
        instance.productIds = null;
      }
    } else if ("user_name".equals(fieldName)) {
      instance.userName = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(SignUp.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.address != null) {
      jsonGenerator.writeStringField("address", object.address);
    }
    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }
    if (object.firstName != null) {
      jsonGenerator.writeStringField("first_name", object.firstName);
    }
    if (object.lastName != null) {
      jsonGenerator.writeStringField("last_name", object.lastName);
    }
    if (object.mobile != null) {
      jsonGenerator.writeStringField("mobile", object.mobile);
    }
    if (object.password != null) {
      jsonGenerator.writeStringField("password", object.password);
    }
    String[] lister = object.productIds;
    // Null entries are dropped on output, so {"a", null} is written as ["a"], while an empty array
    // still writes "product_ids":[].
    if (lister != null) {
      jsonGenerator.writeFieldName("product_ids");
      jsonGenerator.writeStartArray();
      for (String listerEntry1 : lister) {
        if (listerEntry1 != null) {
          jsonGenerator.writeString(listerEntry1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.userName != null) {
      jsonGenerator.writeStringField("user_name", object.userName);
    }
    // Passing false for writeStartAndEnd lets a caller place these fields inside an object it has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
