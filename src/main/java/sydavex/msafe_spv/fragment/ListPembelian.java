/*
 * Hosts the purchase list page in a WebView fragment. On each host-activity creation it stores a
 * fresh ListPembelianClass in config.mylistbeli, so the page's fetch and the later ListDetail
 * screen share it. The script calls back through "JSIAndroid" to get the list as JSON, to open a
 * row in ListDetail with tipe "beli", or to open KonfirmasiPiutang for the same row. Both row
 * actions parse "idinv" and "tahun" from the row JSON the same way.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clutama.ListPembelianClass;

public class ListPembelian extends Fragment {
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
        myWebView = getView().findViewById(R.id.webview);
        // Set before the page loads, so the object exists by the time the page asks for its list.
        config.mylistbeli = new ListPembelianClass();
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }

        }
        );
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "JSIAndroid");

        myWebView.loadUrl("file:///android_asset/html/list-pembelian.html");
    }

    public class WebAppInterface {
        Context mContext;
        WebAppInterface(Context c) { mContext = c;}
        /**
         * Runs on the WebView's bridge thread, so the fetch happens off the UI thread and only the
         * page updates are posted back to it.
         */
        @JavascriptInterface
        public void onGetListPembelian() {
            final String adata = config.mylistbeli.GetListPembelian();
            // "[]" is the empty result: it shows the page's empty state and leaves setLoading
            // alone. A non-empty list is pushed first and the loader cleared after it.
            if(!adata.equals("[]")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript:_ListPembelian.setpembelian ('" + jsString(adata) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript:_ListPembelian.kosong()");
                    }
                });
            }
        }

        @JavascriptInterface
        public void onGetIDPembelian(String aData) {
            String iId = "";
            String iTahun = "";
            // Empty input does nothing. A parse failure is swallowed, leaving id and year at
            // whatever was read before the failure, so ListDetail can open with empty extras.
            if(!aData.equals("")) {
                try {
                    JSONObject ajsonobj = new JSONObject(aData);
                    iId = ajsonobj.getString("idinv");
                    iTahun = ajsonobj.getString("tahun");
                } catch (Exception e) {

                }
                final String finalIId = iId;
                final String finalITahun = iTahun;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(),ListDetail.class);
                        // Any tipe other than "bayar" makes ListDetail load the purchase page, so
                        // "beli" selects it.
                        intent.putExtra("tipe","beli");
                        intent.putExtra("id", finalIId);
                        intent.putExtra("tahun", finalITahun);
                        startActivity(intent);
                    }
                });
            }
        }

        @JavascriptInterface
        public void onGetKonfirmasi(String aData) {
            String iId = "";
            String iTahun = "";
            // Same parsing as onGetIDPembelian, but the extras use the key "idinv" instead of "id"
            // and carry no tipe.
            if(!aData.equals("")) {
                try {
                    JSONObject ajsonobj = new JSONObject(aData);
                    iId = ajsonobj.getString("idinv");
                    iTahun = ajsonobj.getString("tahun");
                } catch (Exception e) {

                }
                final String finalIId = iId;
                final String finalITahun = iTahun;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(),KonfirmasiPiutang.class);
                        intent.putExtra("idinv", finalIId);
                        intent.putExtra("tahun", finalITahun);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
