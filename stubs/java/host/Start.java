/*
 * Drives the app end to end inside Robolectric. It starts MiddleService and points config.Url3 at
 * it, then launches the launcher activity. It types the userid property (SPV01 when unset) into
 * the first EditText and clicks the first Button. It then idles the main looper until the activity
 * finishes, a toast shows, or 30 seconds pass. If a next activity was started, it launches it,
 * calls onGetListKunjungan on the JSIAndroid interface and prints each url loaded, decoded.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import middle.MiddleService;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.menu.ListCustomer;

/**
 * The app's start here, where Robolectric stands in for the phone: starts the stand-in middle
 * service, points config.Url3 at it, launches the manifest's launcher activity (Login), logs in
 * with -Duserid (default SPV01) and prints what the screens show.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Duserid=SPV01
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class Start {

    @Test
    public void start() throws Exception {
        config.Url3 = MiddleService.start();
        System.out.println("middle service: " + config.Url3);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = launch(launch);
        EditText userid = find(login.getWindow().getDecorView(), EditText.class);
        userid.setText(System.getProperty("userid", "SPV01"));
        find(login.getWindow().getDecorView(), Button.class).performClick();
        long end = System.currentTimeMillis() + 30000;
        while (!login.isFinishing() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next != null) {
            Activity list = launch(next);
            WebView web = find(list.getWindow().getDecorView(), WebView.class);
            // What the page asks for on load; Robolectric runs no page script.
            ((ListCustomer.WebAppInterface) shadowOf(web).getJavascriptInterface("JSIAndroid")).onGetListKunjungan();
            shadowOf(Looper.getMainLooper()).idle();
            for (String url : ((RecordingWebView) Shadow.extract(web)).urls) {
                System.out.println("page: " + RecordingWebView.readable(url));
            }
        }
        MiddleService.stop();
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    static void print(View view) {
        if (view instanceof EditText) {
            System.out.println("field: " + ((EditText) view).getHint() + " [" + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
