/*
 * Stand-in for the LAN hub-discovery library (com.device.discovery, which no registry serves):
 * a search for the hub that looks at this machine's loopback only. It reports 127.0.0.1 when
 * something answers there on the hub's port 80, and never probes a private or public range.
 */
package com.device.discovery;

import com.device.discovery.model.DiscoveredDevice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public final class DeviceDiscovery {

    private static final int HUB_PORT = 80;
    private static final int TIMEOUT_MILLIS = 1000;
    private static final DeviceDiscovery INSTANCE = new DeviceDiscovery();

    /** Called on the search's own thread: each hub as it is found, then the whole list. */
    public interface Listener {

        void onDiscoveryFinished(ArrayList<DiscoveredDevice> discoveredDevices);

        void onDeviceFound(DiscoveredDevice device);
    }

    private DeviceDiscovery() {
    }

    public static DeviceDiscovery getInstance() {
        return INSTANCE;
    }

    /** Starts a search on a new thread and returns at once. */
    public void discover(final Listener listener) {
        Thread search = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<DiscoveredDevice> found = new ArrayList<>();
                InetAddress loopback = InetAddress.getLoopbackAddress();
                if (answers(loopback)) {
                    DiscoveredDevice device = new DiscoveredDevice(loopback.getHostAddress());
                    found.add(device);
                    listener.onDeviceFound(device);
                }
                listener.onDiscoveryFinished(found);
            }
        }, "device-discovery");
        search.setDaemon(true);
        search.start();
    }

    private static boolean answers(InetAddress address) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, HUB_PORT), TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
