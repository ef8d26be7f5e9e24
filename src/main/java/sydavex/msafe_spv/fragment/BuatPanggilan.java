/*
 * Shows a list of calls in a bundled HTML page and lets that page start a phone call.
 * onActivityCreated sets up the WebView, registers WebAppInterface under the name JSIAndroid and
 * loads panggilan.html. The page script then calls two bridge methods: onGetPanggilan fetches data
 * through PanggilanClass for the logged-in user and pushes it back into the page as javascript:
 * URLs, and onGetPhoneNumber dials a number. Each reply to the page is posted with runOnUiThread,
 * because bridge methods are invoked off the UI thread while WebView calls belong on it.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clutama.PanggilanClass;

public class BuatPanggilan extends Fragment {
    WebView myWebView;
    PanggilanClass mycall;

    private LinearLayout lnbgcolor;

    public BuatPanggilan() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates the layout; the views are looked up in onActivityCreated, once getView()
        // returns this root.
        View rootView = inflater.inflate(R.layout.webview_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lnbgcolor = getView().findViewById(R.id.layout);
        lnbgcolor.setBackgroundColor(Color.WHITE);

        myWebView = getView().findViewById(R.id.webview);
        // Returning true consumes long presses, so the WebView's own long-press handling, such as
        // text selection, does not start.
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mycall = new PanggilanClass();
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.getSettings().setLoadsImagesAutomatically(true);

        // The bridge is added before loadUrl so that the loaded page can already reach it as
        // JSIAndroid.
        myWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "JSIAndroid");

        myWebView.loadUrl("file:///android_asset/html/panggilan.html");
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }


        @android.webkit.JavascriptInterface
        public void onGetPanggilan() {
            final String cData = mycall.GetPanggilan(config.myuser.get_IdUser());
            // An empty string is the no-data case: the page gets kosong() and no setLoading(0)
            // call.
            if (!cData.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript:_Panggilan.setListPanggilan ('" + ListDetail.jsString(cData) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript:_Panggilan.kosong()");
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void onGetPhoneNumber(final String iPhone) {
            // An empty number is ignored. Otherwise a tel: URI such as tel:0812 is sent with
            // ACTION_CALL, which places the call directly instead of opening the dialer.
            if (!iPhone.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + iPhone));
                        BuatPanggilan.this.startActivity(callIntent);
                    }
                });
            }
        }
    }
}
