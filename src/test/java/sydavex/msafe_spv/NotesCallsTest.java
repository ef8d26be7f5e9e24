/*
 * Tests two tabs of the customer menu through their WebView bridges under Robolectric. The notes
 * tab (index 3) saves a note and reads it back, including a note with an apostrophe. The calls tab
 * (index 5) lists the contacts and places a call to a chosen number. Each test calls the bridge
 * methods the page script would call, then reads the javascript: urls and the arguments the
 * fragment sent to the page, or the intent it started.
 */
package sydavex.msafe_spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import sydavex.msafe_spv.fragment.BuatPanggilan;
import sydavex.msafe_spv.fragment.Catatan;
import sydavex.msafe_spv.menu.MenuListCustomer;

public class NotesCallsTest extends AppTestBase {

    @Test
    public void noteIsSavedAndReadBack() throws Exception {
        MenuListCustomer menu = openCustomer("1002");
        Catatan notes = tab(menu, 3, Catatan.class);
        View web = notes.getView().findViewById(R.id.webview);
        Catatan.WebAppInterface page = (Catatan.WebAppInterface) js(web);
        page.onGetCatatan();
        // Before any save, customer 1002 has no note, and the page gets a getNotification call
        // carrying that message.
        assertTrue(page(web).urls.contains("javascript: getNotification(0,'Tidak Ada Catatan untuk ID Customer 1002')"));

        // The bridge takes the note as JSON text with a catatan field.
        page.onSaveCatatan("{\"catatan\":\"Stok freezer aman\"}");
        assertTrue(page(web).urls.contains("javascript: _Catatan.setBtnSukses()"));
        assertTrue(page(web).urls.contains("javascript: getNotification(0,'Data berhasil disimpan')"));
        // Reading again after the save shows the note went through the save and came back from the
        // read, not just into the page.
        page.onGetCatatan();
        JSONObject note = new JSONObject(arg(web, "_Catatan.SetCatatan"));
        assertEquals("Stok freezer aman", note.getString("catatan"));
    }

    @Test
    public void noteWithAnApostropheReachesThePageWhole() throws Exception {
        // The expected text holds an apostrophe, which would end a single-quoted JavaScript string
        // if passed unescaped in a javascript: url; the test checks it arrives whole.
        View web = tab(openCustomer("1001"), 3, Catatan.class).getView().findViewById(R.id.webview);
        ((Catatan.WebAppInterface) js(web)).onGetCatatan();
        assertEquals("Toko buka jam 08.00, Jum'at tutup, pemilik Pak Hendra",
                new JSONObject(arg(web, "_Catatan.SetCatatan")).getString("catatan"));
    }

    @Test
    public void callListGivesEveryContactAndChoosingOneCallsIt() throws Exception {
        MenuListCustomer menu = openCustomer("1001");
        BuatPanggilan calls = tab(menu, 5, BuatPanggilan.class);
        View web = calls.getView().findViewById(R.id.webview);
        BuatPanggilan.WebAppInterface page = (BuatPanggilan.WebAppInterface) js(web);
        page.onGetPanggilan();
        JSONArray contacts = new JSONArray(arg(web, "_Panggilan.setListPanggilan"));
        assertEquals(2, contacts.length());
        assertEquals("081234567890", contacts.getJSONObject(0).getString("number"));
        assertEquals("Siti Rahmawati", contacts.getJSONObject(1).getString("nama"));

        // ACTION_CALL dials at once, unlike ACTION_DIAL, which only opens the dialer with the
        // number filled in.
        page.onGetPhoneNumber("082198765432");
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:082198765432", call.getData().toString());
    }
}
