/*
 * Prepares two share texts at construction and, when a platform is picked from a two-item dialog,
 * sends the matching text as plain text through the system chooser.
 */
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
    //微信、微博分享的文字
    private final String[] texts;

    public ShareUtil(Activity activity, String content, String desc, String sinaContent, String url, String imgUrl) {
        this.activity = activity;
        // Index 0 joins content, desc, url and imgUrl on separate lines, index 1 joins sinaContent
        // and imgUrl; a null argument becomes the text "null".
        texts = new String[]{content + "\n" + desc + "\n" + url + "\n" + imgUrl, sinaContent + "\n" + imgUrl};
    }

    /**
     * 选择分享平台
     */
    public void showChooseDialog() {
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(new String[]{"微信", "微博"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
                        // which is the tapped item's position, so the item order must match the
                        // order of texts.
                        activity.startActivity(Intent.createChooser(intent.putExtra(Intent.EXTRA_TEXT, texts[which]), "分享到"));
                    }
                }).show();
    }
}
