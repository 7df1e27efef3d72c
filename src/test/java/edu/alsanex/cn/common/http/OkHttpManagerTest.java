/*
 * Checks how OkHttpManager routes outcomes: a non-2xx reply reaches success as "0", an unreachable
 * server and a cancelled call reach failed, and cancelling one tag leaves another tag's call to
 * succeed.
 */
package edu.alsanex.cn.common.http;

import static edu.alsanex.cn.Screens.waitFor;
import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {
    private static String[] post(String url, String tag) {
        String[] answer = new String[2]; // what reached success, what reached failed
        OkHttpManager.getInstance().request(1, url, new HashMap<>(), tag, new BaseCallBack() {
            public void success(Object data) {
                answer[0] = data.toString();
            }

            public void failed(Object data) {
                // String.valueOf, because the exception message handed to failed may be null.
                answer[1] = String.valueOf(data);
            }
        });
        return answer;
    }

    @Test
    public void notFoundAnswersZeroADownServerFailsAndCancleStopsOnlyThatTag() throws Exception {
        String[] notFound = post("http://boss.jobsite.example/missing.do", null), down = post("http://127.0.0.1:1/", null);
        String[] cancelled = post("http://boss.jobsite.example", "a"), other = post("http://boss.jobsite.example", "b");
        OkHttpManager.getInstance().cancle("a");
        // waitFor pumps the main looper, where deliver posts the callbacks; without it none would
        // arrive.
        assertTrue(waitFor(5000, () -> "0".equals(notFound[0]) && down[1] != null && cancelled[1] != null && other[0] != null));
        assertNull(down[0]);
        // Neither the unreachable nor the cancelled call may also reach success.
        assertNull(cancelled[0]);
    }
}
