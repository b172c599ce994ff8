/*
 * Forwards the Paho Android service's trace calls to Logger, using each trace source as the log
 * tag. Debug lines go to d, while errors and exceptions go to e, the exception with its stack.
 */
package in.zalterex.mqtt;

import com.orhanobut.logger.Logger;

import org.eclipse.paho.android.service.MqttTraceHandler;

/**
 * Writes the MQTT service's trace lines to the log.
 */
public class MqttTraceCallback implements MqttTraceHandler {

    @Override
    public void traceDebug(String source, String message) {
        Logger.t(source).d(message);
    }

    @Override
    public void traceError(String source, String message) {
        Logger.t(source).e(message);
    }

    @Override
    public void traceException(String source, String message, Exception e) {
        Logger.t(source).e(e, message);
    }
}
