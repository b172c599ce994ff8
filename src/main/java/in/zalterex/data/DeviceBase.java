/*
 * Declares DeviceBase as an empty public class with no members.
 */
package in.zalterex.data;

public class DeviceBase {
}
