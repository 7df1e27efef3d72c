/*
 * Forwards a page-data request to OkHttpManager with no tag, so cancle with any string tag never
 * stops it.
 */
package edu.alsanex.cn.dao;

import java.util.HashMap;

import edu.alsanex.cn.common.http.BaseCallBack;
import edu.alsanex.cn.common.http.OkHttpManager;

public class ChatActivityDao {
    /**
     * 加载页面数据
     */
    public static void loadDataInfo(int method, String url, HashMap<String, String> params, BaseCallBack callBack) {
        OkHttpManager.getInstance().request(method, url, params, null, callBack);
    }
}
