/*
 * Data holders for creating a mood. Body is the request sent, Response is the "data" object
 * returned, and the outer class is the whole response with data, a success flag and a message.
 * Non-private fields are mapped with lower-case underscore names, so themeId appears in JSON as
 * "theme_id".
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class MoodCreate {

  @JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
  )
  public static final class Response {
    public String themeId;
  }

  @JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
  )
  public static final class Body {
    public String token;
    public String name;
    public String icon;
    public int order;
    public boolean status;
    /**
     * Starts as an empty list, so devices can be added to a new body straight away. Parsing a
     * non-array "devices" value still sets it to null.
     */
    public List<MoodDevice> devices = new ArrayList<>();
    public String themeId;
  }

  public Response data;
  public boolean success;
  public Message message;
}
