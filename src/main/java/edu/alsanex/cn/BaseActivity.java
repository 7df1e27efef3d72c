/*
 * Base for the app's screens: each registers itself with AppManager for its lifetime and holds at
 * most one tracked progress dialog, which is replaced on each show and dismissed on hide.
 */
package edu.alsanex.cn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import edu.alsanex.cn.common.util.ToastDialog;

/**
 * 所有界面的基类：登记到AppManager，提供提示与加载框
 */
public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public void showToastMsg(String msg) {
        ToastDialog.showToast(this, msg);
    }

    public void showProgressDialog(Context context, String msg) {
        // Dismisses any earlier dialog first, so a second show cannot leave the first one on
        // screen untracked.
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, null, msg);
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever shown or it is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
