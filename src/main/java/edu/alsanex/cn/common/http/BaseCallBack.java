/*
 * Receives a request's outcome from OkHttpManager on the main thread, as success or failed.
 */
package edu.alsanex.cn.common.http;

/**
 * 网络请求的回调
 */
public interface BaseCallBack {
    void success(Object data);

    void failed(Object data);
}
