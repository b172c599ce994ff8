/*
 * Holds three JSON shapes. The outer type has success, message and a nested Response under data.
 * Body has a token, room details and device ids, and Response carries only roomId. The annotations
 * map every non-private field to a snake_case key, so roomId travels as room_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class RoomCreate {
  public boolean success;
  public Message message;
  public Response data;

  @JsonObject(
      fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
      fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
  public static final class Body {
    public String token;
    public String roomId;
    public String name;
    public int order;
    public boolean status;
    public String icon;
    /**
     * Starts as an empty list so callers can add ids directly. Parsing a non-array device_ids
     * replaces it with null.
     */
    public List<String> deviceIds = new ArrayList<>();
  }

  @JsonObject(
      fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
      fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
  public static final class Response {
    public String roomId;
  }
}
