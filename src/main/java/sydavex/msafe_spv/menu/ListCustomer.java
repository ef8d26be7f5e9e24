/*
 * Shows the customer visit list in a WebView activity backed by its own ListCustomerClass. The
 * page's script can fetch the list, open turn-by-turn navigation to a customer, or choose a
 * customer. Choosing a customer stores its id in config.idcust, opens MenuListCustomer and closes
 * this screen. Pressing back asks for confirmation and, when accepted, returns to Login and closes
 * this screen.
 */
package sydavex.msafe_spv.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import sydavex.msafe_spv.Login;
import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clutama.ListCustomerClass;

public class ListCustomer extends AppCompatActivity {
    private LinearLayout lnbgcolor;
    WebView myWebView;
    /**
     * Holds the "back" extra. The value "1" makes onCreate push the status count into the page
     * right away.
     */
    String value = "";
    /**
     * Created in onCreate before the bridge is attached, and used by every bridge method.
     */
    ListCustomerClass listcust;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        lnbgcolor = findViewById(R.id.layout);
        lnbgcolor.setBackgroundColor(Color.WHITE);
        myWebView = findViewById(R.id.webview);
        listcust = new ListCustomerClass();
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
                                             public boolean onLongClick(View v) {
                                                 return true;
                                             }
                                         }
        );
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.addJavascriptInterface(new WebAppInterface( this), "JSIAndroid");
        myWebView.loadUrl("file:///android_asset/html/list-kunjungan.html");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // bundle.get returns an Object, cast to String here. A "back" value other than "1"
            // skips the status push.
            value = (String) bundle.get("back");
            if(value.equals("1")) {
                final String acount = listcust.GetStatus();
                myWebView.loadUrl("javascript: _ListKunjungan.loadgetstatus ('"+jsString(acount)+"',true)");
            }
        }
    }

    public void onBackPressed() {
        // Choosing no dismisses the dialog with no further action. Choosing yes starts Login and
        // finishes this activity, so back does not return here.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("Apakah anda ingin logout?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent i = new Intent(ListCustomer.this, Login.class);
                        startActivity(i);
                        ListCustomer.this.finish();

                    }
                }).create().show();
    }


    public class WebAppInterface {
        Context mContext;
        WebAppInterface(Context c) { mContext = c;}
        @JavascriptInterface
        public void onGetListKunjungan() {
            final String adata = listcust.GetListCustomer();
            final String acount = listcust.GetStatus();
            // The status count is always fetched, but only a non-empty list sends it to the page,
            // ahead of the list itself, and then clears the loader. "[]" shows the page's empty
            // state instead.
            if(!adata.equals("[]")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript: _ListKunjungan.loadgetstatus ('"+jsString(acount)+"',true)");
                        myWebView.loadUrl("javascript: _ListKunjungan.loadkunjungan ('" + jsString(adata) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript: _ListKunjungan.kosong()");
                    }
                });
            }
        }
        @JavascriptInterface
        public void onGetMapDirection(String ival) {
            // The location text from getlokasi is placed after "q=" in a google.navigation URI,
            // and setPackage limits the intent to the Google Maps app. This method calls
            // startActivity directly from the bridge thread rather than through runOnUiThread.
            String adata = listcust.getlokasi(ival);
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+adata);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }
        @JavascriptInterface
        public void onGetIDKunjungan(final String iId) {
            // An empty id is ignored. config.idcust is set before startActivity so
            // MenuListCustomer can read it, and finish() removes this list from the back stack.
            if(!iId.equals("")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ListCustomer.this, MenuListCustomer.class);
                        config.idcust = iId;
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }
}
