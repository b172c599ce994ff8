package in.zalterex;

import android.app.Application;
import android.content.Context;

import com.path.android.jobqueue.JobManager;
import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import in.zalterex.http.ApiClient;
import in.zalterex.data.db.DbMigration;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AlphaOne extends Application {

    private static AlphaOne instance;
    public JobManager jobManager;

    /**
     * Null until onCreate has run; only onCreate assigns it. Adapters such as CurtainAdapter read
     * jobManager through this without a null check.
     */
    public static synchronized AlphaOne getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        Logger.init("###SKYBOT")
                .logLevel(LogLevel.NONE)
                .methodCount(0)
                .hideThreadInfo();
        com.path.android.jobqueue.config.Configuration config = new com.path.android.jobqueue.config.Configuration.Builder(getBaseContext())
                .minConsumerCount(6)
                .maxConsumerCount(12)
                .loadFactor(8)
                .consumerKeepAlive(180)
                .build();
        // Built after the Crashlytics and Logger setup and before ApiClient and the database
        // setup, so jobManager is ready once onCreate returns.
        jobManager = new JobManager(this, config);
        AppConfig.init();

        ApiClient.init();

        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this)
                .schemaVersion(2L)
                .migration(new DbMigration())
                .build());
    }

    public Context getAppContext() {
        return this;
    }

}
