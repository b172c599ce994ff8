/*
 * Callback that receives the DeviceInfo chosen in the icon picker.
 */
package in.zalterex.event;

import in.zalterex.data.model.DeviceInfo;

public interface IconPickListener {

    void onSelected(DeviceInfo info);
}
