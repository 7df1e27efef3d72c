/*
 * Builds a dialog whose whole content is one image picked by index from IMAGES; show displays it
 * and a tap on the image dismisses it.
 */
package edu.alsanex.cn.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import edu.alsanex.cn.R;

/**
 * 兑换物品的预览图弹窗，点击关闭
 */
public class ImagePopupUtil {
    private static final int[] IMAGES = {R.drawable.preview_one, R.drawable.preview_two, R.drawable.preview_three};
    private final Dialog dialog;

    public ImagePopupUtil(Activity activity, int index) {
        dialog = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        ImageView image = new ImageView(activity);
        // index must be 0, 1 or 2; anything else throws ArrayIndexOutOfBoundsException.
        image.setImageResource(IMAGES[index]);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is built here but stays hidden until show is called.
        dialog.setContentView(image);
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
