/*
 * Base for Robolectric tests that run the app's screens against MiddleService. Before each test
 * config.Url3 is pointed at the service and both its state and the recorded page URLs are cleared;
 * after each test every asset page loaded must exist. The helpers build on each other: login
 * drives Login, openVisitList and openCustomer follow the started intents into the next
 * activities, and arg reads what a screen passed to its page's JavaScript.
 */
package sydavex.msafe_spv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import host.RecordingWebView;
import middle.MiddleService;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.menu.ListCustomer;
import sydavex.msafe_spv.menu.MenuListCustomer;

/** Runs the app from Login against the stand-in middle service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class AppTestBase {
    public static final String USER = "SPV01";

    @Before
    public void pointAtStub() throws Exception {
        // WsCall builds every request URL from config.Url3, so all remote calls of the app reach
        // this service.
        config.Url3 = MiddleService.start();
        MiddleService.reset();
        RecordingWebView.ALL.clear();
    }

    /** Every page the screens loaded opens from the app's assets. */
    @After
    public void pagesOpen() throws Exception {
        for (String url : RecordingWebView.ALL) {
            if (url.startsWith("file:///android_asset/")) {
                // open throws when the asset is missing, which fails the test.
                RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())).close();
            }
        }
    }

    /** Types the user ID on Login, presses the button and waits for the outcome. */
    protected Login login(String iduser) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.txtuserid)).setText(iduser);
        login.findViewById(R.id.btnlogin).performClick();
        long end = System.currentTimeMillis() + 20000;
        // Idling the main looper runs the block Login posts with runOnUiThread; success finishes
        // Login, failure shows a toast, and either ends the wait, while the 20 s deadline fails a
        // login that never answers.
        while (!login.isFinishing() && ShadowToast.getLatestToast() == null) {
            if (System.currentTimeMillis() > end) fail("login gave no answer");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return login;
    }

    protected ListCustomer openVisitList() throws Exception {
        return (ListCustomer) startedFrom(login(USER), ListCustomer.class);
    }

    /** Logs in, chooses the customer on the visit list and opens the customer menu. */
    protected MenuListCustomer openCustomer(String idcust) throws Exception {
        ListCustomer list = openVisitList();
        ((ListCustomer.WebAppInterface) js(list.findViewById(R.id.webview))).onGetIDKunjungan(idcust);
        return (MenuListCustomer) startedFrom(list, MenuListCustomer.class);
    }

    /** Selects a tab of the customer menu and returns its fragment. */
    protected <T extends Fragment> T tab(MenuListCustomer menu, int position, Class<T> type) {
        ((ViewPager) menu.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idles first so the selected page's fragment is created and attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    protected Activity startedFrom(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // followed once; tests that peek first leave it in place.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static Object js(android.view.View webview) {
        return shadowOf((WebView) webview).getJavascriptInterface("JSIAndroid");
    }

    protected static RecordingWebView page(android.view.View webview) {
        return Shadow.extract(webview);
    }

    /**
     * The text argument of the last call of function fn that the page received, unescaped; it must
     * stand whole in its quotes.
     */
    protected static String arg(android.view.View webview, String fn) {
        // Matches fn, an optional single digit and comma, the quoted text and an optional ",
        // true": getNotification(0,'Data berhasil disimpan') captures Data berhasil disimpan.
        // DOTALL lets the text span lines.
        Pattern p = Pattern.compile(Pattern.quote(fn) + "\\s*\\((?:\\d,)?'(.*)'\\s*(?:,\\s*true)?\\)", Pattern.DOTALL);
        String found = null;
        // Every URL is checked and the last match wins, so the newest call is returned.
        for (String url : page(webview).urls) {
            Matcher m = p.matcher(url);
            if (m.find()) found = m.group(1);
        }
        if (found == null) throw new AssertionError(fn + " not called: " + page(webview).urls);
        assertFalse("quote or line break loose in " + found, found.matches("(?s).*['\\n].*"));
        return RecordingWebView.readable(found);
    }
}
