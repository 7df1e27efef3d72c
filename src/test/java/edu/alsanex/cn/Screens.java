/*
 * Test helpers that start a screen as a signed-in user, pump the main looper until a condition
 * holds, click views, and check which activity a click starts before building it.
 */
package edu.alsanex.cn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import edu.alsanex.cn.common.util.SharedPreferencesKeeper;
import edu.alsanex.cn.user.entity.CompanyConfig;
import edu.alsanex.cn.user.entity.PostEntity;

public class Screens {
    public static <T extends Activity> T open(Class<T> screen, String userId) {
        // Written before the activity is built, so its onCreate already finds this id under key 2.
        SharedPreferencesKeeper.writeInfomation(RuntimeEnvironment.getApplication(), 2, userId);
        PostEntity post = new PostEntity();
        post.setPosName("Java工程师");
        CompanyConfig config = CompanyConfig.getInstance();
        config.setCom_simple_name("星光科技");
        config.setUser_name("王经理");
        config.setPublishPostList(Collections.singletonList(post));
        // setup drives the activity through creation to resumed and visible, so it is ready for
        // clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static boolean waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        // Each round runs main-looper tasks due within 100 ms, such as results posted by
        // OkHttpManager, checks done, then sleeps 20 ms so background threads progress; with a
        // done that is always false this is a fixed pause.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static <T extends Activity> T follow(Activity from, int tapped, Class<T> expected) {
        tap(from, tapped);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent carries its extras, such as title or flag, into the
        // new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
