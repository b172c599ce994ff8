package in.zalterex.jobs.base;

import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import in.zalterex.AppConfig;

/**
 * Base for the local and network jobs; postEvent publishes on the AppConfig bus.
 */
public abstract class BaseJob<T> extends com.path.android.jobqueue.Job {

    public BaseJob(String groupId, int priority) {
        super(new Params(priority).groupBy(groupId));
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected int getRetryLimit() {
        return 1;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }

    @Override
    public void onRun() throws Throwable {
        execute();
    }

    @Override
    protected void onCancel() {
        fail();
    }

    /**
     * The job's work, run by the job queue on its own thread.
     */
    public abstract void execute();

    /**
     * Posts the job's failure result; run when the job is cancelled after its retries.
     */
    protected abstract void fail();

    /**
     * Fragments register with this same AppConfig bus.
     */
    public void postEvent(T event) {
        AppConfig.getEventBus().post(event);
    }

}
