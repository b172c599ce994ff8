/*
 * Data holders for switching a mood: Body carries the theme id, status flag and token sent, and
 * the outer class carries the response's success flag and optional message, mapped by the
 * MoodOnOff mappers.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class MoodOnOff {

  @JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
  )
  public static final class Body {
    public String themeId;
    public boolean status;
    public String token;
  }

  public boolean success;
  public Message message;
}
