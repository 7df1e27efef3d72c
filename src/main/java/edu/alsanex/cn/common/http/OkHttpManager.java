/*
 * Runs HTTP requests on one shared OkHttpClient and hands each outcome to a BaseCallBack on the
 * main thread through deliver. A request is a GET unless method is 1, which posts params as a
 * form. The tag given to request is what cancle later matches to stop queued or running calls.
 */
package edu.alsanex.cn.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：在后台执行，结果回到主线程
 */
public class OkHttpManager {
    private static final OkHttpManager instance = new OkHttpManager();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OkHttpManager getInstance() {
        return instance;
    }

    /**
     * 发送请求，method为1时以表单提交参数；非2xx的回复以"0"交给success
     */
    public void request(int method, String url, Map<String, String> params, String tag, final BaseCallBack callBack) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        // For any method other than 1 the builder stays a GET and params are ignored; with 1,
        // params must not be null.
        if (method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.post(form.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed in every case; a non-2xx reply such as a 404 reaches success
                // as the text "0" instead of its body, while transport errors and cancelled calls
                // go to failed with the exception message, which may be null.
                try (ResponseBody body = response.body()) {
                    deliver(callBack, true, response.isSuccessful() ? body.string() : "0");
                }
            }
        });
    }

    private void deliver(final BaseCallBack callBack, final boolean success, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.success(data);
                } else {
                    callBack.failed(data);
                }
            }
        });
    }

    /**
     * 取消该标签的所有请求
     */
    public void cancle(String tag) {
        // Copies the queued calls and adds the running ones so both are checked; tag must not be
        // null, and a request made with no tag never matches a string.
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
