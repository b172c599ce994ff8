/*
 * Data holders for a logout exchange: Body carries the token sent, and the outer class carries the
 * response's success flag and optional message.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class Logout {

  @JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
  )
  public static final class Body {
    public String token;
  }

  /**
   * Stays false when the response has no "success" key.
   */
  public boolean success;
  public Message message;
}
