package edu.alsanex.cn.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 分享：选择平台后交给系统的分享
 */
public class ShareUtil {
    private final Activity activity;
    private final String content, desc, sinaContent, url, imgUrl;

    public ShareUtil(Activity activity, String content, String desc, String sinaContent, String url, String imgUrl) {
        this.activity = activity;
        this.content = content;
        this.desc = desc;
        this.sinaContent = sinaContent;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    /**
     * 选择分享平台
     */
    public void showChooseDialog() {
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(new String[]{"微信", "微博"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            share("微信", content + "\n" + desc + "\n" + url + "\n" + imgUrl);
                        } else {
                            share("微博", sinaContent + "\n" + imgUrl);
                        }
                    }
                }).show();
    }

    private void share(String platform, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到" + platform));
    }
}
