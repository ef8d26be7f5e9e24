package host;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Part of the stand-in host (Robolectric plays the phone): a WebView shadow that keeps every url
 * the app asks a page to load, javascript: calls included, since Robolectric runs no page script.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /** Every url loaded by any WebView since the list was last cleared. */
    public static final List<String> ALL = new ArrayList<>();
    public final List<String> urls = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        ALL.add(url);
        super.loadUrl(url);
    }

    /** A url with the JS string escapes (backslash, u, four hex digits) that the app uses decoded. */
    public static String readable(String url) {
        StringBuffer text = new StringBuffer();
        Matcher u = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(url);
        while (u.find()) {
            u.appendReplacement(text, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
        }
        return u.appendTail(text).toString();
    }
}
