/*
 * Drives the Foto tab of a customer's menu under Robolectric. Setup registers a camera feature and
 * an activity that answers ACTION_IMAGE_CAPTURE, opens customer 1001's menu at tab 4 and asks the
 * page bridge for the photo list. The tests then check the listed photos, take a photo through the
 * capture intent and its result, and cancel a capture. Results are read from what the fragment
 * sent to its WebView, the started intents and the last toast.
 */
package sydavex.msafe_spv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.fragment.Foto;
import sydavex.msafe_spv.menu.MenuListCustomer;

public class FotoTest extends AppTestBase {
    /**
     * Setup fills these fields before every test; web is the fragment's WebView, whose recorded
     * page calls the tests read through arg.
     */
    MenuListCustomer menu;
    Foto foto;
    View web;

    @Before
    public void openFotoTabWithACameraApp() throws Exception {
        // FileProvider caches its roots statically, but each Robolectric test has a new external dir.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Together with the activity and filter below, this makes the shadow package manager
        // report a camera and an activity that resolves ACTION_IMAGE_CAPTURE, so the capture
        // intent has a receiver.
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        pm.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents used to start activities only match filters that include
        // CATEGORY_DEFAULT, so the filter needs it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
        menu = openCustomer("1001");
        foto = tab(menu, 4, Foto.class);
        web = foto.getView().findViewById(R.id.webview);
        // The list is loaded once up front, so takenPhotoIsShownAndSaved can expect exactly one
        // more entry after its save.
        js().onGetListFoto();
    }

    Foto.WebAppInterface js() { return (Foto.WebAppInterface) js(web); }

    /** Clicks the camera button and returns the capture intent the fragment started. */
    Intent capture() {
        // Checking visibility first makes a hidden button fail here, rather than later as a
        // missing started activity.
        assertEquals(View.VISIBLE, foto.getView().findViewById(R.id.fabtakecamera).getVisibility());
        foto.getView().findViewById(R.id.fabtakecamera).performClick();
        // peekNextStartedActivityForResult reads the intent without removing it, so the same
        // intent can be handed back to receiveResult.
        Intent i = shadowOf(menu).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
        return i;
    }

    @Test
    public void listsTheTwoSavedPhotos() throws Exception {
        JSONArray list = new JSONArray(arg(web, "_Fotofoto.SetListFoto"));
        // The two entries come from setup's onGetListFoto for customer 1001; index 1 is the second
        // of them.
        assertEquals(2, list.length());
        assertEquals("06-03-2025 10:40:00", list.getJSONObject(1).getString("tanggal"));
        assertEquals("/9j/", list.getJSONObject(1).getString("foto").substring(0, 4));
    }

    @Test
    public void takenPhotoIsShownAndSaved() throws Exception {
        Intent i = capture();
        // The camera app writes its picture to EXTRA_OUTPUT, and a content uri under the
        // provider's authority lets another app write into this app's file.
        Uri out = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("sydavex.msafe_spv.fragment.provider", out.getAuthority());
        String path = config.myPhotoPath.get_path();
        // No camera app runs, so the test writes a 1600 by 1200 black JPEG at the path the
        // fragment chose, standing in for the picture.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));

        // Sends the capture intent back as an OK result, as a camera does on success; the fragment
        // then shows the save button and passes the path to the page.
        shadowOf(menu).receiveResult(i, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, foto.getView().findViewById(R.id.fabsavecamera).getVisibility());
        assertEquals(path, arg(web, "_Fotofoto.SetFoto"));

        // After the save, the list the page receives holds three photos, so the fragment reloads
        // it without another onGetListFoto.
        js().onSaveFoto(path);
        assertEquals(3, new JSONArray(arg(web, "_Fotofoto.SetListFoto")).length());
    }

    @Test
    public void cancelledCaptureSaysSo() throws Exception {
        // A camera returns RESULT_CANCELED with no data intent when the user backs out.
        shadowOf(menu).receiveResult(capture(), Activity.RESULT_CANCELED, null);
        assertEquals("Gagal mengambil foto", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, foto.getView().findViewById(R.id.fabsavecamera).getVisibility());
    }
}
