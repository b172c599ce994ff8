package in.zalterex.c;

import in.zalterex.d.b.DeviceRealm;

/**
 * Mutable wrapper holding a device reference, which may be null.
 */
public class DeviceHolder {
    
    public DeviceRealm device;
    
    public DeviceHolder(DeviceRealm device) {
        this.device = device;
    }
}
