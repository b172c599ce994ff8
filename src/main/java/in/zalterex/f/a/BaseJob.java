package in.zalterex.f.a;

import com.c.a.a.f_2;
import com.c.a.a.h_2;

import in.zalterex.AppConfig;

/**
 * Base for the local and network jobs; postEvent publishes on the AppConfig bus.
 */
public abstract class BaseJob<T> extends com.c.a.a.b_2 {

    public BaseJob(String groupId, int priority) {
        super(new f_2(priority).a(groupId));
    }

    @Override
    public void e() {
    }

    @Override
    protected int j() {
        return 1;
    }

    @Override
    protected h_2 a(Throwable throwable, int runCount, int maxRunCount) {
        return h_2.a(runCount, 1000L);
    }

    /**
     * Fragments register with this same AppConfig bus.
     */
    public void postEvent(T task) {
        AppConfig.getConfig().post(task);
    }

}
