/*
 * Shows a receivable confirmation form in konfirmasi.html for one invoice and saves the reply.
 * onCreate reads the invoice id and year from the launching intent's extras. The page then calls
 * onGetKonfirmasiPiutang to load data and onSaveKonfirmasi to store it, both through the shared
 * config.mylistbeli object, keyed by config.idcust, idinv and itahun. Replies return to the page
 * as javascript: URLs posted with the activity's own runOnUiThread.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;

public class KonfirmasiPiutang extends AppCompatActivity {
    WebView myWebView;
    /**
     * These default to empty strings so the calls below still get a value when the intent carries
     * no extras.
     */
    String idinv = "";
    String itahun = "";
    String tipe = "";
    private LinearLayout lnbgcolor;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_layout);

        lnbgcolor = findViewById(R.id.layout);
        lnbgcolor.setBackgroundColor(Color.WHITE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getString returns null for a missing key, so extras without idinv or tahun
            // leave these fields null rather than empty.
            idinv = b.getString("idinv");
            itahun = b.getString("tahun");
        }

        myWebView = findViewById(R.id.webview);

        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.addJavascriptInterface(new WebAppInterface(this), "JSIAndroid");

        myWebView.loadUrl("file:///android_asset/html/konfirmasi.html");
    }

    public class WebAppInterface {
        Context mContext;

        //constructor WebAppInterface : dapat di pakai sebagai mnginisialisasi variable
        WebAppInterface(Context c) {
            mContext = c;
        }

        @android.webkit.JavascriptInterface
        public void onGetKonfirmasiPiutang() {
            // This runs on the JavaScript bridge thread; only the WebView updates are posted to
            // the UI thread.
            final String aData = config.mylistbeli.GetKonfirmasiPiutang(config.idcust, idinv, itahun);
            //cek apakah data tersedia
            if (!aData.equals("")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: _Konfirmasi.SetKonfirmasi('" + ListDetail.jsString(aData) + "', true)");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: _Konfirmasi.SetKonfirmasi ('" + aData + "',true)");
                        // The error is shown inline against the page element named idpegawai, then
                        // cleared from the shared object so that a later call does not show it
                        // again.
                        myWebView.loadUrl("javascript: getInlineNotification(2,'" + ListDetail.jsString(config.mylistbeli.ErrMsg) + "', 'idpegawai')");
                        config.mylistbeli.ErrMsg = "";
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void onSaveKonfirmasi(final String iData) {

            //memanggil function save konfirmasi
            config.mylistbeli.SaveKonfirmasi(iData, config.idcust, idinv, itahun);

            // Success is judged only by ErrMsg being empty after SaveKonfirmasi; the message shown
            // in either branch is then emptied on config.mylistbeli.
            if (config.mylistbeli.ErrMsg.equals("")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myWebView.loadUrl("javascript: _Konfirmasi.setBtnSukses()");
                        myWebView.loadUrl("javascript: getNotification(0,'" + ListDetail.jsString(config.mylistbeli.DispMsg) + "')");
                        config.mylistbeli.DispMsg = "";
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myWebView.loadUrl("javascript: getNotification(2,'" + ListDetail.jsString(config.mylistbeli.ErrMsg) + "')");
                        config.mylistbeli.ErrMsg = "";
                    }
                });

            }
        }
    }

}
