/*
 * Connects to the local offline endpoint with a product id and username, and falls back to network
 * discovery when that call fails. On fallback, each discovered device's IP address is tried in
 * turn as the offline base URL. The first success is kept, flagged as user defined, and posted. If
 * none succeeds, the previous base URL is restored and the first reply is posted, or fail()'s
 * unsuccessful response if there was no reply.
 */
package in.zalterex.jobs;

import com.device.discovery.DeviceDiscovery;
import com.device.discovery.model.DiscoveredDevice;

import in.zalterex.jobs.base.NetworkJob;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.OfflineLocalConnect;

import java.util.ArrayList;

public final class OfflineLocalConnectRequest extends NetworkJob<OfflineLocalConnect> {

    private String productId;
    private String username;
    /**
     * Defaults to true. Only the three-argument constructor can turn discovery off.
     */
    private boolean useDiscovery = true;

    public OfflineLocalConnectRequest(String productId, String username) {
        this.productId = productId;
        this.username = username;
    }

    public OfflineLocalConnectRequest(String productId, String username, boolean useDiscovery) {
        this.productId = productId;
        this.username = username;
        this.useDiscovery = useDiscovery;
    }

    @Override
    public void execute() {
        final OfflineLocalConnect.Body body = new OfflineLocalConnect.Body();
        body.productId = productId;
        body.username = username;

        // Kept final so the discovery listener can fall back to this first reply.
        final OfflineLocalConnect offlineLocalConnect = ApiClient.offlineLocalConnect(body);

        // hit success, return
        if (offlineLocalConnect != null && offlineLocalConnect.success) {
            postEvent(offlineLocalConnect);
            return;
        }

        // hit failed, start discovery
        if (useDiscovery) {
            DeviceDiscovery.getInstance().discover(new DeviceDiscovery.Listener() {
                @Override
                public void onDiscoveryFinished(ArrayList<DiscoveredDevice> discoveredDevices) {
                    // Saved before the loop because each attempt overwrites the stored base URL.
                    String previousBaseUrl = new UserPreferences().getOfflineBaseUrl();
                    for (DiscoveredDevice device : discoveredDevices) {
                        // The same body is resent after the base URL is switched, so each attempt
                        // goes to the discovered address.
                        new UserPreferences().setOfflineBaseUrl(device.ipAddress);
                        OfflineLocalConnect foundConnect = ApiClient.offlineLocalConnect(body);
                        if (foundConnect != null && foundConnect.success) {
                            // The working address stays as the offline base URL. Posting and
                            // returning here skip the restore below.
                            new UserPreferences().setUserDefinedOfflineIp(true);
                            postEvent(foundConnect);
                            return;
                        }
                    }

                    // discovery failed, return
                    new UserPreferences().setOfflineBaseUrl(previousBaseUrl);
                    // An unsuccessful but non-null first reply is posted as it is, keeping the
                    // server's message. Only a missing reply is replaced by fail().
                    if (offlineLocalConnect == null) {
                        fail();
                    } else {
                        postEvent(offlineLocalConnect);
                    }
                }

                @Override
                public void onDeviceFound(DiscoveredDevice device) {

                }
            });
        } else {
            if (offlineLocalConnect == null) {
                fail();
            } else {
                postEvent(offlineLocalConnect);
            }
        }
    }

    @Override
    protected void fail() {
        OfflineLocalConnect offlineLocalConnect = new OfflineLocalConnect();
        offlineLocalConnect.success = false;
        offlineLocalConnect.message = new Message();
        offlineLocalConnect.message.description = "Error communicating with server";
        postEvent(offlineLocalConnect);
    }
}
