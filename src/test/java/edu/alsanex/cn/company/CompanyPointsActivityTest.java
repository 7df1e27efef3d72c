/*
 * Exercises the company points screen: values loaded for a user, the daily sign-in including a
 * failed first attempt, tab switching and navigation, and the preview pop-ups with the avatar
 * fallback. Every test starts from Screens.open, and its waits pump the main looper so
 * OkHttpManager results reach the views.
 */
package edu.alsanex.cn.company;

import static edu.alsanex.cn.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import edu.alsanex.cn.R;
import edu.alsanex.cn.common.util.SharedPreferencesKeeper;
import edu.alsanex.cn.user.activity.*;

@RunWith(RobolectricTestRunner.class)
public class CompanyPointsActivityTest {
    private static String text(CompanyPointsActivity points, int id) {
        return ((TextView) points.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersPointsFromTheServer() throws Exception {
        CompanyPointsActivity points = open(CompanyPointsActivity.class, "1002");
        // Waiting on the points total means the load has finished, so the other fields can be read
        // directly.
        assertTrue(waitFor(5000, () -> text(points, R.id.points_txt).equals("240")));
        assertEquals("1", text(points, R.id.active_rank));
        assertEquals("今日已获得0积分，完成全部任务还可获得45积分", text(points, R.id.points_toast));
        assertEquals("每日签到可获得积分5", text(points, R.id.sign_in_content));
    }

    @Test
    public void signsInOnceADayAndAFailedCallHidesTheProgress() throws Exception {
        CompanyPointsActivity points = open(CompanyPointsActivity.class, "1003");
        TextView signIn = points.findViewById(R.id.btn_sign_in);
        // setProperty returns the old value so it can be put back after the wait; per the comment,
        // the request made meanwhile fails.
        String port = System.setProperty("http.proxyPort", "1"); // the call fails
        signIn.performClick();
        // A failed request must still dismiss the progress dialog shown for the sign-in.
        boolean hidden = waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("http.proxyPort", port);
        assertTrue(hidden);
        // The second click succeeds and turns the button into its signed-in text and color.
        signIn.performClick();
        assertTrue(waitFor(5000, () -> signIn.getText().toString().equals("已签到")));
        assertEquals(points.getColor(R.color.sign_in_press), signIn.getCurrentTextColor());
        // A third click on the same day does not sign in again; it only toasts.
        signIn.performClick();
        assertTrue(waitFor(5000, () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tabsSwapThePanelsAndButtonsOpenTheirScreens() {
        CompanyMainActivity main = open(CompanyMainActivity.class, "1002");
        CompanyPointsActivity points = follow(main, R.id.btn_points, CompanyPointsActivity.class);
        View tasks = points.findViewById(R.id.points_view), exchange = points.findViewById(R.id.exchange_view);
        TextView taskTab = points.findViewById(R.id.points_task_btn);
        tap(points, R.id.points_exchange_btn);
        // Tapping the exchange tab shows its panel and underline, hides the task panel and greys
        // the task tab's text.
        assertTrue(exchange.isShown() && !tasks.isShown() && points.findViewById(R.id.points_exchange_line).isShown());
        assertEquals(points.getColor(R.color.new_text_gray), taskTab.getCurrentTextColor());
        taskTab.performClick();
        assertTrue(tasks.isShown() && !exchange.isShown());
        // The expected title is the one CommonWebActivity sets when the flag extra is 1.
        CommonWebActivity rules = follow(points, R.id.comm_top_bar_right_btn, CommonWebActivity.class);
        assertEquals("积分说明", rules.getTitle());
        follow(points, R.id.active_rank_view, LivenessActivity.class);
        follow(points, R.id.btn_share_in, PublishPosActivity.class);
        follow(points, R.id.btn_talk_new, CommPOSListActivity.class);
        // The back key finishes the screen.
        points.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(points.isFinishing());
    }

    @Test
    public void previewsShowEachItemsPictureAndAFailedAvatarTheDefaultOne() throws Exception {
        // Stored before opening so the screen tries this avatar address, which is expected not to
        // load.
        SharedPreferencesKeeper.writeInfomation(RuntimeEnvironment.getApplication(), 13, "http://img.jobsite.example/no");
        CompanyPointsActivity points = open(CompanyPointsActivity.class, "1002");
        ImageView avatar = points.findViewById(R.id.user_img);
        int[] buttons = {R.id.preview_btn_one, R.id.preview_btn_two, R.id.preview_btn_three};
        int[] pictures = {R.drawable.preview_one, R.drawable.preview_two, R.drawable.preview_three};
        for (int i = 0; i < 3; i++) {
            tap(points, buttons[i]);
            Dialog popup = ShadowDialog.getLatestDialog();
            // ImagePopupUtil sets the ImageView as the dialog's whole content, so it is the
            // content frame's only child.
            ImageView picture = (ImageView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            // A tap on the picture dismisses the pop-up.
            picture.performClick();
            assertFalse(popup.isShowing());
        }
        // The longer wait allows for the failed image download before the default mipmap is set.
        assertTrue(waitFor(8000, () -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.mipmap.user_default));
    }
}
