/*
 * Shows the company's coin balance and routes its buttons to other screens. On every resume,
 * initData posts the value stored under key 2 as userId and writes the returned balance into
 * text_money. The click handler opens a help web page, the detail, recharge or main screen, or the
 * dialer, or builds a share dialog. Share text comes from the CompanyConfig singleton, whose first
 * published post, when the list is non-empty, supplies the position name.
 */
package edu.alsanex.cn.company;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import edu.alsanex.cn.AppManager;
import edu.alsanex.cn.BaseActivity;
import edu.alsanex.cn.R;
import edu.alsanex.cn.common.http.BaseCallBack;
import edu.alsanex.cn.common.util.ShareUtil;
import edu.alsanex.cn.common.util.SharedPreferencesKeeper;
import edu.alsanex.cn.company.pay.RechargeActivity;
import edu.alsanex.cn.dao.ChatActivityDao;
import edu.alsanex.cn.user.activity.CommonWebActivity;
import edu.alsanex.cn.user.entity.CompanyConfig;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CompanyMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as the activity itself so the anonymous callback and the intents can use it as a
     * Context.
     */
    private Context context;
    /**
     * Fetched once in onCreate; the share builders read the company short name, user name and
     * published post list from it.
     */
    private CompanyConfig config;
    /**
     * Filled once in initView with fixed HTML, not from server data.
     */
    private TextView txt_tq1, txt_tq2, txt_tq3;
    //直币个数
    private TextView text_money;
    //头像地址
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs this layout to be set first, or every findViewById below returns null.
        setContentView(R.layout.activity_company_money);
        context = this;
        config = CompanyConfig.getInstance();

        // The balance is not loaded here: onResume always follows onCreate, so the first load
        // happens there and repeats each time the screen returns, for example after recharging.
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        findViewById(R.id.comm_top_bar_left_btn).setOnClickListener(this);
        findViewById(R.id.comm_top_bar_right_btn).setOnClickListener(this);
        text_money = (TextView) findViewById(R.id.text_money);
        findViewById(R.id.money_detail).setOnClickListener(this);
        findViewById(R.id.goto_buy).setOnClickListener(this);
        findViewById(R.id.btn_tq1).setOnClickListener(this);
        findViewById(R.id.btn_tq2).setOnClickListener(this);
        findViewById(R.id.btn_tq3).setOnClickListener(this);
        findViewById(R.id.btn_kf_tel).setOnClickListener(this);

        txt_tq1 = (TextView) findViewById(R.id.txt_tq1);
        txt_tq2 = (TextView) findViewById(R.id.txt_tq2);
        txt_tq3 = (TextView) findViewById(R.id.txt_tq3);

        // Html.fromHtml renders the font tag, so only the amount is red; the amounts are fixed
        // text.
        txt_tq1.setText(Html.fromHtml("消耗：" + "<font color='#f94a4a'>1</font>" + "直币/人"));
        txt_tq2.setText(Html.fromHtml("消耗：" + "<font color='#f94a4a'>1</font>" + "直币/人"));
        txt_tq3.setText(Html.fromHtml("收入：" + "<font color='#f94a4a'>50</font>" + "直币/人"));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesKeeper.readInfomation(context, 2));

        String url = "http://boss.jobsite.example/rights/getMemberRightsByUserId.do";
        //加载页面
        ChatActivityDao.loadDataInfo(1, url, params, new BaseCallBack() {
            @Override
            public void success(Object data) {
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    // Only code 0 is success; any other code gives a failure toast and leaves the
                    // balance unchanged.
                    if (obj.getInt("code") == 0) {
                        // org.json returns the text "null" for a JSON null value, so this check
                        // skips getJSONObject, which would throw, and keeps the previous balance.
                        if (!"null".equals(obj.getString("data"))) {
                            JSONObject json = obj.getJSONObject("data");
                            text_money.setText(json.getString("balance"));
                        }
                    } else {
                        showToastMsg(getString(R.string.app_get_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMsg(getString(R.string.xml_parser_failed));
                }
            }

            @Override
            public void failed(Object data) {
                showToastMsg(getString(R.string.app_get_fail));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comm_top_bar_left_btn:
                finish();
                break;
            case R.id.comm_top_bar_right_btn:
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("title", "直币说明");
                intent.putExtra("url", "http://boss.jobsite.example/pay/paydesEDU.html");
                startActivity(intent);
                break;
            case R.id.money_detail:
                startActivity(new Intent(context, MoneyDetailActivity.class));
                break;
            case R.id.goto_buy:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.btn_kf_tel:
                Uri uri = Uri.parse("tel:4000000000");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(dialIntent);
                break;
            case R.id.btn_tq1:
                startActivity(new Intent(context, CompanyMainActivity.class));
                // The main screen is started first, then AppManager is asked to finish the
                // activities other than CompanyMainActivity.
                AppManager.getAppManager().finishAllBesides(CompanyMainActivity.class);
                break;
            case R.id.btn_tq3:
                // An empty stored value under key 13 falls back to a fixed default image URL;
                // otherwise the stored URL becomes the share image.
                if (SharedPreferencesKeeper.readInfomation(context, 13).equals("")) {
                    img_url = "http://img.jobsite.example/upload/userHead/2015/12/31/bossEDU.png";
                } else {
                    img_url = SharedPreferencesKeeper.readInfomation(context, 13);
                }
                // Written under key 28 before ShareUtil is built, so it is in place when the
                // dialog opens.
                SharedPreferencesKeeper.writeInfomation(context, 28, "company");
                //分享
                ShareUtil shareUtil = new ShareUtil(this, getShareContent(), getShareDesc(), getSinaContent(), getShareUrl(), img_url);
                shareUtil.showChooseDialog();
                break;
        }
    }

    /**
     * 设置新浪微博分享的内容
     *
     * @return
     */
    private String getSinaContent() {
        String shareContent;
        // A null or empty post list takes the else branch, which leaves the text after "正在" empty;
        // otherwise the first post's name is inserted, e.g. name X gives "正在X等职位".
        if (config.getPublishPostList() != null && config.getPublishPostList().size() > 0) {
            shareContent = "【星桥招聘】" + config.getCom_simple_name() + config.getUser_name()
                    + "，正在" + config.getPublishPostList().get(0).getPosName()
                    + "等职位，来星桥招聘，我们直接聊。" + "更多详情点击：" + getShareUrl();
        } else {
            shareContent = "【星桥招聘】" + config.getCom_simple_name() + config.getUser_name()
                    + "，正在，来星桥招聘，我们直接聊。" + "更多详情点击：" + getShareUrl();
        }
        return shareContent;
    }

    /**
     * 设置分享的内容
     *
     * @return
     */
    private String getShareContent() {
        String shareContent;
        // Same branching as getSinaContent, but without the trailing details prompt and link.
        if (config.getPublishPostList() != null && config.getPublishPostList().size() > 0) {
            shareContent = "【星桥招聘】" + config.getCom_simple_name() + config.getUser_name()
                    + "，正在" + config.getPublishPostList().get(0).getPosName()
                    + "等职位，来星桥招聘，我们直接聊";
        } else {
            shareContent = "【星桥招聘】" + config.getCom_simple_name() + config.getUser_name()
                    + "，正在，来星桥招聘，我们直接聊";
        }
        return shareContent;
    }

    /**
     * 设置分享的描述
     *
     * @return
     */
    private String getShareDesc() {
        return "如果一份简历写不尽你的才华，来星桥招聘，我们直接聊！";
    }

    /**
     * 获取分享的链接
     *
     * @return
     */
    private String getShareUrl() {
        // The same stored value under key 2 fills both userId and shareId, followed by
        // appType=EDU.
        return "http://boss.jobsite.example"
                + "/company/getMyCompanyDetail.do?userId="
                + SharedPreferencesKeeper.readInfomation(context, 2) + "&shareId=" + SharedPreferencesKeeper.readInfomation(context, 2) + "&appType=EDU";
    }

    /**
     * 检查手机中是否安装微信
     *
     * @return
     */
    private boolean hasInstallWechat() {
        boolean hasWx = false;
        List<PackageInfo> pklist = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pklist.size(); i++) {
            PackageInfo pak = pklist.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for non-system apps; only
            // those are compared to the fixed package name. The loop does not stop on a match and
            // returns true if any such package matched.
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                //if()里的值如果<=0则为自己装的程序，否则为系统工程自带
                if (pak.applicationInfo.packageName.equals("com.tencent.mm")) {
                    hasWx = true;
                }
            }
        }
        return hasWx;
    }
}
