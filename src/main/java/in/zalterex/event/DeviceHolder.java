/*
 * Wraps a public DeviceRealm reference handed in through the constructor.
 */
package in.zalterex.event;

import in.zalterex.data.db.DeviceRealm;

public class DeviceHolder {
    
    public DeviceRealm device;
    
    public DeviceHolder(DeviceRealm device) {
        this.device = device;
    }
}
