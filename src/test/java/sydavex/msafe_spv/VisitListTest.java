/*
 * Tests the visit list (ListCustomer) and the way back to it from a customer's menu. It covers the
 * row order and status counts sent to the page, the directions intent for a map app, and opening a
 * customer's menu. It also covers the back button on both screens. Bridge methods are called
 * directly, and results are read from recorded page arguments, started intents, config and the
 * latest dialog.
 */
package sydavex.msafe_spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.menu.ListCustomer;
import sydavex.msafe_spv.menu.MenuListCustomer;

public class VisitListTest extends AppTestBase {

    @Test
    public void listShowsTheRouteInUrutOrderWithBothCounts() throws Exception {
        ListCustomer list = openVisitList();
        ((ListCustomer.WebAppInterface) js(list.findViewById(R.id.webview))).onGetListKunjungan();
        // Rows come in urut order (1001, 1003, 1002), not id order, so a list sorted by id would
        // fail at index 1.
        JSONArray rows = new JSONArray(arg(list.findViewById(R.id.webview), "_ListKunjungan.loadkunjungan"));
        assertEquals(3, rows.length());
        assertEquals("1001", rows.getJSONObject(0).getString("id"));
        assertEquals("1003", rows.getJSONObject(1).getString("id"));
        assertEquals("1002", rows.getJSONObject(2).getString("id"));
        // 1003 has islokasi 0 and 1002 has 1, so both flag values are checked.
        assertEquals("0", rows.getJSONObject(1).getString("islokasi"));
        assertEquals("1", rows.getJSONObject(2).getString("islokasi"));
        JSONObject status = new JSONObject(arg(list.findViewById(R.id.webview), "_ListKunjungan.loadgetstatus"));
        // Right after the list opens, sudah is 0 and belum is 3, the number of rows.
        assertEquals("0", status.getString("sudah"));
        assertEquals("3", status.getString("belum"));
    }

    @Test
    public void choosingACustomerOpensItsMenuAndDirectionsStartMaps() throws Exception {
        ListCustomer list = openVisitList();
        ListCustomer.WebAppInterface page = (ListCustomer.WebAppInterface) js(list.findViewById(R.id.webview));
        // The customer's coordinates go into a google.navigation: uri, and setting a package makes
        // only that app handle the intent.
        page.onGetMapDirection("1002");
        Intent maps = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("google.navigation:q=-6.2150,106.8451", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        page.onGetMapDirection("9999"); // not on the route
        // An id with no row still starts the intent, with nothing after q=.
        assertEquals("google.navigation:q=", shadowOf(list).getNextStartedActivity().getData().toString());

        // The chosen id is kept in the static config.idcust, and the list finishes itself instead
        // of staying under the menu.
        page.onGetIDKunjungan("1002");
        Intent menu = shadowOf(list).getNextStartedActivity();
        assertEquals(MenuListCustomer.class.getName(), menu.getComponent().getClassName());
        assertEquals("1002", config.idcust);
        assertTrue(list.isFinishing());
    }

    @Test
    public void backOnTheListAsksToLogOutAndOpensLogin() throws Exception {
        ListCustomer list = openVisitList();
        // Back asks for confirmation in an AlertDialog instead of leaving at once.
        list.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apakah anda ingin logout?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a message on the main looper, so the looper
        // must be idled before the listener's effects can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void backOnTheCustomerMenuReturnsToTheList() throws Exception {
        MenuListCustomer menu = openCustomer("1001");
        // Back on the menu starts the list again with extra back set to "1", instead of only
        // finishing.
        menu.onBackPressed();
        Intent back = shadowOf(menu).getNextStartedActivity();
        assertEquals(ListCustomer.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("back"));
        assertTrue(menu.isFinishing());
        // Building the list from that intent checks it can start from the back extra and still
        // sends a status with belum at 3.
        ListCustomer list = Robolectric.buildActivity(ListCustomer.class, back).setup().get();
        JSONObject status = new JSONObject(arg(list.findViewById(R.id.webview), "_ListKunjungan.loadgetstatus"));
        assertEquals("3", status.getString("belum"));
    }
}
