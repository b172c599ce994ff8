package in.zalterex.jobs;

import in.zalterex.http.ApiClient;
import in.zalterex.http.model.LocalConnect;
import in.zalterex.http.model.Message;
import in.zalterex.jobs.base.NetworkJob;

/**
 * Sends the six constructor values to the local connect call. No stored token is added.
 */
public final class LocalConnectTask extends NetworkJob<LocalConnect>
{
    private String deviceSerial;
    private String localIp;
    private String localPort;
    private String username;
    private String password;
    private String apiKey;

    public LocalConnectTask(String deviceSerial, String localIp, String localPort, String username, String password, String apiKey)
    {
        this.deviceSerial = deviceSerial;
        this.localIp = localIp;
        this.localPort = localPort;
        this.username = username;
        this.password = password;
        this.apiKey = apiKey;
    }

    @Override
    public void execute()
    {
        LocalConnect.Body body = new LocalConnect.Body();
        // The body's field names differ from the inputs: deviceSerial goes in ssid, localIp in
        // ssidPassword, localPort in productId, apiKey in email.
        body.ssid = deviceSerial;
        body.ssidPassword = localIp;
        body.productId = localPort;
        body.username = username;
        body.password = password;
        body.email = apiKey;
        LocalConnect response = ApiClient.localConnect(body);
        if (response == null) {
            fail();
            return;
        }
        postEvent(response);
    }

    @Override
    protected void fail()
    {
        LocalConnect result = new LocalConnect();
        result.success = false;
        result.message = new Message();
        result.message.description = "Error communicating with server";
        postEvent(result);
    }
}
