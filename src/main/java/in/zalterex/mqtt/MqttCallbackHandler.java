package in.zalterex.mqtt;

import android.content.Context;
import android.util.Log;

import in.zalterex.R;
import in.zalterex.mqtt.client.SubscriptionCache;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallbackHandler implements MqttCallback {

    /** {@link Context} for the application used to format and import external strings**/
    private Context context;
    /** Client handle to reference the connection that this handler is attached to**/
    private String handle;

    /**
     * Creates an <code>MqttCallbackHandler</code> object
     * @param context The application's context
     * @param handle The handle of the connection
     */
    public MqttCallbackHandler(Context context, String handle){
        this.context = context;
        this.handle = handle;
    }

    @Override
    public void connectionLost(Throwable cause) {

        // A null cause leaves both history and status untouched.
        if (cause != null) {

            Log.d("MqttCallbackHandler", "Connection Lost: " +cause.getMessage());
            // This handler relies on a connection being cached under handle for every callback.
            MqttConnection connection = SubscriptionCache.getInstance(context).getConnection(handle);
            connection.addHistory("Connection Lost");
            connection.setStatus(MqttConnection.ConnectionStatus.DISCONNECTED);

        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {

        MqttConnection mqttConnection = SubscriptionCache.getInstance(context).getConnection(handle);

        // The connection stores the message before the history line is added. The notification
        // text also decodes the payload with the platform default charset and appends QoS and the
        // retained flag to the topic.
        mqttConnection.onMessageArrived(topic, message);

        //formatting the body of the notification
        String notificationText = context.getString(R.string.messageRecieved, new String(message.getPayload()),topic+";qos:" +message.getQos()+
                ";retained:" +message.isRetained());
        Log.i("MqttCallbackHandler", notificationText);
        mqttConnection.addHistory(notificationText);

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Do nothing
    }
}
