/*
 * Reads and writes the login data object: strings for email, first_name, last_name, purchase_at,
 * token and user_name, plus product_ids as an array of strings. parse delegates each key to
 * parseField, which copies strings directly and collects the array into a list before turning it
 * into a String[]. serialize writes the fields in key order and emits the array element by
 * element.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LoginEmail$Response$$JsonObjectMapper extends JsonMapper<LoginEmail.Response> {
    @Override
    public LoginEmail.Response parse(JsonParser jsonParser) throws IOException {
        LoginEmail.Response object = new LoginEmail.Response();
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
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(LoginEmail.Response object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("email".equals(fieldName)) {
            object.email = jsonParser.getValueAsString(null);
        } else if ("first_name".equals(fieldName)) {
            object.firstName = jsonParser.getValueAsString(null);
        } else if ("last_name".equals(fieldName)) {
            object.lastName = jsonParser.getValueAsString(null);
        } else if ("product_ids".equals(fieldName)) {
            // Any value other than an array, including JSON null or a single string, leaves
            // productIds null; an object value is skipped afterwards by parse.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<String> list = new ArrayList<>();
                // Each nextToken moves to the next element. The loop ends on the array's closing
                // bracket, which parse's skipChildren then leaves untouched.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A null element is stored as null and a number becomes its text, so the input
                    // ["p1",null,7] yields the three elements "p1", null and "7".
                    list.add(jsonParser.getValueAsString(null));
                }
                // An empty JSON array gives a zero-length array, not null.
                object.productIds = list.toArray(new String[list.size()]);
            } else {
                object.productIds = null;
            }
        } else if ("purchase_at".equals(fieldName)) {
            object.purchaseAt = jsonParser.getValueAsString(null);
        } else if ("token".equals(fieldName)) {
            object.token = jsonParser.getValueAsString(null);
        } else if ("user_name".equals(fieldName)) {
            object.userName = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(LoginEmail.Response object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.email != null) {
            jgen.writeStringField("email", object.email);
        }
        if (object.firstName != null) {
            jgen.writeStringField("first_name", object.firstName);
        }
        if (object.lastName != null) {
            jgen.writeStringField("last_name", object.lastName);
        }
        // Read once into a local, so the null check and the loop see the same array.
        String[] lslocalproductIds = object.productIds;
        if (lslocalproductIds != null) {
            jgen.writeFieldName("product_ids");
            jgen.writeStartArray();
            for (String value : lslocalproductIds) {
                // Null elements are dropped, so a parsed ["p1",null] is written back as ["p1"] and
                // the round trip loses positions.
                if (value != null) {
                    jgen.writeString(value);
                }
            }
            jgen.writeEndArray();
        }
        if (object.purchaseAt != null) {
            jgen.writeStringField("purchase_at", object.purchaseAt);
        }
        if (object.token != null) {
            jgen.writeStringField("token", object.token);
        }
        if (object.userName != null) {
            jgen.writeStringField("user_name", object.userName);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
