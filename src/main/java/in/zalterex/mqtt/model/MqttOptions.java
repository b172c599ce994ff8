/*
 * Mutable settings bean for one MQTT connection. handle through cleanSession have setters. The
 * timeout, keep-alive and will fields have only getters, so they always keep their starting
 * values: 30, 60, an empty will, QoS 0 and not retained.
 */
package in.zalterex.mqtt.model;

import in.zalterex.mqtt.MqttConstants;

/**
 * What one MQTT connection is made with: the broker, the client, the credentials and the will.
 * Text values start empty (MqttConstants.EMPTY), which leaves them out of the connect options.
 */
public class MqttOptions {

    private String handle = MqttConstants.EMPTY;
    private String clientId = MqttConstants.EMPTY;
    private String serverHost = MqttConstants.EMPTY;
    /**
     * port starts at 0 and secure at false until set; nothing in this class checks the port's
     * range.
     */
    private int port;
    private boolean secure;
    private String userName = MqttConstants.EMPTY;
    private String password = MqttConstants.EMPTY;
    private boolean cleanSession;
    /**
     * No setter exists for these two values, so every instance reports 30 and 60.
     */
    private int connectionTimeout = 30;
    private int keepAliveInterval = 60;
    /**
     * With no will setters, every instance carries an empty will topic and message, will QoS 0 and
     * no retain flag.
     */
    private String willTopic = MqttConstants.EMPTY;
    private String willMessage = MqttConstants.EMPTY;
    private int willQos;
    private boolean willRetained;

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public String getWillTopic() {
        return willTopic;
    }

    public String getWillMessage() {
        return willMessage;
    }

    public int getWillQos() {
        return willQos;
    }

    public boolean isWillRetained() {
        return willRetained;
    }
}
