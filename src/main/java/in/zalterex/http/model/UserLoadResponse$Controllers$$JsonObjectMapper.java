/*
 * Maps one controller entry of the payload between JSON and UserLoadResponse.Controllers: five
 * string keys plus a receivers array whose elements each go to the shared Receiver mapper. parse
 * loops over the object's keys and routes each value through parseField. serialize writes the
 * non-null fields back, nesting each receiver through the same mapper.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;

public final class UserLoadResponse$Controllers$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Controllers> {
    /**
     * Shared Receiver mapper, fetched once at class initialisation; both the receivers loop in
     * parseField and the loop in serialize go through it.
     */
    private static final JsonMapper<UserLoadResponse.Receiver> IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_RECEIVER__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLoadResponse.Receiver.class);

    @Override
    public UserLoadResponse.Controllers parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Controllers instance = new UserLoadResponse.Controllers();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // The instance created above is discarded on this path, so a non-object value such as
            // a number gives null to the caller; inside an array that becomes a null entry.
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
    public void parseField(UserLoadResponse.Controllers instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("controller_id".equals(fieldName)) {
            // getValueAsString with a null default returns the text of any scalar, so a numeric
            // controller_id like 17 is stored as "17", while a JSON null leaves the field null.
            instance.controllerId = jsonParser.getValueAsString((String) null);
        } else if ("local_ip".equals(fieldName)) {
            instance.localIp = jsonParser.getValueAsString((String) null);
        } else if ("mac_id".equals(fieldName)) {
            instance.macId = jsonParser.getValueAsString((String) null);
        } else if ("product_id".equals(fieldName)) {
            instance.productId = jsonParser.getValueAsString((String) null);
        } else if ("receivers".equals(fieldName)) {
            // Only a JSON array builds a list; any other value, including null, sets receivers to
            // null and replaces the empty list the model starts with. An absent key leaves that
            // empty list in place.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserLoadResponse.Receiver> collection1 = new ArrayList<UserLoadResponse.Receiver>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    UserLoadResponse.Receiver item1;
                    // Each call consumes the element up to its closing brace, so the next
                    // nextToken moves to the following element or the array end. A non-object
                    // element comes back null and is still added.
                    item1 = IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_RECEIVER__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.receivers = collection1;
            } else {
                instance.receivers = null;
            }
        } else if ("version".equals(fieldName)) {
            instance.version = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(UserLoadResponse.Controllers object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.controllerId != null) {
            jsonGenerator.writeStringField("controller_id", object.controllerId);
        }
        if (object.localIp != null) {
            jsonGenerator.writeStringField("local_ip", object.localIp);
        }
        if (object.macId != null) {
            jsonGenerator.writeStringField("mac_id", object.macId);
        }
        if (object.productId != null) {
            jsonGenerator.writeStringField("product_id", object.productId);
        }
        // Null receivers inside the list are skipped, so a list holding one object and one null
        // entry is written with a single element.
        java.util.List<UserLoadResponse.Receiver> lista = object.receivers;
        if (lista != null) {
            jsonGenerator.writeFieldName("receivers");
            jsonGenerator.writeStartArray();
            for (UserLoadResponse.Receiver element1 : lista) {
                if (element1 != null) {
                    IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_RECEIVER__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.version != null) {
            jsonGenerator.writeStringField("version", object.version);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
