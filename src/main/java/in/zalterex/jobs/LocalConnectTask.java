/*
 * Sends Wi-Fi network credentials, a product id and account details to ApiClient.localConnect and
 * posts the LocalConnect reply. It reads no stored token; every field sent comes from the
 * constructor. A null reply is turned by fail() into a LocalConnect with success false and a fixed
 * error description.
 */
package in.zalterex.jobs;

import in.zalterex.http.ApiClient;
import in.zalterex.http.model.LocalConnect;
import in.zalterex.http.model.Message;
import in.zalterex.jobs.base.NetworkJob;

public final class LocalConnectTask extends NetworkJob<LocalConnect>
{
    private String ssid;
    private String ssidPassword;
    private String productId;
    private String username;
    private String password;
    private String email;

    public LocalConnectTask(String ssid, String ssidPassword, String productId, String username, String password, String email)
    {
        this.ssid = ssid;
        this.ssidPassword = ssidPassword;
        this.productId = productId;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    public void execute()
    {
        LocalConnect.Body body = new LocalConnect.Body();
        body.ssid = ssid;
        body.ssidPassword = ssidPassword;
        body.productId = productId;
        body.username = username;
        body.password = password;
        body.email = email;
        // Nothing is stored locally, and a reply with success false is posted just like a
        // successful one.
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
