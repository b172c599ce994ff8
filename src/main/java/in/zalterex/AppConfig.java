package in.zalterex;

import a.a.a.c;

public final class AppConfig {

    private static c config;

    public static void init() {
        config = c.b()
                .b(false)
                .a(false)
                .a();
    }

    /**
     * Returns null until init() has run. AlphaOne.onCreate calls init() once.
     */
    public static c getConfig() {
        return config;
    }

}
