package in.zalterex;

import android.app.Application;
import android.content.Context;

import com.c.a.a.d_2;
import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import in.zalterex.http.ApiClient;
import in.zalterex.d.RealmModels.DbMigration;

import io.fabric.sdk.android.Fabric;
import io.realm.p;
import io.realm.s;

public class AlphaOne extends Application {

    private static AlphaOne instance;
    public d_2 eventBus;

    /**
     * Null until onCreate has run; only onCreate assigns it. Adapters such as CurtainAdapter read
     * eventBus through this without a null check.
     */
    public static synchronized AlphaOne getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        Logger.a("###SKYBOT")
                .a(LogLevel.NONE)
                .a(0)
                .a();
        com.c.a.a.b.a_2 config = new com.c.a.a.b.a_2.a_3(getBaseContext())
                .c(6)
                .b(12)
                .d(8)
                .a(180)
                .a();
        // Built after the Crashlytics and Logger setup and before ApiClient and the database
        // setup, so eventBus is ready once onCreate returns.
        eventBus = new d_2(this, config);
        AppConfig.init();

        ApiClient.init();

        p.b(new s.a_2(this)
                .a(2L)
                .a(new DbMigration())
                .a());
    }

    public Context getAppContext() {
        return this;
    }

}
