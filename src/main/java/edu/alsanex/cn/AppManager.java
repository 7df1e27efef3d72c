/*
 * Keeps one process-wide list of live activities, filled by BaseActivity.onCreate and emptied by
 * its onDestroy, so finishAllBesides can close every registered screen but one class; it also
 * offers a static check of the active network.
 */
package edu.alsanex.cn;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的界面
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityList = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭除该类之外的所有界面
     */
    public void finishAllBesides(Class<?> cls) {
        // Iterates over a copy so that removals made while finishing cannot break the loop; the
        // match is on the exact class, so subclasses of cls are finished too.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
