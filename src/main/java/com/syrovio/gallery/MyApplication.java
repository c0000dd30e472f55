/*
 * Application subclass that sets up process-wide services and hands them out through static
 * getters. Loading the class installs a global refresh-header factory, and the constructor
 * registers keys for the share platforms. onCreate stores the instance and context statics, starts
 * networking, opens two local databases and pre-initializes analytics. Chat, full analytics and
 * crash reporting start only when the first-run flag is false. The static helpers read the context
 * field, so they work only after onCreate has run, and a stop callback puts the unread chat count
 * on the launcher badge on one manufacturer's devices.
 */
package com.syrovio.gallery;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.syrovio.gallery.easemob.DemoHelper;
import com.syrovio.gallery.easemob.common.interfaceOrImplement.UserActivityLifecycleCallbacks;
import com.syrovio.gallery.network.RetrofitServiceManager;
import com.syrovio.gallery.network.TokenServiceManager;
import com.syrovio.gallery.utils.AppBadgeUtil;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.hyphenate.chat.EMClient;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.xiaoyehai.landsurvey.greendao.DaoMaster;
import com.xiaoyehai.landsurvey.greendao.DaoSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class MyApplication extends Application {
    private static MyApplication mApp;
    private static Context context;
    private UserActivityLifecycleCallbacks mLifecycleCallbacks;

    private static DaoSession mDaoSession; // 历史用户的表的管理类
    public static final String HISTORY_USER = "history_user.db"; // 历史用户的表

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }
    /**
     * Returns the callbacks object built in the constructor, so it is never null once the instance
     * exists.
     */
    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }


    public static List<Activity> unDestroyActivityList = new ArrayList<>();

    /**
     * Returns the instance stored in onCreate; it is null before onCreate runs.
     */
    public static MyApplication getInstance(){
        return mApp;
    }
    public static Context getMyApplicationContext(){
        return context;
    }

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards gets this
        // header unless it sets its own, and each layout gets its own new MaterialHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //开始设置全局的基本参数（这里设置的是全局的Header样式）
                layout.setEnableHeaderTranslationContent(false);

                layout.setEnableOverScrollBounce(true);//是否启用越界回弹
                layout.setPrimaryColorsId(R.color.grey01, android.R.color.white,android.R.color.white);//全局设置主题颜色

                MaterialHeader materialHeader = new MaterialHeader(context);
                materialHeader.setColorSchemeResources(R.color.grey01, R.color.grey01);
                return materialHeader;
            }
        });
    }





    /**
     * Runs before attachBaseContext and onCreate, so the share platforms are configured before any
     * share call can happen.
     */
    public MyApplication() {

        // 第三方分享(友盟)
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://api.weibo.com/oauth2/default.html");

        //腾讯QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");

        mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Both statics must be set before the steps below, because initSomeSdk, initEasemob and
        // getAppName all read context.
        mApp = this;
        context = this;
         Log.i("wwSTBACKff", "--------------走了--------->" + "onCreate");

        //初始化网络
        RetrofitUrlManager.getInstance().setDebug(false);
        RetrofitServiceManager.init(this);
        TokenServiceManager.init(this);

        // Opens the history-user database and then the message database, and each gets its own
        // session; getmDaoSession and getDaoInstant2 return null until these steps have run.
        initGreenDao();

        setupMessageDatabase();


        // Pre-initialization runs on every launch, while the full UMConfigure.init happens only
        // inside initSomeSdk.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "RELEASE");
        UMConfigure.setLogEnabled(false);

        //这个地方让app在没同意隐私的时候 不去自动登录环信
        boolean isFirstCome = SpUtilCommon.getInstance(context).getIsFirstCome();
        if (!isFirstCome) {// 同意隐私政策(不是第一次进入app)
            //umeng 我的项目 友盟统计
            // 和 CrashReport 崩溃收集
            initSomeSdk();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // isFirstCome is the value captured when onCreate ran, so this callback does not
                // see a later change to the saved flag until the process restarts.
                if (!isFirstCome) {
                    if (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                        int unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
                        // A count of zero skips the call, which leaves any badge number already
                        // shown unchanged.
                        if (unreadMsgCount > 0) {
                            new AppBadgeUtil().setXiaoMiBadgeNum(activity, unreadMsgCount);
                        }

                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * appbugly 环信init
     */
    public static void initSomeSdk() {
        //环信  初始化
        initEasemob();
        //初始化SDK
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY"
                , "RELEASE", UMConfigure.DEVICE_TYPE_PHONE, "");

        // Public and static so that it can also be called after onCreate, for example once consent
        // is given; it depends on context already being set.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);


    }

    private static DaoSession messageDaoSession;
    /**
     * Builds a session for message.db that is kept apart from the history session, so the two
     * databases never share DAOs.
     */
    private void setupMessageDatabase() {
        //创建数据库message.db
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "message.db", null);
        //获取可写数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        //获取数据库对象
        DaoMaster daoMaster = new DaoMaster(db);
        //获取dao对象管理者
        messageDaoSession = daoMaster.newSession();
    }
    private void initGreenDao() {
        // regular SQLite database
        // 初始化历史管理表
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, HISTORY_USER);
        // getWritableDatabase creates the file on first use, so this disk work happens on the main
        // thread during startup.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }
    public static DaoSession getDaoInstant2() {
        return messageDaoSession;
    }
    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }


    private static void initEasemob() {
        // For example, a secondary process named with a suffix after the package name does not
        // match the package name, so only the main process initializes the chat SDK.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回

        if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {

            // 则此application::onCreate 是被service 调用的，直接返回
            return;
        }
        DemoHelper.getInstance().init(context);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the empty string when the package lookup throws, so callers never get null from this
     * path.
     */
    public static String getAppVersionName() {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Walks the running-process list and returns the name of the first entry whose pid matches;
     * returns null when none matches.
     */
    private static String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time the SDKs above initialize.
        MultiDex.install(this);
    }


}
