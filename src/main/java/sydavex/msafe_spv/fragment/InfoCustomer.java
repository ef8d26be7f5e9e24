/*
 * Shows details of the current customer in a bundled HTML page. onActivityCreated whitens the
 * layout, sets up the WebView, registers WebAppInterface as JSIAndroid and loads
 * info-customer.html. The page then calls onGetInfoCustomer, which fetches data for config.idcust
 * through InfoCustomerClass and posts the result back as javascript: URLs on the UI thread.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clutama.InfoCustomerClass;

public class InfoCustomer extends Fragment {
    WebView myWebView;
    InfoCustomerClass myinfocust;
    private LinearLayout lnbgcolor;

    public InfoCustomer(){}

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.webview_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lnbgcolor = getView().findViewById(R.id.layout);
        lnbgcolor.setBackgroundColor(Color.WHITE);

        // This object is created before the bridge is registered, because the page may call
        // onGetInfoCustomer as soon as it loads and that method uses it.
        myinfocust = new InfoCustomerClass();

        myWebView = getView().findViewById(R.id.webview);

        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.getSettings().setLoadsImagesAutomatically(true);

        myWebView.addJavascriptInterface(new WebAppInterface (getActivity()), "JSIAndroid");
        myWebView.loadUrl("file:///android_asset/html/info-customer.html");
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @android.webkit.JavascriptInterface
        public void onGetInfoCustomer() {
            // config.idcust is read at call time, so it reflects whichever customer is set when
            // the page asks.
            final String adata = myinfocust.GetInfoCustomer(config.idcust);
            if (!adata.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript:_InfoCustomer.setinfocustomer ('" + ListDetail.jsString(adata) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                    }
                });
            } else {
                // With no data, the page only has its loading indicator stopped; nothing else is
                // sent.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: setLoading(0)");
                    }
                });
            }
        }
    }
}
