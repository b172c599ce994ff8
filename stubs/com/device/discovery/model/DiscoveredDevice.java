/*
 * Stand-in for the LAN hub-discovery library's found-device model (com.device.discovery, which
 * no registry serves): the address a hub answered on.
 */
package com.device.discovery.model;

public class DiscoveredDevice {

    public String ipAddress;

    public DiscoveredDevice(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
