/*
 * Shows the points screen: rank, points total, today's points summary, a task tab and an exchange
 * tab. onCreate builds the views and then starts one load. The sign-in button sends a separate
 * request, preview buttons open image popups, and other buttons open further screens. Each request
 * has a tag and an idle flag. A new request cancels a still-running one with the same tag, and
 * leaving the screen cancels a pending load. Both callbacks of each request reset its flag before
 * touching views.
 */
package edu.alsanex.cn.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import edu.alsanex.cn.AppManager;
import edu.alsanex.cn.BaseActivity;
import edu.alsanex.cn.R;
import edu.alsanex.cn.common.http.BaseCallBack;
import edu.alsanex.cn.common.http.OkHttpManager;
import edu.alsanex.cn.common.util.ImagePopupUtil;
import edu.alsanex.cn.common.util.SharedPreferencesKeeper;
import edu.alsanex.cn.common.util.ToastDialog;
import edu.alsanex.cn.dao.CompanyPointsDao;
import edu.alsanex.cn.user.activity.CommPOSListActivity;
import edu.alsanex.cn.user.activity.CommonWebActivity;
import edu.alsanex.cn.user.activity.LivenessActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BOSS后台-积分界面
 *
 */
public class CompanyPointsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to CompanyPointsDao with the sign-in request so OkHttpManager.cancle can drop it by
     * this tag.
     */
    private static final String SIGN_IN_TAG = "signInTask";
    /**
     * Tag of the data-load request, used the same way by initData, onDestroy and onKeyDown.
     */
    private static final String LOAD_DATA_TAG = "loadDataTask";
    /**
     * Typed as Activity and passed to ImagePopupUtil, ToastDialog and the dialog helpers.
     */
    private Activity context;
    /**
     * Replaced by a new instance on every preview click; older instances are not reused.
     */
    private ImagePopupUtil popupUtil;
    /**
     * Set false in signInTask just before the request and back to true in either callback; a
     * sign-in tap while false cancels the pending request first.
     */
    private boolean signInIdle = true;     //true代表签到的程序不在运行
    /**
     * Same life cycle as signInIdle but for loadDataTask; checked before reloading and when
     * leaving the screen.
     */
    private boolean loadDataIdle = true;   //true代表加载数据的程序不在运行
    private Button comm_top_bar_left_btn;
    private ImageView comm_top_bar_right_btn;
    private TextView active_rank, points_txt, points_toast, points_task_btn, points_exchange_btn;
    private ImageView user_img;
    private View active_rank_view, points_task_line, points_exchange_line;
    private LinearLayout points_view, exchange_view;
    private TextView sign_in_content, sign_in_desc, btn_sign_in, share_in_content, share_in_desc, btn_share_in;
    private TextView talk_new_content, talk_new_desc, btn_talk_new, exchang_one_desc, preview_btn_one, exchang_one_btn;
    private TextView exchang_two_desc, preview_btn_two, exchang_two_btn, exchang_three_desc, preview_btn_three, exchang_three_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_points_ui);
        context = this;
        // initView must run first, since the load callback writes into the views it looks up.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no network nothing is requested and no message is shown, so the views keep their
        // layout text.
        if (AppManager.isNetworkConnected(context)) {
            // initData is only called from onCreate, while the flag still holds its initial true,
            // so this cancel only matters if initData is ever called again.
            if (!loadDataIdle) {
                OkHttpManager.getInstance().cancle(LOAD_DATA_TAG);
            }
            loadDataTask();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        comm_top_bar_left_btn = (Button) findViewById(R.id.comm_top_bar_left_btn);
        comm_top_bar_left_btn.setOnClickListener(this);
        comm_top_bar_right_btn = (ImageView) findViewById(R.id.comm_top_bar_right_btn);
        comm_top_bar_right_btn.setOnClickListener(this);
        active_rank = (TextView) findViewById(R.id.active_rank);    //活跃度排名
        user_img = (ImageView) findViewById(R.id.user_img);         //头像
        points_txt = (TextView) findViewById(R.id.points_txt);      //积分
        points_toast = (TextView) findViewById(R.id.points_toast);  //当日积分获取情况
        active_rank_view = findViewById(R.id.active_rank_view);
        active_rank_view.setOnClickListener(this);
        points_task_btn = (TextView) findViewById(R.id.points_task_btn);
        points_task_btn.setOnClickListener(this);
        points_task_line = findViewById(R.id.points_task_line);
        points_exchange_btn = (TextView) findViewById(R.id.points_exchange_btn);
        points_exchange_btn.setOnClickListener(this);
        points_exchange_line = findViewById(R.id.points_exchange_line);
        points_view = (LinearLayout) findViewById(R.id.points_view);
        exchange_view = (LinearLayout) findViewById(R.id.exchange_view);
        //每日签到
        sign_in_content = (TextView) findViewById(R.id.sign_in_content);
        sign_in_desc = (TextView) findViewById(R.id.sign_in_desc);
        btn_sign_in = (TextView) findViewById(R.id.btn_sign_in);
        btn_sign_in.setOnClickListener(this);
        //分享职位
        share_in_content = (TextView) findViewById(R.id.share_in_content);
        share_in_desc = (TextView) findViewById(R.id.share_in_desc);
        btn_share_in = (TextView) findViewById(R.id.btn_share_in);
        btn_share_in.setOnClickListener(this);
        //主动与新人聊聊
        talk_new_content = (TextView) findViewById(R.id.talk_new_content);
        talk_new_desc = (TextView) findViewById(R.id.talk_new_desc);
        btn_talk_new = (TextView) findViewById(R.id.btn_talk_new);
        btn_talk_new.setOnClickListener(this);
        //预览
        preview_btn_one = (TextView) findViewById(R.id.preview_btn_one);
        preview_btn_one.setOnClickListener(this);
        preview_btn_two = (TextView) findViewById(R.id.preview_btn_two);
        preview_btn_two.setOnClickListener(this);
        preview_btn_three = (TextView) findViewById(R.id.preview_btn_three);
        preview_btn_three.setOnClickListener(this);
        //兑换
        exchang_one_btn = (TextView) findViewById(R.id.exchang_one_btn);
        exchang_one_btn.setOnClickListener(this);
        exchang_two_btn = (TextView) findViewById(R.id.exchang_two_btn);
        exchang_two_btn.setOnClickListener(this);
        preview_btn_three = (TextView) findViewById(R.id.preview_btn_three);
        preview_btn_three.setOnClickListener(this);
        exchang_one_desc = (TextView) findViewById(R.id.exchang_one_desc);
        exchang_two_desc = (TextView) findViewById(R.id.exchang_two_desc);
        exchang_three_desc = (TextView) findViewById(R.id.exchang_three_desc);
        // An empty stored value under key 13 skips Picasso, so the layout's own image stays; a
        // failed load shows user_default.
        if (!"".equals(SharedPreferencesKeeper.readInfomation(context, 13))) {
            Picasso.with(context).load(SharedPreferencesKeeper.readInfomation(context, 13)).error(R.mipmap.user_default).into(user_img);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a load still in flight so its callback does not write to the views of a
        // destroyed screen.
        if (!loadDataIdle) {
            OkHttpManager.getInstance().cancle(LOAD_DATA_TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down cancels a pending load and then finishes in both branches; returning
        // true stops the default back handling. Other keys go to the superclass.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!loadDataIdle) {
                OkHttpManager.getInstance().cancle(LOAD_DATA_TAG);
                finish();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comm_top_bar_left_btn:
                finish();
                break;
            case R.id.comm_top_bar_right_btn:
                Intent intent = new Intent(context, CommonWebActivity.class);
                // Only the flag extra, set to 1, is sent; unlike CompanyMoneyActivity, no title or
                // url extras are added.
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.active_rank_view:
                startActivity(new Intent(context, LivenessActivity.class));
                break;
            case R.id.points_task_btn:
                // Tab switch: the task underline and points_view become visible while the exchange
                // underline and exchange_view are hidden, and the text colors swap; the exchange
                // case below mirrors this exactly.
                points_exchange_line.setVisibility(View.GONE);
                points_task_line.setVisibility(View.VISIBLE);
                exchange_view.setVisibility(View.GONE);
                points_view.setVisibility(View.VISIBLE);

                points_task_btn.setTextColor(getResources().getColor(R.color.top_bg));
                points_exchange_btn.setTextColor(getResources().getColor(R.color.new_text_gray));
                break;
            case R.id.points_exchange_btn:
                points_exchange_line.setVisibility(View.VISIBLE);
                points_task_line.setVisibility(View.GONE);
                exchange_view.setVisibility(View.VISIBLE);
                points_view.setVisibility(View.GONE);

                points_task_btn.setTextColor(getResources().getColor(R.color.new_text_gray));
                points_exchange_btn.setTextColor(getResources().getColor(R.color.top_bg));
                break;
            case R.id.btn_sign_in:  //签到
                // When offline the tap does nothing, not even the progress dialog.
                if (AppManager.isNetworkConnected(context)) {
                    if (!signInIdle) {
                        OkHttpManager.getInstance().cancle(SIGN_IN_TAG);
                    }
                    //加载提示
                    showProgressDialog(context, "加载中..");
                    signInTask();
                }
                break;
            case R.id.btn_share_in: //分享职位
                startActivity(new Intent(context, PublishPosActivity.class));
                break;
            case R.id.btn_talk_new: //与新人聊聊
                startActivity(new Intent(context, CommPOSListActivity.class));
                break;
            case R.id.preview_btn_one:  //预览
                // Each preview button passes its own index, 0, 1 or 2, to a fresh ImagePopupUtil;
                // isShow is checked on that new instance before show.
                popupUtil = new ImagePopupUtil(context, 0);
                if (!popupUtil.isShow()) {
                    popupUtil.show();
                }
                break;
            case R.id.preview_btn_two:  //预览
                popupUtil = new ImagePopupUtil(context, 1);
                if (!popupUtil.isShow()) {
                    popupUtil.show();
                }
                break;
            case R.id.preview_btn_three:  //预览
                popupUtil = new ImagePopupUtil(context, 2);
                if (!popupUtil.isShow()) {
                    popupUtil.show();
                }
                break;
        }
    }

    /**
     * 每日签到
     */
    private void signInTask() {
        String url = "http://boss.jobsite.example/task/signOnTaskOptions.do";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", SharedPreferencesKeeper.readInfomation(context, 2));
        // Sends taskType "2" along with the stored value under key 2 as userId.
        param.put("taskType", "2");
        // Cleared before the request goes out, so a second tap while it is pending cancels this
        // one.
        signInIdle = false;
        //签到
        CompanyPointsDao.signInTask(1, url, param, SIGN_IN_TAG, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // The flag is reset and the dialog hidden before parsing, so a parse failure
                // cannot leave them stale.
                signInIdle = true;
                String result = data.toString();
                hideProgressDialog();
                // A body of exactly "0" counts as failure and shows app_get_fail. Any other body
                // is parsed as JSON, and code "0" greys the button and shows "已签到". Any other code
                // shows the server's msg field.
                if (!"0".equals(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getString("code").equals("0")) {
                            btn_sign_in.setBackgroundResource(R.drawable.btn_dark_gray_selector);
                            btn_sign_in.setTextColor(getResources().getColor(R.color.sign_in_press));
                            btn_sign_in.setText("已签到");
                        } else {
                            ToastDialog.showToast(context, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastDialog.showToast(context, getString(R.string.xml_parser_failed));
                    }
                } else {
                    showToastMsg(getString(R.string.app_get_fail));
                }
            }

            @Override
            public void failed(Object data) {
                // A failed request only resets the flag and hides the dialog; no message is shown
                // and the button keeps its state.
                signInIdle = true;
                hideProgressDialog();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadDataTask() {
        String url = "http://boss.jobsite.example";
        HashMap<String, String> param = new HashMap<String, String>();
        // The request carries only the stored value under key 2 as userId.
        param.put("userId", SharedPreferencesKeeper.readInfomation(context, 2));
        loadDataIdle = false;
        CompanyPointsDao.loadDataTask(1, url, param, LOAD_DATA_TAG, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // Reset first so onDestroy and onKeyDown do not cancel a request that has already
                // answered.
                loadDataIdle = true;
                String result = data.toString();
                // A body of exactly "0" gives the app_get_fail toast. Parsed JSON with a code
                // other than "0" updates nothing and shows nothing.
                if (!"0".equals(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getString("code").equals("0")) {
                            JSONObject obj = object.getJSONObject("data");
                            //活跃度排名
                            active_rank.setText(obj.getString("rank"));
                            //积分
                            points_txt.setText(obj.getString("points"));
                            //积分描述
                            points_toast.setText("今日已获得" + obj.getString("todayPoints") + "积分，完成全部任务还可获得" + obj.getString("restPoints") + "积分");
                            //每日签到
                            sign_in_content.setText("每日签到可获得积分" + obj.getString("signInPoints"));
                            // Fixed text, not taken from the response, as are the two
                            // "积分+5，每日上限+20" lines below.
                            sign_in_desc.setText("连续7日签到可额外+5");
                            //分享职位
                            share_in_desc.setText("积分+5，每日上限+20");
                            //与新人聊聊
                            talk_new_desc.setText("积分+5，每日上限+20");
                            // All three exchange descriptions are cleared to empty text on every
                            // successful load.
                            exchang_two_desc.setText("");
                            exchang_one_desc.setText("");
                            exchang_three_desc.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastDialog.showToast(context, getString(R.string.xml_parser_failed));
                    }

                } else {
                    showToastMsg(getString(R.string.app_get_fail));
                }
            }

            @Override
            public void failed(Object data) {
                // A failed load only resets the flag; the views keep their layout text and no
                // message is shown.
                loadDataIdle = true;
            }
        });
    }
}
