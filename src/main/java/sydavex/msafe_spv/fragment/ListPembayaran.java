/*
 * Hosts the payment list page in a WebView inside a fragment, and lets its script fetch the list
 * and open a chosen record. Each time the host activity is created, a fresh ListPembayaranClass is
 * stored in config.mylistbyr. The bridge reads the list from it, and ListDetail later reads
 * details from that same object. Choosing a row starts ListDetail with tipe "bayar" plus the id
 * and year taken from the row's JSON.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.json.JSONObject;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clutama.ListPembayaranClass;

public class ListPembayaran extends Fragment {
    private LinearLayout lnbgcolor;
    WebView myWebView;

    private static String jsString(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                String h = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = h.length(); k < 4; k++) sb.append('0');
                sb.append(h);
            }
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_layout, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replacing the shared object here discards whatever an earlier instance held, and happens
        // before the page is loaded and can call back.
        config.mylistbyr = new ListPembayaranClass();
        lnbgcolor = getView().findViewById(R.id.layout);
        lnbgcolor.setBackgroundColor(Color.WHITE);
        myWebView = getView().findViewById(R.id.webview);
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        }
        );
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "JSIAndroid");

        myWebView.loadUrl("file:///android_asset/html/list-pembayaran.html");
    }

    public class WebAppInterface {
        Context mContext;
        WebAppInterface(Context c) { mContext = c;}
        @JavascriptInterface
        public void onGetListPembayaran() {
            final String adata = config.mylistbyr.GetListPembayaran();
            // The literal "[]" marks an empty list and shows the page's empty state. Only a
            // non-empty list also clears the loading indicator with setLoading(0).
            if(!adata.equals("[]")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript:_ListPembayaran.setpembayaran ('" + jsString(adata) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript:_ListPembayaran.kosong()");
                    }
                });
            }
        }

        @JavascriptInterface
        public void onGetIDPembayaran(String aData) {
            String iId = "";
            String iTahun = "";
            // An empty string from the page opens nothing. If the JSON fails to parse or lacks a
            // key, the exception is swallowed and any value not yet read stays empty, so
            // ListDetail still opens. For example, the id is set and the year is "" when only
            // "tahun" is absent.
            if(!aData.equals("")) {
                try {
                    JSONObject ajsonobj = new JSONObject(aData);
                    iId = ajsonobj.getString("idiar");
                    iTahun = ajsonobj.getString("tahun");
                } catch (Exception e) {

                }

                // Copies into finals because the Runnable can capture only effectively final
                // locals.
                final String finalIId = iId;
                final String finalITahun = iTahun;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(),ListDetail.class);
                        intent.putExtra("tipe","bayar");
                        intent.putExtra("id", finalIId);
                        intent.putExtra("tahun", finalITahun);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
