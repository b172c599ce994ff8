/*
 * Converts RemoteGetAllResponse.Response to and from JSON. Its only field, remotes, is an array of
 * Remote objects read and written one element at a time through the Remote mapper. parse and
 * parseField ignore every key except remotes, and serialize emits nothing but that array.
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

public final class RemoteGetAllResponse$Response$$JsonObjectMapper extends JsonMapper<RemoteGetAllResponse.Response> {
    private static final JsonMapper<RemoteGetAllResponse.Remote> REMOTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(RemoteGetAllResponse.Remote.class);

    @Override
    public RemoteGetAllResponse.Response parse(JsonParser parser) throws IOException {
        RemoteGetAllResponse.Response instance = new RemoteGetAllResponse.Response();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RemoteGetAllResponse.Response instance, String fieldName, JsonParser parser) throws IOException {
        if ("remotes".equals(fieldName)) {
            // Unless the value is an array, remotes becomes null. So "remotes": null reads
            // differently from a missing key, which keeps the initial empty list.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<RemoteGetAllResponse.Remote> collection1 = new ArrayList<RemoteGetAllResponse.Remote>();
                // Each pass advances onto the next element, and the Remote mapper leaves the
                // parser on that element's END_OBJECT, so the next nextToken reaches the following
                // element or END_ARRAY. An empty array [] stops at once and yields an empty list.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    RemoteGetAllResponse.Remote item1 = REMOTE__JSONOBJECTMAPPER.parse(parser);
                    collection1.add(item1);
                }
                instance.remotes = collection1;
            } else {
                instance.remotes = null;
            }
        }
    }


    @Override
    public void serialize(RemoteGetAllResponse.Response object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        List<RemoteGetAllResponse.Remote> lsearchResults = object.remotes;
        if (lsearchResults != null) {
            generator.writeFieldName("remotes");
            generator.writeStartArray();
            for (RemoteGetAllResponse.Remote e : lsearchResults) {
                // A null entry in the list is skipped rather than written as JSON null.
                if (e != null) {
                    REMOTE__JSONOBJECTMAPPER.serialize(e, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
