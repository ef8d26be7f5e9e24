/*
 * Shows one payment or purchase record in a WebView page chosen by the "tipe" extra, and keeps the
 * record id and year in fields for later use. The page's script calls back through the
 * "JSIAndroid" bridge. Each bridge method asks a shared loader object in config for the record,
 * then pushes either its detail string or its error text back into the page. ListPembayaran and
 * ListPembelian put fresh loader objects into config when they start, and this screen reads
 * whichever instance is current.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;

public class ListDetail extends AppCompatActivity {
    private LinearLayout lnbgcolor;
    WebView myWebView;
    /**
     * Record id and year from the launching intent. They stay empty strings when no extras arrive,
     * and the bridge methods read them later.
     */
    String iddetail ="";
    String itahun = "";
    String tipe="";

    static String jsString(String s) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        lnbgcolor = findViewById(R.id.layout);
        lnbgcolor.setBackgroundColor(Color.WHITE);
        Bundle b = getIntent().getExtras();
        myWebView = findViewById(R.id.webview);
        // Consuming the long press keeps the WebView's own long-press handling from running.
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
                                             public boolean onLongClick(View v) {
                                                 return true;
                                             }
                                         }
        );
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.addJavascriptInterface(new WebAppInterface( this), "JSIAndroid");

        // Without extras no page is loaded. Any tipe other than "bayar" falls to the purchase
        // page. Both branches store id and year before the load, so they are set when the page
        // calls back.
        if(b != null) {
            tipe = b.getString("tipe");
            if(tipe.equals("bayar")) {
                iddetail = b.getString("id");
                itahun = b.getString("tahun");
                myWebView.loadUrl("file:///android_asset/html/detail-pembayaran.html");
            } else {
                iddetail = b.getString("id");
                itahun = b.getString("tahun");
                myWebView.loadUrl("file:///android_asset/html/detail-pembelian.html");
            }
        }
    }

    /**
     * The page's script calls these methods on a WebView background thread, so every update to the
     * WebView is posted through runOnUiThread.
     */
    public class WebAppInterface {
        Context mContext;
        WebAppInterface(Context c) { mContext = c;}
        @JavascriptInterface
        public void onGetDetailPembayaran() {
            config.mylistbyr.GetDetailPembayaran(iddetail, itahun);
            // An empty ErrMsg after the fetch counts as success. On failure the message is cleared
            // after it is shown, so the next fetch starts without a stale error.
            if (config.mylistbyr.ErrMsg.equals("")) {
                final String iDetail = config.mylistbyr.SetDetailPembayaran();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript: _DetailPembayaran.setdetailpembayaran('" + jsString(iDetail) + "', true)");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript: getInlineNotification(2,'" + jsString(config.mylistbyr.ErrMsg) + "', 'idpegawai')");
                        config.mylistbyr.ErrMsg = "";
                    }
                });
            }
        }
        @JavascriptInterface
        public void onGetDetailPembelian() {
            config.mylistbeli.GetDetailPembelian(iddetail, itahun);
            if (config.mylistbeli.ErrMsg.equals("")) {
                final String iDetail = config.mylistbeli.SetDetailPembelian();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript: _DetailPembelian.setdetailpembelian('" + jsString(iDetail) + "', true)");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript: getInlineNotification(2,'" + jsString(config.mylistbeli.ErrMsg) + "', 'idpegawai')");
                        config.mylistbeli.ErrMsg = "";
                    }
                });
            }
        }
    }
}
