/*
 * Checks under Robolectric that the Application is wired up. A job queued on its job manager must
 * deliver its event to a main-thread subscriber, and Realm's default instance must store a
 * DeviceRealm and find it again by uuid.
 */
package in.zalterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalterex.event.IntHolder;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.jobs.base.LocalJob;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class AlphaOneTest {

    /**
     * Posts 7 on success and -1 from fail, so asserting 7 tells a normal run from a failed one.
     */
    static final class PingJob extends LocalJob<IntHolder> {
        @Override
        public void execute() {
            postEvent(new IntHolder(7));
        }

        @Override
        protected void fail() {
            postEvent(new IntHolder(-1));
        }
    }

    public static final class Subscriber {
        /**
         * volatile because the job posts from another thread while the test thread polls this
         * field.
         */
        volatile IntHolder received;

        public void onEventMainThread(IntHolder event) {
            received = event;
        }
    }

    @Test
    public void applicationStartsJobQueueEventBusAndRealm() throws Exception {
        AlphaOne app = (AlphaOne) RuntimeEnvironment.getApplication();
        assertSame(app, AlphaOne.getInstance());

        Subscriber subscriber = new Subscriber();
        AppConfig.getEventBus().register(subscriber);
        app.jobManager.addJobInBackground(new PingJob());
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds. Each round idles the main looper so queued main-thread
        // deliveries run, then sleeps 20 ms to give the job's thread time.
        while (subscriber.received == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Unregistered before the asserts, so a failed check does not leave the subscriber
        // receiving events.
        AppConfig.getEventBus().unregister(subscriber);
        assertNotNull("the job's event reached the main-thread subscriber", subscriber.received);
        assertEquals(7, subscriber.received.value);

        Realm realm = Realm.getDefaultInstance();
        DeviceRealm device = new DeviceRealm();
        device.setUuid("dev-1");
        device.setName("Lamp");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(device);
        realm.commitTransaction();
        DeviceRealm found = realm.where(DeviceRealm.class).equalTo("uuid", "dev-1").findFirst();
        realm.close();
        assertEquals("Lamp", found.getName());
    }
}
