/*
 * RoomOnOff carries success and message, and Body carries token, roomId and a boolean status.
 * Non-private fields are mapped to snake_case keys, so roomId is read and written as room_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class RoomOnOff {
  public boolean success;
  public Message message;

  @JsonObject(
      fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
      fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
  public static final class Body {
    public String token;
    public String roomId;
    public boolean status;
  }
}
