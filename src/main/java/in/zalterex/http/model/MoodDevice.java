/*
 * Device entry of a mood. The constructor gives each new instance its own settings object, so
 * settings is non-null until something assigns null. deviceId maps to "device_id".
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class MoodDevice {

  public MoodDevice() {
    settings = new DeviceSettings();
  }

  public String deviceId;
  public DeviceSettings settings;
}
