/*
 * Shows and saves a note through a bundled HTML page. onActivityCreated sets up the WebView,
 * exposes WebAppInterface as JSIAndroid and loads catatan.html. The page calls onGetCatatan to
 * load the note from CatatanClass and onSaveCatatan to store edited text. Results travel back as
 * javascript: URLs posted on the UI thread, while CatatanClass carries ErrMsg and DispMsg from the
 * data call to the runnable that shows them.
 */
package sydavex.msafe_spv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clutama.CatatanClass;

public class Catatan extends Fragment {
    WebView myWebView;
    CatatanClass mycatatan;


    private LinearLayout lnbgcolor;

    public Catatan() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.webview_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        myWebView = getView().findViewById(R.id.webview);
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mycatatan = new CatatanClass();
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.getSettings().setLoadsImagesAutomatically(true);

        myWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "JSIAndroid");

        myWebView.loadUrl("file:///android_asset/html/catatan.html");
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }


        @android.webkit.JavascriptInterface
        public void onGetCatatan() {
            // GetCatatan runs on the JavaScript bridge thread; only the WebView updates below are
            // posted to the UI thread.
            final String cData = mycatatan.GetCatatan();
            if (!cData.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript:_Catatan.SetCatatan ('" + ListDetail.jsString(cData) + "',true)");

                    }
                });
            } else {
                // On empty data the page still receives SetCatatan with an empty string, then
                // ErrMsg is shown as a notification and cleared inside the same runnable.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript:_Catatan.SetCatatan ('" + cData + "',true)");
                        myWebView.loadUrl("javascript: getNotification(0,'" + ListDetail.jsString(mycatatan.ErrMsg) + "')");
                        mycatatan.ErrMsg = "";
                    }
                });
            }

        }

        @android.webkit.JavascriptInterface
        public void onSaveCatatan(final String iData) {

            // Success is judged only by ErrMsg being empty after the save, not by a return value,
            // so each branch empties the message it showed.
            mycatatan.SaveCatatan(iData);

            if (mycatatan.ErrMsg.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myWebView.loadUrl("javascript: _Catatan.setBtnSukses()");
                        myWebView.loadUrl("javascript: getNotification(0,'" + ListDetail.jsString(mycatatan.DispMsg) + "')");
                        // DispMsg is read when the runnable runs and is cleared then, so it does
                        // not carry over into the next save.
                        mycatatan.DispMsg = "";
                    }
                });

            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myWebView.loadUrl("javascript: getNotification(2,'" + ListDetail.jsString(mycatatan.ErrMsg) + "')");
                        mycatatan.ErrMsg = "";
                    }
                });

            }
        }

    }
}
