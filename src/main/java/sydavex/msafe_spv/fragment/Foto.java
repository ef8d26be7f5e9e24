/*
 * Lets the user take a customer photo, shows it in a bundled HTML page and hands the photo list to
 * FotoClass for saving. foto-foto.html calls onGetListFoto to load the existing list, and that
 * call also reveals the camera button. Tapping the camera button runs dispatchTakePictureIntent,
 * which creates a target file with createImageFile, records its URI and path in config.myPhotoPath
 * and launches the camera. onActivityResult compresses the file at that path, passes it to the
 * page and reveals the save button, and onSaveFoto receives list data from the page.
 * config.myPhotoPath is the shared state that links the capture request to its result.
 */
package sydavex.msafe_spv.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clutama.FotoClass;

public class Foto extends Fragment {
    WebView myWebView;
    FotoClass myfoto;
    Uri ring_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private FloatingActionButton fabcamera;
    private FloatingActionButton fabsave;

    /**
     * This request code is passed to startActivityForResult and checked in onActivityResult to
     * recognise the camera's reply.
     */
    static final int REQUEST_TAKE_PHOTO = 11111;

    public Foto() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.camerafragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        myfoto = new FotoClass(getActivity());

        fabcamera = getView().findViewById(R.id.fabtakecamera);
        fabsave = getView().findViewById(R.id.fabsavecamera);
        // Both buttons start hidden. The camera button appears once the page has asked for the
        // photo list, and the save button only after a capture has been compressed.
        fabsave.setVisibility(View.GONE);
        fabcamera.setVisibility(View.GONE);

        fabcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePictureIntent();
            }
        });

        fabsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved natively here; the tap asks the page's SaveFoto function.
                myWebView.loadUrl("javascript: _Fotofoto.SaveFoto()");
            }
        });


        myWebView = getView().findViewById(R.id.webview);

        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.getSettings().setLoadsImagesAutomatically(true);

        myWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "JSIAndroid");

        myWebView.loadUrl("file:///android_asset/html/foto-foto.html");
    }

    protected void dispatchTakePictureIntent() {
        // Without a camera feature only a toast is shown and nothing is launched.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT).show();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // On IOException a toast is shown and photoFile stays null, so the camera is
                    // not launched.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Toast savePhotoToast = Toast.makeText(getActivity(), "There was a problem saving the photo...", Toast.LENGTH_SHORT);
                    savePhotoToast.show();
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        Uri photoURI = FileProvider.getUriForFile(getContext(),
                                getActivity().getApplicationContext().getPackageName() + ".fragment.provider",
                                photoFile);
                        config.myPhotoPath.set_uri(photoURI);
                        // This overwrites the file:-prefixed path that createImageFile stored;
                        // onActivityResult reads this plain filesystem path.
                        config.myPhotoPath.set_path(photoFile.getPath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    } else {
                        Uri photoURI = Uri.fromFile(photoFile);
                        config.myPhotoPath.set_uri(photoURI);
                        config.myPhotoPath.set_path(photoURI.getPath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    }
                }
            }
        }
    }


    protected File createImageFile() throws IOException {

        // With idcust C7 the name is C7_, then eight date digits, an underscore, six time digits
        // and .jpg, so two captures within the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = config.idcust + "_" + timeStamp + ".jpg";

        File myDir  = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + "MSAFE-SPV" +
                "/");

        String fname = config.idcust+".jpg";

        // A missing directory is created, and a mkdirs failure is only logged. If the directory
        // exists, a file named just <idcust>.jpg is deleted and the media scanner is notified;
        // timestamped files from earlier captures are left in place.
        if (!myDir.exists()){
            if (!myDir.mkdirs()){
                Log.d("MSAFE-Visit", "failed to create directory");
            }
        }else{
            File fileimg = new File(myDir, fname);
            if (fileimg.exists()){
                fileimg.delete();
                callBroadCast();
            }
        }

        File image = new File(myDir, imageFileName);

        // This file:-prefixed value is replaced by dispatchTakePictureIntent before the camera
        // starts.
        config.myPhotoPath.set_path("file:" + image.getAbsolutePath());

        return image;
    }

    public void callBroadCast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.e("-->", " >= 14");
            // From API 14 the whole external storage root is submitted to MediaScannerConnection
            // and the scan result is only logged. Older versions broadcast ACTION_MEDIA_MOUNTED
            // for that root instead.
            MediaScannerConnection.scanFile(getActivity(), new String[]{
                            Environment.getExternalStorageDirectory().toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.e("ExternalStorage", "Scanned " + path + ":");
                            Log.e("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } else {
            Log.e("-->", " < 14");
            getActivity().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled capture, falls through to the failure toast.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            try {
                // A return of an empty string from compressImage is treated as success, and any
                // other text as a compression failure; success shows the photo in the page and
                // reveals the save button.
                if (myfoto.compressImage(config.myPhotoPath.get_path()).equals("")) {
                    myWebView.loadUrl("javascript: _Fotofoto.SetFoto('" + config.myPhotoPath.get_path() + "', true)");
                    fabsave.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(getActivity(), "Terdapat kendala saat kompres foto", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception ex) {
                Toast.makeText(getActivity(), "Gagal mengambil foto "+ ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getActivity(), "Gagal mengambil foto", Toast.LENGTH_SHORT).show();
        }
        // super is called after the handling, for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @android.webkit.JavascriptInterface
        public void onGetListFoto() {
            // Both branches reveal the camera button, so capture becomes available whatever the
            // list holds, including when it is empty.
            final String adata = myfoto.GetListFoto();
            if (!adata.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: _Fotofoto.SetListFoto ('" + ListDetail.jsString(adata) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                        fabcamera.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        fabcamera.setVisibility(View.VISIBLE);
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myWebView.loadUrl("javascript: _Fotofoto.kosong()");
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void onSaveFoto(final String iData) {

            // A non-empty DispMsg after the save is taken as success and holds the list sent back
            // to SetListFoto; otherwise ErrMsg is shown. Each message is cleared in the runnable
            // once it has been displayed.
            myfoto.SaveListFoto(iData);

            if (!myfoto.DispMsg.equals("")) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: _Fotofoto.SetListFoto ('" + ListDetail.jsString(myfoto.DispMsg) + "',true)");
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myfoto.DispMsg = "";
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        myWebView.loadUrl("javascript: setLoading(0)");
                        myWebView.loadUrl("javascript: getNotification(2,'" + ListDetail.jsString(myfoto.ErrMsg) + "')");
                        myfoto.ErrMsg = "";
                    }
                });

            }
        }

    }
}
