/*
 * Shows one page in a full-screen WebView, taking the title and address from the intent extras
 * unless the flag extra is 1, which swaps in the fixed points description page.
 */
package edu.alsanex.cn.user.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import edu.alsanex.cn.BaseActivity;

/**
 * 网页界面：显示标题并加载地址；flag为1时显示积分说明
 */
public class CommonWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (getIntent().getIntExtra("flag", 0) == 1) {
            title = "积分说明";
            url = "http://boss.jobsite.example/task/pointsdesEDU.html";
        }
        setTitle(title);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
