/*
 * Replays a list of taps against the app and prints what it sees. Starting from the company home
 * screen, each tap names a view id on the top screen; screens it starts are built and stacked,
 * dialogs and toasts are printed as they appear, and finished screens are dropped. At the end it
 * prints the visible texts of the top screen and saves its drawing as a PNG.
 */
package edu.alsanex.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import edu.alsanex.cn.company.CompanyMainActivity;

/** Plays the phone's part (README: the start); Screens.open stands in for the sign-in, which this project lacks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(Screens.open(CompanyMainActivity.class, System.getProperty("userId", "1001")));
        Dialog dialog = null;
        String toast = null;
        // taps is a comma list of id names; empty entries, including the single empty string an
        // unset property yields, are skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            Activity screen = screens.peek();
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("tap " + tap);
            // getIdentifier turns the id name into its number; an unknown name yields 0,
            // findViewById returns null and the click throws.
            Screens.tap(screen, screen.getResources().getIdentifier(tap, "id", screen.getPackageName()));
            Intent started = shadowOf(screen).getNextStartedActivity();
            // An intent with a component opens an app screen, which is pushed and receives the
            // next tap; one without, such as a dial or a chooser, is only printed.
            if (started != null && started.getComponent() != null) {
                Class<?> next = Class.forName(started.getComponent().getClassName());
                screens.push(Robolectric.buildActivity(next.asSubclass(Activity.class), started).setup().get());
            } else if (started != null) {
                // A chooser wraps the real send intent in EXTRA_INTENT, so it is unwrapped to
                // print the shared text rather than the chooser.
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                started = shared != null ? shared : started;
                System.out.println("started outside the app: " + started.getAction() + " " + started.getData()
                        + " " + started.getExtras());
            }
            // A two-second pause with the looper pumped, letting network replies reach the views
            // before they are inspected.
            Screens.waitFor(2000, () -> false);
            // Each new latest dialog is remembered and printed only while showing, so one dialog
            // is reported once.
            if (ShadowDialog.getLatestDialog() != dialog && (dialog = ShadowDialog.getLatestDialog()).isShowing()) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            if (ShadowToast.getTextOfLatestToast() != toast) {
                System.out.println("toast: " + (toast = ShadowToast.getTextOfLatestToast()));
            }
            // Screens that called finish, such as through a back button, are popped so the next
            // tap targets the one below.
            screens.removeIf(Activity::isFinishing);
        }
        View root = screens.peek().getWindow().getDecorView();
        System.out.println(screens.peek().getClass().getSimpleName() + ": " + texts(root));
        // Drawing needs real pixels, which is why the class runs in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects, depth first in child order, the text of every shown, non-empty TextView, which
        // includes buttons.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
