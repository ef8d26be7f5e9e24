package host;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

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
}
