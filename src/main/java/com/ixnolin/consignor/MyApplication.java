/*
 * Application for the whole process. onCreate starts xUtils, the database config, JPush and
 * JVerification, then installs the global uncaught-exception handler. It keeps a static User, read
 * lazily from SettingsPerf as Gson JSON and written back by setUser. It also keeps a registry of
 * open activities keyed by class name, which exit() finishes before ending the process.
 */
package com.ixnolin.consignor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.MyExceptionHandler;
import com.ixnolin.consignor.utils.SettingsPerf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApplication extends Application {
    private static final String TAG = "JPush";
    /**
     * Set at the end of onCreate and returned by getInstance.
     */
    private static MyApplication instance;
    private static User user;

    /**
     * Built by initDb during onCreate, so getDaoConfig returns null before then.
     */
    DbManager.DaoConfig daoConfig ;

    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    private int noPaymentWaybillOrderCount;

    /**
     * 磁盘缓存大小
     */
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 100;
    /**
     * 格式PNG
     */
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    /**
     * 质量
     */
    private static int DISK_IMAGECACHE_QUALITY = 100;

    /**
     * Adding a second activity under the same name replaces the first without finishing it.
     */
    private Map<String, Activity> activitys = new HashMap<String, Activity>();
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "[MyApplication] onCreate");
        super.onCreate();
        // xUtils is started before initDb, which builds the xUtils DaoConfig.
        x.Ext.init(this);
        initDb();
        JPushInterface.init(this);

        JPushInterface.getRegistrationID(this);
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.init(this);
        Thread.setDefaultUncaughtExceptionHandler(MyExceptionHandler.getInstance(getApplicationContext()));
        instance = this;

    }
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    // 关闭每个Activity
    public void exit() {
        // System.exit(0) is in finally, so the process ends even if finishing an activity throws.
        try {
            // Loops over a copy of the keys because removeActivity removes entries from the map
            // during the loop.
            for (String key : new ArrayList<String>(activitys.keySet())) {
                removeActivity(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 退出程序
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory(); // 程序在内存清理的时候执行
        System.gc();

    }

    public void addActivity(Activity v, String className) {
        activitys.put(className, v);
    }

    public Activity getActivity(String className) {
        return activitys.get(className);
    }

    /**
     * The entry is removed before finish, and an unknown name does nothing.
     */
    public void removeActivity(String className) {
        Activity v = activitys.get(className);
        if (null != v) {
            activitys.remove(className);
            v.finish();
        }
    }

    public Map<String, Activity> getActivitys() {
        return activitys;
    }

    /**
     * The stored JSON is parsed once; later calls return the cached object until setUser replaces
     * it.
     */
    public static User getUser_2() {
        if (user == null) {
            Gson gson = new Gson();
            String userTs = SettingsPerf.getUser(getInstance());
            user = gson.fromJson(userTs, User.class);
        }
        return user;
    }
    /**
     * Passing null clears only the in-memory copy, since SettingsPerf keeps the last stored JSON,
     * which getUser_2 reads back on its next call.
     */
    public static void setUser(User user) {
        MyApplication.user = user;
        if (user != null) {
            Gson gson = new Gson();
            String userts = gson.toJson(user);
            SettingsPerf.putUser(getInstance(), userts);
        }
    }

    public void initDb() {



         // With version 6, any version change drops the whole database in onUpgrade instead of
         // migrating it. Write-ahead logging is turned on each time the database opens.
         daoConfig = new DbManager.DaoConfig()
                .setDbName("consignor.db")
                .setDbVersion(6)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        try {
                            db.dropDb();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private boolean hasxy;

    public boolean isHasxy() {
        return hasxy;
    }

    public void setHasxy(boolean hasxy) {
        this.hasxy = hasxy;
    }

    public int getNoPaymentWaybillOrderCount() {
        return noPaymentWaybillOrderCount;
    }

    public void setNoPaymentWaybillOrderCount(int noPaymentWaybillOrderCount) {
        this.noPaymentWaybillOrderCount = noPaymentWaybillOrderCount;
    }

    /**
     * Writes SettingsPerf.getDebugUrl into the static field testHost of Contsant via reflection;
     * setAccessible lets it reach a private field, and set(null, ...) works because the field is
     * static.
     */
    private void setDebugHost() {
        try {
            Field fieldTestHost = Contsant.class.getDeclaredField("testHost");
            fieldTestHost.setAccessible(true);
            fieldTestHost.set(null, SettingsPerf.getDebugUrl(this));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
