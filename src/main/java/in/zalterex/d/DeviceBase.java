package in.zalterex.d;

/**
 * Declares no members; it adds nothing to a subclass.
 */
public class DeviceBase {
}
