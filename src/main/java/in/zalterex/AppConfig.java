/*
 * Keeps one app-wide EventBus that sends and logs no no-subscriber events; getEventBus returns
 * null until init runs.
 */
package in.zalterex;

import de.greenrobot.event.EventBus;

public final class AppConfig {

    private static EventBus eventBus;

    public static void init() {
        eventBus = EventBus.builder()
                .sendNoSubscriberEvent(false)
                .logNoSubscriberMessages(false)
                .build();
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

}
