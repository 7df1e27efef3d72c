/*
 * Two pass-through calls to OkHttpManager.request, one for the daily sign-in and one for loading
 * points data; each keeps the caller's tag so those requests can later be stopped with cancle.
 */
package edu.alsanex.cn.dao;

import java.util.HashMap;

import edu.alsanex.cn.common.http.BaseCallBack;
import edu.alsanex.cn.common.http.OkHttpManager;

public class CompanyPointsDao {
    /**
     * 每日签到
     */
    public static void signInTask(int method, String url, HashMap<String, String> params, String tag, BaseCallBack callBack) {
        OkHttpManager.getInstance().request(method, url, params, tag, callBack);
    }

    /**
     * 加载积分数据
     */
    public static void loadDataTask(int method, String url, HashMap<String, String> params, String tag, BaseCallBack callBack) {
        OkHttpManager.getInstance().request(method, url, params, tag, callBack);
    }
}
