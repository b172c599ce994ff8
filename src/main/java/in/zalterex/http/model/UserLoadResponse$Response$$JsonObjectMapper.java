/*
 * Maps the data object of the payload, which holds four arrays: controllers, rooms, schedules and
 * themes, each element handed to its own shared mapper. parse feeds the object's keys to
 * parseField, which builds one list per recognised key. serialize writes every non-null list as a
 * JSON array under its key, always in the order controllers, rooms, schedules, themes. The
 * per-entry fields are read and written by the element mappers, not here.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;

public final class UserLoadResponse$Response$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Response> {
    /**
     * The four element mappers here are fetched once when this class initialises and shared by
     * every call, one per list type.
     */
    private static final JsonMapper<UserLoadResponse.Controllers> IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_CONTROLLERS__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLoadResponse.Controllers.class);
    private static final JsonMapper<UserLoadResponse.Rooms> IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_ROOMS__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLoadResponse.Rooms.class);
    private static final JsonMapper<UserLoadResponse.Schedule> IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_SCHEDULE__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLoadResponse.Schedule.class);
    private static final JsonMapper<UserLoadResponse.Theme> IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_THEME__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLoadResponse.Theme.class);

    @Override
    public UserLoadResponse.Response parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Response instance = new UserLoadResponse.Response();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // When data is JSON null this returns null, so UserLoadResponse.data ends up null rather
        // than an empty Response.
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
    public void parseField(UserLoadResponse.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Key matching is exact and case-sensitive; any other key, such as "user", matches no
        // branch and its value is skipped by parse.
        if ("controllers".equals(fieldName)) {
            // Every branch here follows one pattern: a JSON array becomes a fresh ArrayList, and
            // anything else becomes null, overwriting the empty list the model starts with. For
            // example "controllers": null gives null, "controllers": [] gives an empty list, and a
            // missing key keeps the initial empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserLoadResponse.Controllers> collection1 = new ArrayList<UserLoadResponse.Controllers>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    UserLoadResponse.Controllers item1;
                    // The Controllers mapper reads the whole element object and leaves the parser
                    // on its closing brace, so the loop condition can advance to the next element
                    // or to the array end.
                    item1 = IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_CONTROLLERS__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.controllers = collection1;
            } else {
                instance.controllers = null;
            }
        } else if ("rooms".equals(fieldName)) {
            // Same handling as controllers; a repeated rooms key in the JSON replaces the list
            // built for the first one, since each occurrence assigns a new list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserLoadResponse.Rooms> collection2 = new ArrayList<UserLoadResponse.Rooms>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    UserLoadResponse.Rooms item2;
                    item2 = IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_ROOMS__JSONOBJECTMAPPER.parse(jsonParser);
                    collection2.add(item2);
                }
                instance.rooms = collection2;
            } else {
                instance.rooms = null;
            }
        } else if ("schedules".equals(fieldName)) {
            // Elements that are not objects, such as a bare number, are parsed to null by the
            // Schedule mapper and stored as null entries.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserLoadResponse.Schedule> collection3 = new ArrayList<UserLoadResponse.Schedule>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    UserLoadResponse.Schedule item3;
                    item3 = IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_SCHEDULE__JSONOBJECTMAPPER.parse(jsonParser);
                    collection3.add(item3);
                }
                instance.schedules = collection3;
            } else {
                instance.schedules = null;
            }
        } else if ("themes".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserLoadResponse.Theme> collection4 = new ArrayList<UserLoadResponse.Theme>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    UserLoadResponse.Theme item4;
                    item4 = IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_THEME__JSONOBJECTMAPPER.parse(jsonParser);
                    collection4.add(item4);
                }
                instance.themes = collection4;
            } else {
                instance.themes = null;
            }
        }
    }

    @Override
    public void serialize(UserLoadResponse.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Each list is copied to a local before the null check. A null list omits its key
        // entirely, while an empty list writes an empty array.
        java.util.List<UserLoadResponse.Controllers> lista = object.controllers;
        if (lista != null) {
            jsonGenerator.writeFieldName("controllers");
            jsonGenerator.writeStartArray();
            for (UserLoadResponse.Controllers element1 : lista) {
                // Null elements, including those produced from non-object entries during parsing,
                // are dropped from the output, so a three-element list with one null writes two
                // objects.
                if (element1 != null) {
                    IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_CONTROLLERS__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        java.util.List<UserLoadResponse.Rooms> lista1 = object.rooms;
        if (lista1 != null) {
            jsonGenerator.writeFieldName("rooms");
            jsonGenerator.writeStartArray();
            for (UserLoadResponse.Rooms element2 : lista1) {
                if (element2 != null) {
                    IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_ROOMS__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        java.util.List<UserLoadResponse.Schedule> lista2 = object.schedules;
        if (lista2 != null) {
            jsonGenerator.writeFieldName("schedules");
            jsonGenerator.writeStartArray();
            for (UserLoadResponse.Schedule element3 : lista2) {
                if (element3 != null) {
                    IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_SCHEDULE__JSONOBJECTMAPPER.serialize(element3, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        java.util.List<UserLoadResponse.Theme> lista3 = object.themes;
        if (lista3 != null) {
            jsonGenerator.writeFieldName("themes");
            jsonGenerator.writeStartArray();
            for (UserLoadResponse.Theme element4 : lista3) {
                if (element4 != null) {
                    IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_THEME__JSONOBJECTMAPPER.serialize(element4, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // With writeStartAndEnd false only the field entries are emitted, and the caller supplies
        // the surrounding braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
