/*
 * Exercises the company money screen: the balance loaded for a known, an unknown and an empty user
 * id, where each button leads, and the text shared to each platform. Screens.open sets the
 * signed-in state, and follow asserts the started activity before building it.
 */
package edu.alsanex.cn.company;

import static edu.alsanex.cn.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import edu.alsanex.cn.R;
import edu.alsanex.cn.common.util.SharedPreferencesKeeper;
import edu.alsanex.cn.company.pay.RechargeActivity;
import edu.alsanex.cn.user.activity.CommonWebActivity;

@RunWith(RobolectricTestRunner.class)
public class CompanyMoneyActivityTest {
    @Test
    public void showsTheBalanceKeepsItForAnUnknownUserAndFailsWithoutUserId() throws Exception {
        TextView known = open(CompanyMoneyActivity.class, "1001").findViewById(R.id.text_money);
        TextView unknown = open(CompanyMoneyActivity.class, "9999").findViewById(R.id.text_money);
        assertTrue(waitFor(5000, () -> known.getText().toString().equals("120")));
        // Once the known user's balance has arrived, the unknown user's field must still show its
        // initial 0.
        assertEquals("0", unknown.getText().toString());
        // An empty user id makes the load fail, which is reported by a toast.
        open(CompanyMoneyActivity.class, "");
        assertTrue(waitFor(5000, () -> "获取失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void launcherAndButtonsOpenTheirScreens() {
        CompanyMainActivity main = open(CompanyMainActivity.class, "1001");
        CompanyMoneyActivity money = follow(main, R.id.btn_money, CompanyMoneyActivity.class);
        CommonWebActivity web = follow(money, R.id.comm_top_bar_right_btn, CommonWebActivity.class);
        assertEquals("直币说明", web.getTitle());
        // The WebView is the content frame's only child, because CommonWebActivity sets it as the
        // whole content view.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://boss.jobsite.example/pay/paydesEDU.html", shadowOf(page).getLastLoadedUrl());
        follow(money, R.id.money_detail, MoneyDetailActivity.class);
        follow(money, R.id.goto_buy, RechargeActivity.class);
        // This button starts an ACTION_DIAL intent, which only opens the dialer with the number.
        tap(money, R.id.btn_kf_tel);
        Intent dial = shadowOf(money).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
        // The left top-bar button finishes the money screen.
        tap(money, R.id.comm_top_bar_left_btn);
        assertTrue(money.isFinishing());
        // After btn_tq1 the web screen is finishing while the first main screen is not.
        follow(money, R.id.btn_tq1, CompanyMainActivity.class);
        assertTrue(web.isFinishing() && !main.isFinishing());
    }

    /**
     * Taps btn_tq3, picks item platform in the latest alert dialog (0 first, 1 second, as
     * ShareUtil indexes its texts) and unwraps the chooser to return the shared text.
     */
    private static String share(CompanyMoneyActivity money, int platform) {
        tap(money, R.id.btn_tq3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
        Intent send = shadowOf(money).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesTheCompanyToWeChatAndWeibo() {
        CompanyMoneyActivity money = open(CompanyMoneyActivity.class, "1001");
        String weChat = share(money, 0), link = "getMyCompanyDetail.do?userId=1001&shareId=1001&appType=EDU\n";
        // Sharing records "company" under key 28.
        assertEquals("company", SharedPreferencesKeeper.readInfomation(money, 28));
        assertTrue(weChat.contains("星光科技王经理，正在Java工程师等职位"));
        // The first text carries the names set by Screens.open, then the company link line
        // followed by an image address.
        assertTrue(weChat.contains(link + "http://img.jobsite.example/upload/"));
        SharedPreferencesKeeper.writeInfomation(money, 13, "http://img.jobsite.example/me.png");
        // After an avatar address is saved under key 13, the second text ends with the company
        // link and that address.
        assertTrue(share(money, 1).endsWith("更多详情点击：http://boss.jobsite.example/company/" + link + "http://img.jobsite.example/me.png"));
    }
}
