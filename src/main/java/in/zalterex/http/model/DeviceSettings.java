/*
 * Holds a device's settings in public fields that LoganSquare maps to JSON. Each field name is
 * turned into lower case with underscores, so maxLevel pairs with max_level;
 * DeviceSettings$$JsonObjectMapper performs that mapping.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A device's settings as the API sends and takes them: the reported or asked power and level,
 * the sensor reading, and the device's options.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class DeviceSettings {
    public boolean power;
    public int level;
    public int status;
    public boolean pinned;
    public int sensitivity;
    public int port;
    public int version;
    public int order;
    public int rank;
    public int maxLevel;
    public int minLevel;
    public int step;
}
