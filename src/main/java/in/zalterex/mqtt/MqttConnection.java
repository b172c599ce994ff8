package in.zalterex.mqtt;

import android.content.Context;

import in.zalterex.R;
import in.zalterex.mqtt.client.MessageListener;
import in.zalterex.mqtt.model.ReceivedMessage;
import in.zalterex.mqtt.model.Subscription;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * State for one client connection: the Paho client, status, timestamped history, subscriptions
 * keyed by topic and received messages. Property listeners hear of history and status changes.
 */
public class MqttConnection {
    public enum ConnectionStatus {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE
    }

    /**
     * Unique handle to identify the connection.
     */
    private String handle = null;

    /**
     * Client ID
     */
    private String clientId = null;

    /**
     * The connection listeners. These are told when a property of the connection changes.
     */
    private ArrayList<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

    private Context context = null;

    private MqttAndroidClient client = null;

    private ConnectionStatus status = ConnectionStatus.NONE;

    private ArrayList<String> history = null;

    private long lastUpdated = -1;

    /**
     * The Paho Connection Options
     */
    private MqttConnectOptions connectOptions;

    private String serverHost = null;

    private int port = 0;

    private boolean secure = true;

    /**
     * A map to hold the subscription status of topics for this connection
     */
    private Map<String, Subscription> subscriptions = new HashMap<String, Subscription>();

    /**
     * Messages received on this connection, newest first
     */
    private ArrayList<ReceivedMessage> messages = new ArrayList<ReceivedMessage>();

    private ArrayList<MessageListener> messageListeners = new ArrayList<MessageListener>();

    /**
     * Creates a connection
     * @param handle The unique handle of the connection
     * @param clientId The client ID for the connection
     * @param serverHost The server hostname
     * @param port The server port
     * @param context The context of sending activity.
     * @param client The connection Paho Android Client
     */
    public MqttConnection(String handle, String clientId, String serverHost, int port, Context context, MqttAndroidClient client, boolean secure) {
        this.handle = handle;
        this.clientId = clientId;
        this.serverHost = serverHost;
        this.port = port;
        this.context = context;
        this.client = client;
        this.secure = secure;
        // history must exist before addHistory runs on the next line, or the constructor would
        // throw a NullPointerException.
        this.history = new ArrayList<String>();
        addHistory("Client: "+clientId+" created");
    }

    /**
     * Creates a MQTT Connection with a new Paho Android client
     * @param handle The unique handle of the connection
     * @param clientID The client ID for the connection
     * @param serverHost The server hostname
     * @param port The server port
     * @param context The context of sending activity.
     */
    public static MqttConnection create (String handle, String clientID, String serverHost, int port, Context context, boolean secure) {
        MqttAndroidClient client;
        String serverProtocol;
        if(secure) {
            serverProtocol = "ssl://";
        }
        else {
            serverProtocol = "tcp://";
        }
        String mqttConnUri = serverProtocol+ serverHost  + ":" + port ;

        client = new MqttAndroidClient(context, mqttConnUri, clientID);
        return new MqttConnection(handle, clientID, serverHost, port, context, client, secure);
    }

    /**
     * Add the current time and a new entry to the connection record
     * history.
     * @param line A line to add to the history
     */
    public void addHistory(String line) {
        // A new formatter per call, built from the resource pattern. Each entry is the line
        // followed by the formatted timestamp string.
        DateFormat dateFormat =  new SimpleDateFormat(context.getString(R.string.connection_dateFormat));
        Date date = new Date();
        String timestamp = context.getString(R.string.timestamp,dateFormat.format(date));
        history.add(line+timestamp);
        // The event carries null old and new values, so listeners must reread the history rather
        // than diff it.
        firePropertyChange(new PropertyChangeEvent(this, "history", null, null));
    }

    public String getHandle() {
        return handle;
    }

    /**
     *
     * @return true when the client is connected to the server
     */
    public boolean isConnected() {
        return status == ConnectionStatus.CONNECTED;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    public void setStatus(ConnectionStatus status) {
        this.status = status;
        firePropertyChange(new PropertyChangeEvent(this, "connectionStatus", null, null));
    }

    /**
     * Returns the client ID, the 'status' of the client and the server host.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(clientId);
        sb.append("\n ");
        switch(status) {
            case CONNECTED:
                sb.append(context.getString(R.string.connection_connected_to));
                break;
            case DISCONNECTED:
                sb.append(context.getString(R.string.connection_disconnected_from));
                break;
            case NONE:
                sb.append(context.getString(R.string.connection_unknown_status));
                break;
            case CONNECTING:
                sb.append(context.getString(R.string.connection_connecting_to));
                break;
            case DISCONNECTING:
                sb.append(context.getString(R.string.connection_disconnecting_from));
                break;
            case ERROR:
                sb.append(context.getString(R.string.connection_error_connecting_to));
                break;
        }
        sb.append(" ").append(serverHost);
        return sb.toString();
    }

    public boolean equals(Object o) {
        if(!(o instanceof MqttConnection)) {
            return false;
        }
        MqttConnection other = (MqttConnection) o;
        // Equality is by handle alone, so handle must be non-null on the receiver.
        return this.handle.equals(other.handle);
    }

    public MqttAndroidClient getClient() {
        return client;
    }

    public void setConnectOptions(MqttConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public void addListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    private void firePropertyChange(PropertyChangeEvent event) {
        // A listener that adds another listener from inside propertyChange makes this ArrayList
        // iterator throw ConcurrentModificationException.
        Iterator<PropertyChangeListener> iterator = listeners.iterator();
        while(iterator.hasNext()) {
            PropertyChangeListener listener = iterator.next();
            listener.propertyChange(event);
        }
    }

    /**
     * Subscribe to a topic that has not yet been subscribed to
     * @param subscription the subscription to add
     */
    public void subscribe(Subscription subscription) throws MqttException {
        // The topic is the key, so a second call for the same topic with a different QoS is
        // ignored.
        if (!subscriptions.containsKey(subscription.getTopic())) {

            String topicAdded[] = {subscription.getTopic()};
            MqttActionCallback actionListener = new MqttActionCallback(context, MqttActionCallback.MqttAction.SUBSCRIBE, this, topicAdded);
            // Paho answers asynchronously through actionListener. The map entry is added as soon
            // as the request is sent, before any acknowledgement. If subscribe throws, nothing is
            // recorded.
            getClient().subscribe(subscription.getTopic(), subscription.getQos(), null, actionListener);
            subscriptions.put(subscription.getTopic(), subscription);

        }
    }

    /**
     * Get an array of all the subscriptions to this client
     * @return An array of all the subscriptions to this client
     */
    public ArrayList<Subscription> getSubscriptions() {

        // A copy, so callers may iterate it while the map changes.
        ArrayList<Subscription> list = new ArrayList<Subscription>();
        list.addAll(this.subscriptions.values());
        return list;
    }

    public void addMessageListener(MessageListener listener) {
        this.messageListeners.add(listener);
    }

    public void onMessageArrived(String topic, MqttMessage message) {

        ReceivedMessage receivedMessage = new ReceivedMessage(topic, message);

        // Inserting at index 0 keeps the list newest first.
        messages.add(0, receivedMessage);

        // Only an exact topic match updates a subscription. A message received through a wildcard
        // filter carries a concrete topic, which does not equal the filter used as the map key.
        if (subscriptions.containsKey(topic)){
            // The payload is decoded with the platform default charset.
            subscriptions.get(topic).setMapKey(new String(message.getPayload()));
        }

        // Listeners run after the message is stored, so they can already find it in getMessages.
        Iterator<MessageListener> iterator = this.messageListeners.iterator();
        while(iterator.hasNext()) {
            MessageListener listener = iterator.next();
            listener.onMessage(receivedMessage);
        }
    }

    public ArrayList<ReceivedMessage> getMessages() {
        return messages;
    }

}
