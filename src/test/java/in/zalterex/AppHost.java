/*
 * Runs the app once on the host JVM. main starts an ApiStandIn server and the Broker, publishes
 * their addresses as system properties, then runs Launch through JUnitCore so Robolectric boots
 * everything in this same process. Launch renders the launcher activity's window into a 720×1280
 * bitmap. Both servers are stopped in finally whatever the run does, and the exit code is 0 only
 * when the run succeeded.
 */
package in.zalterex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.ApiStandIn;

/**
 * The start command (see the README): does the host's part of starting the app. It runs the API
 * stand-in (the hub's endpoints on port 80) and mosquitto, points the app's settings at them,
 * then lets Robolectric start the app as Android would, the Application and then the launcher
 * activity named in the manifest, and writes a picture of the first screen to
 * target/first-screen.png.
 */
public final class AppHost {

    public static void main(String[] args) throws Exception {
        ApiStandIn server = new ApiStandIn(0, 80);
        server.start();
        // The API port is read back from the server, not fixed. The properties must be set before
        // JUnitCore starts, because that is when the app is built.
        System.setProperty("zalterex.api.url", "http://127.0.0.1:" + server.getApiPort() + "/app/1.3/");
        System.setProperty("zalterex.hub.setup.url", "http://127.0.0.1:" + server.getApiPort());
        Broker broker = Broker.start();
        Result result;
        try {
            // JUnitCore runs in this JVM, so the properties set here and by Broker.start,
            // including the trust store, are visible to the app.
            result = JUnitCore.runClasses(Launch.class);
        } finally {
            broker.stop();
            server.stop();
        }
        // JUnitCore prints nothing by itself, so each failure's trace is written out before the
        // exit status reports the result.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // The MQTT binding is registered before the launcher starts, because the main screen
            // it may open at once binds that service.
            TestSupport.bindMqttService();
            // The launcher is looked up from the manifest rather than named, so the run follows
            // whatever activity the manifest declares.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
            // Runs work the activity posted during setup, so the screen is drawn in its settled
            // state.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // The decor view is measured and laid out at exactly 720×1280 by hand, which fixes the
            // size of what gets drawn.
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + main.getSimpleName() + "; first screen: " + file.getAbsolutePath());
        }
    }
}
