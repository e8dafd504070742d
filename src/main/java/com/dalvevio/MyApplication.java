/*
 * Application subclass that keeps app-wide state on a static singleton: language areas and the
 * chosen one, service nodes, device icons, phone info and activity lifecycle callbacks. onCreate
 * sets the singleton and configures xlog to write to logcat and to a log file on external storage.
 * start, which runs its body only once, then loads language areas, picks the language in initLang,
 * initializes server domains and the SDK, starts the device-list task and loads cached icons. It
 * ends by installing a default crash handler and launching a thread that reconnects to the server
 * when responses stop arriving. Other classes reach this state through getInstance(), which
 * returns null until onCreate has run.
 */
package com.dalvevio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.dalvevio.Callbacks.SuperActivityLifecycleCallbacks;
import com.dalvevio.HttpResponse.DeviceICO;
import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.ServiceNode;
import com.dalvevio.ServerConfigInit.LanguageAreaInitTask;
import com.dalvevio.ServerConfigInit.ServerDomainInitTasK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.utils.LanguageUtils;
import com.dalvevio.http.GetDeviceIconTask;
import com.dalvevio.params.C_PhoneInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {
    protected C_PhoneInfoModel mC_phoneInfoModel = new C_PhoneInfoModel();
    protected SuperActivityLifecycleCallbacks activityLifecycleCallbacks = new SuperActivityLifecycleCallbacks();
    /**
     * Maps each trimmed type value to its icon, rebuilt from the list by setDeviceICOS.
     * getDeviceICOsMap hands out this same map, not a copy.
     */
    protected Map<String, String> mDeviceICOsMap = new HashMap<>();
    // 日志输出目录
    public static final String SDCARD_LOG = "/0_SupperApp/";
    /**
     * 组名之开关状态集合
     */
    public static HashMap<String, Boolean> mGroupSwitchStateMap = new HashMap<>();
    private static final String TAG = "MyApplication";
    /**
     * Log directory under external storage, set in onCreate.
     */
    protected String path;
    protected List<DeviceICO> mDeviceICOS;

    /**
     * Returns the instance stored in onCreate, or null before onCreate has run.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * 当前语言国家代码
     */
    protected String currentLangCode;
    protected static MyApplication mInstance;
    /**
     * The language area chosen by initLang or set directly. VirtualDeviceType reads its language
     * code to pick which description to show.
     */
    protected LanguageArea mLanguageArea;
    protected List<LanguageArea> mLanguageAreas;
    protected List<ServiceNode> mServiceNodes;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Must be built before initLog, because the file printer takes this directory.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + SDCARD_LOG;
        initLog();
    }

    /**
     * Once start has set this flag, later calls to start do nothing.
     */
    private boolean init = false;

    public void start() {
        if (!init) {
            init = true;
            // initLang searches the language-area list, so it must run after this call. If the
            // list is still empty, no area matches, the English lookup throws on get(0), and
            // initLang's catch leaves the language area unchanged.
            LanguageAreaInitTask.init();
            initLang();
            ServerDomainInitTasK.init();
            SeeTimeSmartSDK.getInstance().init(this);
            // 开启获取设备列表任务
            SeeTimeSmartSDK.getInstance().startGetUserDeviceListTask();
            // 读取缓存的设备图标
            GetDeviceIconTask getDeviceIconTask = new GetDeviceIconTask();
            // The cached list goes through setDeviceICOS to fill the icon map. A null result is
            // ignored there, so the map stays as it was.
            List<DeviceICO> deviceICOs = getDeviceIconTask.getCachedData();
            setDeviceICOS(deviceICOs);

            // Set after the SDK startup above. It becomes the handler for every thread that has no
            // handler of its own.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(mInstance));
            // The check task loops forever, so this thread runs for the life of the process.
            Thread thread = new Thread(new ServiceAliveCheckTask());
            thread.start();
        }
    }

    public Map<String, String> getDeviceICOsMap() {
        return mDeviceICOsMap;
    }

    /**
     * Replaces the map; the next setDeviceICOS call clears and refills this replacement.
     */
    public void setDeviceICOsMap(Map<String, String> mDeviceICOsMap) {
        this.mDeviceICOsMap = mDeviceICOsMap;
    }

    public List<DeviceICO> getDeviceICOS() {
        return mDeviceICOS;
    }

    /**
     * A null list is ignored, which keeps the old map and list. Otherwise the map is cleared and
     * rebuilt with trimmed type values as keys. For example, " 0301 " and "0301" share one key,
     * and the icon of the later entry wins.
     */
    public void setDeviceICOS(List<DeviceICO> DeviceICOS) {
        if (DeviceICOS != null) {
            mDeviceICOsMap.clear();
            // An entry that fails (no type value) is left out of the map; the others still go in.
            for (int i = 0; i < DeviceICOS.size(); i++) {
                try {
                    mDeviceICOsMap.put(DeviceICOS.get(i).getTypeValue().trim(), DeviceICOS.get(i).getICO());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mDeviceICOS = DeviceICOS;
        }
    }

    public SuperActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return activityLifecycleCallbacks;
    }

    public void setActivityLifecycleCallbacks(SuperActivityLifecycleCallbacks activityLifecycleCallbacks) {
        this.activityLifecycleCallbacks = activityLifecycleCallbacks;
    }

    public LanguageArea getLanguageArea() {
        return mLanguageArea;
    }

    public void setLanguageArea(LanguageArea mLanguageArea) {
        this.mLanguageArea = mLanguageArea;
    }

    /**
     * Creates an empty list on first access, so callers never get null. After
     * setLanguageAreas(null), the next call creates a fresh list.
     */
    public List<LanguageArea> getLanguageAreas() {
        if (mLanguageAreas == null) {
            mLanguageAreas = new ArrayList<>();
        }
        return mLanguageAreas;
    }

    public void setLanguageAreas(List<LanguageArea> mLanguageAreas) {
        this.mLanguageAreas = mLanguageAreas;
    }

    /**
     * Same lazy creation as getLanguageAreas, applied to service nodes.
     */
    public List<ServiceNode> getServiceNodes() {
        if (mServiceNodes == null) {
            mServiceNodes = new ArrayList<>();
        }
        return mServiceNodes;
    }

    public C_PhoneInfoModel getC_phoneInfoModel() {
        return mC_phoneInfoModel;
    }

    public void setC_phoneInfoModel(C_PhoneInfoModel mC_phoneInfoModel) {
        this.mC_phoneInfoModel = mC_phoneInfoModel;
    }

    public void setServiceNodes(List<ServiceNode> serviceNodes) {
        this.mServiceNodes = serviceNodes;
    }


    private void initLog() {
        // VERBOSE lets every level through, while the interceptor drops records tagged with any of
        // the three listed tags. Records reach logcat and files under path.
        LogConfiguration config = new LogConfiguration.Builder().logLevel(LogLevel.VERBOSE)    // 指定日志级别，低于该级别的日志将不会被打印
                .tag(TAG)      // 指定 TAG
                .b()
                .addInterceptor(new BlacklistTagsFilterInterceptor(     // 添加黑名单 TAG 过滤器
                        "blacklist1", "blacklist2", "blacklist3"))
                .build();
        Printer androidPrinter = new AndroidPrinter();// 通过 android.util.Log 打印日志的打印器
        Printer consolePrinter = new ConsolePrinter();// 通过 System.out 打印日志到控制台的打印器
        Printer filePrinter = new FilePrinter             // 打印日志到文件的打印器
                .Builder(path) // 指定保存日志文件的路径
                .fileNameGenerator(new MyDateFileNameGenerator())        // 指定日志文件名生成器
                .backupStrategy(new NeverBackupStrategy())               // 指定日志文件备份策略
                .logFlattener(new ClassicFlattener())                    // 指定日志平铺器
                .build();
        XLog.init(config, new Printer[]{       // 指定日志打印器
                androidPrinter,
                filePrinter});
    }

    /**
     * 用于判断服务是否在运行
     *
     * @param context
     * @param serviceName 服务类名
     * @return true 运行中
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // Compares with equals, so serviceName must be the exact fully qualified class name of the
        // service. Only the first 300 services returned by the system are checked.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(300);
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).service.getClassName().equals(serviceName)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * Every 6 seconds, while the user is logged in, this task checks how long ago the server last
     * responded. If that is longer than 2000 × heartTime + 1000 ms and no connection attempt is in
     * progress, it disconnects and reconnects. For example, a heartTime of 30 gives a limit of
     * 61,000 ms.
     */
    public class ServiceAliveCheckTask implements Runnable {

        @Override
        public void run() {
            while (true) {
                SystemClock.sleep(6000);
                if (SeeTimeSmartSDK.getInstance().isLogined()) {
                    if (System.currentTimeMillis() - SeeTimeSmartSDK.getServerService().getLastResonseTime() > 2000 * SeeTimeSmartSDK.getInstance().getHeartTime() + 1000) {
                        if (!SeeTimeSmartSDK.getServerService().isConnecting()) {
                            L.e(TAG, "检测到超时------");
                            // Resetting the timestamp before reconnecting stops later loops from
                            // firing again until another full limit has passed.
                            SeeTimeSmartSDK.getServerService().setLastResonseTime(System.currentTimeMillis());
                            SeeTimeSmartSDK.getServerService().disconnectServer();
                            SeeTimeSmartSDK.getServerService().connectToServer();
                        }

                    }
                }
            }
        }
    }

    /**
     * A saved "LANG_KEY" value such as "fr-FR" is split into language and country and applied as
     * the resources' locale. With nothing saved, the code from LanguageUtils is used and the
     * locale is left unchanged. A saved value without "-" makes langs[1] throw, and the catch
     * switches to "en-US".
     */
    private void initLang() {
        try {
            currentLangCode = (String) SPUtils.get(MyApplication.this, "LANG_KEY", "");
            if (!TextUtils.isEmpty(currentLangCode)) {
                String[] langs = currentLangCode.split("-");
                Locale locale = new Locale(langs[0], langs[1]);
                Resources resources = getResources();
                Configuration config = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                config.locale = locale;
                resources.updateConfiguration(config, dm);
            } else {
                currentLangCode = LanguageUtils.getLanguageCountryCode(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentLangCode = "en-US";
        }
        try {
            // Matching runs in three passes: an exact area-code match ignoring case, then a looser
            // match on the language code, then English.
            boolean find = false;
            for (int i = 0; i < getInstance().getLanguageAreas().size(); i++) {
                if (currentLangCode.equalsIgnoreCase(getInstance().getLanguageAreas().get(i).getLanguageAreaCode())) {
                    setLanguageArea(getInstance().getLanguageAreas().get(i));
                    find = true;
                    break;
                }
            }

            if (!find) {
                for (int i = 0; i < getInstance().getLanguageAreas().size(); i++) {
                    // For example, "fr-CA" uppercases to "FR-CA", which contains "FR", so the area
                    // with language code "fr" is taken and currentLangCode becomes that area's
                    // code. Any code containing lowercase "zh", such as "zh-TW", takes the area
                    // whose language code is "CN". The first matching area in list order wins.
                    if (currentLangCode.toUpperCase().contains(getInstance().getLanguageAreas().get(i).getLanguageCode().toUpperCase()) || (currentLangCode.contains("zh") && "CN".equalsIgnoreCase(getInstance().getLanguageAreas().get(i).getLanguageCode()))) {
                        currentLangCode = getInstance().getLanguageAreas().get(i).getLanguageAreaCode();
                        setLanguageArea(getInstance().getLanguageAreas().get(i));
                        find = true;
                        break;
                    }
                }
            }

            if (!find) {
                // Falls back to the en-US area, or to the first area when none has that code.
                currentLangCode = "en-US";
                setLanguageArea(getLanguageAreaEnglish());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the en-US area, otherwise the first area in the list. On an empty list, get(0)
     * throws IndexOutOfBoundsException.
     */
    public LanguageArea getLanguageAreaEnglish() {
        for (int i = 0; i < getInstance().getLanguageAreas().size(); i++) {
            if ("en-US".equalsIgnoreCase(getInstance().getLanguageAreas().get(i).getLanguageAreaCode())) {
                return MyApplication.getInstance().getLanguageAreas().get(i);
            }
        }
        return MyApplication.getInstance().getLanguageAreas().get(0);
    }

    public String getCurrentLang() {
        return currentLangCode;
    }

    /**
     * Persists the value under the same "LANG_KEY" that initLang reads, so it takes effect at the
     * next initLang. It does not change mLanguageArea or the locale now.
     */
    public void setCurrentLang(String currentLangCode) {
        this.currentLangCode = currentLangCode;
        SPUtils.put(MyApplication.this, "LANG_KEY", currentLangCode);
    }

    /**
     * Broadcasts the logout action before the SDK logout. An exception from either call is printed
     * and not passed on, and a throw from sendBroadcast skips the SDK logout.
     */
    public void logout() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.dalvevio.superapp.LOGOUT");
            sendBroadcast(intent);
            SeeTimeSmartSDK.userLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
