/*
 * Data holders for deleting a mood: Body holds the theme id and token sent, and the outer class
 * holds the response's success flag and optional message.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class MoodDelete {

  @JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
  )
  public static final class Body {
    public String themeId;
    public String token;
  }

  public boolean success;
  public Message message;
}
