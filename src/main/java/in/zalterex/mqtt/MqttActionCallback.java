/*
 * Reacts to the outcome of asynchronous Paho MQTT actions, choosing its behaviour from the
 * MqttAction tag fixed at construction. Each result is written as a status change and/or a history
 * line on the connection that SubscriptionCache holds for the stored handle, and those calls
 * notify that connection's property listeners. A successful connect also restores the connection's
 * mapped topics on the client and then subscribes three topics taken from MainLotusActivity. A
 * subscribe result formats its message from the topic passed in args. Instances are created per
 * action, for example by MqttConnection.subscribe with SUBSCRIBE and the topic.
 */
package in.zalterex.mqtt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.orhanobut.logger.Logger;

import in.zalterex.R;
import in.zalterex.mqtt.client.SubscriptionCache;
import in.zalterex.mqtt.model.Subscription;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttActionCallback implements IMqttActionListener {

    public enum MqttAction {
        CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH
    }

    private Context context;
    /**
     * The status and history updates use this handle to look the connection up in
     * SubscriptionCache, while subscribing goes through the connection field.
     */
    private String clientHandle;
    private MqttAction action;
    /**
     * When no args are passed, this is an empty array, not null.
     */
    private String[] args;
    private MqttConnection connection;

    /**
     * A new instance of the ActionListener class for informing the user
     * (via UI elements and logging) of the progress of an action.
     * @param context the context where this is running
     * @param action a tag to identify the action
     * @param connection the connection the action belongs to
     */
    public MqttActionCallback(Context context, MqttAction action, MqttConnection connection,String... args) {
        this.context = context;
        this.action = action;
        this.connection = connection;
        // This dereferences connection, so a null connection fails here rather than later in a
        // callback.
        this.clientHandle = connection.getHandle();
        this.args = args;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        switch (action) {
            case CONNECT:
                // onConnected runs first: it marks the connection CONNECTED and re-subscribes
                // every topic already in its map. On a reconnect the three topics below are
                // already mapped, so subscribe skips them and only that re-subscribe covers them.
                onConnected();
                Logger.t("######").d("subscriptionName : " + in.zalterex.activity.MainLotusActivity.ackTopic);
                Logger.t("######").d("subscriptionName : " + in.zalterex.activity.MainLotusActivity.doActionTopic);
                // All three use QoS 0 and this connection's handle. Each goes through
                // MqttConnection.subscribe, which sends only topics absent from its map and
                // registers a SUBSCRIBE callback for each one it sends.
                Subscription ackSubscription = new Subscription(in.zalterex.activity.MainLotusActivity.ackTopic, 0, this.connection.getHandle(), true);
                Subscription doActionSubscription = new Subscription(in.zalterex.activity.MainLotusActivity.doActionTopic, 0, this.connection.getHandle(), true);
                Subscription remoteUpdateSubscription = new Subscription(in.zalterex.activity.MainLotusActivity.remoteUpdateTopic, 0, this.connection.getHandle(), true);
                try {
                    this.connection.subscribe(ackSubscription);
                    this.connection.subscribe(doActionSubscription);
                    this.connection.subscribe(remoteUpdateSubscription);
                } catch (MqttException e) {
                    // One try block covers all three calls, so an exception from an earlier
                    // subscribe skips the later ones; the error is only printed.
                    System.out.println("MqttException whilst subscribing: " + e.getMessage());
                }
                break;
            case PUBLISH:
                onPublishSuccess();
                break;
            case SUBSCRIBE:
                onSubscribeSuccess();
                break;
            case DISCONNECT:
                onDisconnected();
                break;
            default:
                break;
        }
    }

    private void onPublishSuccess() {
        SubscriptionCache.getInstance(context)
                .getConnection(clientHandle).addHistory(context.getString(R.string.toast_pub_success));
        System.out.print("Published");
    }

    private void onSubscribeSuccess() {
        MqttConnection connection = SubscriptionCache.getInstance(context)
                .getConnection(clientHandle);
        // args holds the topic passed by subscribe, which fills the placeholders of the success
        // string.
        String message = context.getString(R.string.toast_sub_success,(Object[])args);
        connection.addHistory(message);
        System.out.print(message);
    }

    private void onDisconnected() {
        MqttConnection connection = SubscriptionCache.getInstance(context)
                .getConnection(clientHandle);
        // The status is set before the history line is added, so listeners already see
        // DISCONNECTED when the history event fires.
        connection.setStatus(MqttConnection.ConnectionStatus.DISCONNECTED);
        connection.addHistory(context.getString(R.string.toast_disconnected));
        Log.i("ActionListener", connection.getHandle() + " disconnected.");
        Intent intent = new Intent();
        intent.setClassName(context, "org.eclipse.paho.android.sample.activity.MainActivity");
        intent.putExtra("handle", clientHandle);
    }

    private void onConnected() {
        MqttConnection connection = SubscriptionCache.getInstance(context)
                .getConnection(clientHandle);
        connection.setStatus(MqttConnection.ConnectionStatus.CONNECTED);
        connection.addHistory("Client Connected");
        Log.i("ActionListener", connection.getHandle() + " connected.");

        /* Now subscribe to any pre-existing topics */
        try {
            // getSubscriptions returns a fresh list built from the map's values, so iterating it
            // is unaffected by changes to the map.
            List<Subscription> list = this.connection.getSubscriptions();
            for (Subscription subscription : list) {
                Log.i("ActionListener", "Auto-subscribing to: " + subscription.getTopic()+ "@ QoS: " +subscription.getQos());
                // This calls the client directly with no action listener, so these
                // re-subscriptions add no history lines and leave the map unchanged.
                this.connection.getClient().subscribe(subscription.getTopic(), subscription.getQos());
            }
        } catch (MqttException e) {
            // A failure stops the loop, leaving later topics unsubscribed until the next
            // successful connect.
            Log.e("ActionListener", "Failed to Auto-Subscribe: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        switch (action) {
            case CONNECT:
                onConnectFailure(exception);
                break;
            case PUBLISH:
                onPublishFailure(exception);
                break;
            case SUBSCRIBE:
                onSubscribeFailure(exception);
                break;
            case DISCONNECT:
                onDisconnectFailure(exception);
                break;
            default:
                break;
        }
    }

    private void onPublishFailure(Throwable exception) {
        SubscriptionCache.getInstance(context)
                .getConnection(clientHandle).addHistory(context.getString(R.string.toast_pub_failed));
        System.out.print("Publish failed");
    }

    private void onSubscribeFailure(Throwable exception) {
        MqttConnection connection = SubscriptionCache.getInstance(context)
                .getConnection(clientHandle);
        // Unlike the success path, the failure message takes no topic, so args is not used here.
        String message = context.getString(R.string.toast_sub_failed);
        connection.addHistory(message);
        System.out.print(message);
    }

    private void onDisconnectFailure(Throwable exception) {
        MqttConnection connection = SubscriptionCache.getInstance(context)
                .getConnection(clientHandle);
        // A failed disconnect is still recorded as DISCONNECTED, not ERROR.
        connection.setStatus(MqttConnection.ConnectionStatus.DISCONNECTED);
        connection.addHistory("Disconnect Failed - an error occured");
    }

    private void onConnectFailure(Throwable exception) {
        MqttConnection connection = SubscriptionCache.getInstance(context)
                .getConnection(clientHandle);
        // Unlike DISCONNECTED, the ERROR status makes MqttConnection.toString show the
        // error-connecting text.
        connection.setStatus(MqttConnection.ConnectionStatus.ERROR);
        connection.addHistory("Client failed to connect");
        System.out.println("Client failed to connect");
    }

}
