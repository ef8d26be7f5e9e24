/*
 * Checks the customer menu's tabs end to end for customer 1001: each test calls a screen's
 * JavaScript interface as its page would and parses the JSON or notification the screen sends
 * back. Purchases and payments open ListDetail with a tipe extra that chooses the detail page, and
 * the debt confirmation is saved and then read again by a second screen built from the same
 * intent.
 */
package sydavex.msafe_spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import sydavex.msafe_spv.fragment.*;
import sydavex.msafe_spv.menu.MenuListCustomer;

public class CustomerScreensTest extends AppTestBase {
    static View web(Activity a) { return a.findViewById(R.id.webview); }
    /**
     * Fragment screens keep their WebView in the fragment's own view.
     */
    static View web(android.support.v4.app.Fragment f) { return f.getView().findViewById(R.id.webview); }

    /** Plays the purchase list page, opens invoice idinv and returns the ListDetail. */
    ListDetail purchase(String idinv) throws Exception {
        MenuListCustomer menu = openCustomer("1001");
        View w = web(tab(menu, 1, ListPembelian.class));
        ListPembelian.WebAppInterface list = (ListPembelian.WebAppInterface) js(w);
        // Asks the screen for the list; its answer appears as a _ListPembelian.setpembelian call
        // on the page, expected to hold two invoices.
        list.onGetListPembelian();
        assertEquals(2, new JSONArray(arg(w, "_ListPembelian.setpembelian")).length());
        list.onGetIDPembelian("{\"idinv\":\"" + idinv + "\",\"tahun\":\"2025\"}");
        // Peeks so the intent stays queued for startedFrom.
        assertEquals("beli", shadowOf(menu).peekNextStartedActivity().getStringExtra("tipe"));
        ListDetail d = (ListDetail) startedFrom(menu, ListDetail.class);
        assertTrue(page(web(d)).urls.contains("file:///android_asset/html/detail-pembelian.html"));
        ((ListDetail.WebAppInterface) js(web(d))).onGetDetailPembelian();
        return d;
    }

    @Test
    public void infoShowsTheCustomerAndItsTwoAssets() throws Exception {
        // Tab 0 is InfoCustomer, following TITLES.
        View w = web(tab(openCustomer("1001"), 0, InfoCustomer.class));
        ((InfoCustomer.WebAppInterface) js(w)).onGetInfoCustomer();
        JSONObject o = new JSONObject(arg(w, "_InfoCustomer.setinfocustomer"));
        assertEquals("1001", o.getString("idcust"));
        assertEquals("Toko Sumber Rejeki", o.getString("namacust"));
        JSONArray aset = o.getJSONArray("aset");
        assertEquals(2, aset.length());
        // Checks that both assets' IDs appear, in either order.
        assertTrue(aset.toString().contains("FZ-1001-01") && aset.toString().contains("SC-1001-02"));
    }

    @Test
    public void purchaseListAndDetailWithTwoLines() throws Exception {
        ListDetail d = purchase("50001");
        JSONObject o = new JSONObject(arg(web(d), "_DetailPembelian.setdetailpembelian"));
        assertEquals("50001", o.getString("idbeli"));
        JSONArray m = o.getJSONArray("material");
        assertEquals(2, m.length());
        // Index 1 is the second material line.
        assertEquals("P-002", m.getJSONObject(1).getString("idprod"));
    }

    @Test
    public void unknownInvoiceShowsNoData() throws Exception {
        ListDetail d = purchase("59999");
        // An unknown invoice still opens the detail screen; the screen answers with a type 2
        // inline notification naming the ID instead of data.
        assertTrue(page(web(d)).urls.toString().contains("getInlineNotification(2,'Tidak ada data untuk Id Pembelian 59999'"));
    }

    @Test
    public void debtConfirmationIsSavedAndReadBack() throws Exception {
        MenuListCustomer menu = openCustomer("1001");
        ListPembelian.WebAppInterface list = (ListPembelian.WebAppInterface) js(web(tab(menu, 1, ListPembelian.class)));
        list.onGetKonfirmasi("{\"idinv\":\"50001\",\"tahun\":\"2025\"}");
        // Peeked and kept so a second KonfirmasiPiutang can be built later from the same intent.
        android.content.Intent next = shadowOf(menu).peekNextStartedActivity();
        KonfirmasiPiutang k = (KonfirmasiPiutang) startedFrom(menu, KonfirmasiPiutang.class);
        KonfirmasiPiutang.WebAppInterface page = (KonfirmasiPiutang.WebAppInterface) js(web(k));
        page.onGetKonfirmasiPiutang(); // none saved yet for 50001
        // With nothing saved, the page gets a message naming the customer.
        assertTrue(page(web(k)).urls.toString().contains("Tidak Ada Catatan Konfirmasi Pada 1001"));
        page.onSaveKonfirmasi("{\"catatan\":\"Lunas minggu depan\"}");
        String urls = page(web(k)).urls.toString();
        // A successful save calls both the page's success-button function and a type 0
        // notification.
        assertTrue(urls.contains("_Konfirmasi.setBtnSukses()"));
        assertTrue(urls.contains("getNotification(0,'Data berhasil disimpan')"));

        // A fresh screen reads the note back, so it must come from the server and not from the
        // first screen's state.
        KonfirmasiPiutang again = org.robolectric.Robolectric.buildActivity(KonfirmasiPiutang.class, next).setup().get();
        ((KonfirmasiPiutang.WebAppInterface) js(web(again))).onGetKonfirmasiPiutang();
        assertEquals("Lunas minggu depan", new JSONObject(arg(web(again), "_Konfirmasi.SetKonfirmasi")).getString("catatan"));

        // The server refuses a note over 1000 characters; its message quotes the value.
        page.onSaveKonfirmasi("{\"catatan\":\"" + new String(new char[1001]).replace('\0', 'x') + "\"}");
        // arg returns the last getNotification call, which is this refused save's message.
        assertTrue(arg(web(k), "getNotification").contains("Value too long"));
    }

    @Test
    public void paymentListAndDetailWithTwoLines() throws Exception {
        MenuListCustomer menu = openCustomer("1001");
        // Tab 2 is ListPembayaran; the flow mirrors the purchase one, with tipe "bayar" and the
        // payment detail page.
        View w = web(tab(menu, 2, ListPembayaran.class));
        ListPembayaran.WebAppInterface list = (ListPembayaran.WebAppInterface) js(w);
        list.onGetListPembayaran();
        assertEquals(2, new JSONArray(arg(w, "_ListPembayaran.setpembayaran")).length());
        list.onGetIDPembayaran("{\"idiar\":\"70001\",\"tahun\":\"2025\"}");
        assertEquals("bayar", shadowOf(menu).peekNextStartedActivity().getStringExtra("tipe"));
        ListDetail d = (ListDetail) startedFrom(menu, ListDetail.class);
        assertTrue(page(web(d)).urls.contains("file:///android_asset/html/detail-pembayaran.html"));
        ((ListDetail.WebAppInterface) js(web(d))).onGetDetailPembayaran();
        JSONObject o = new JSONObject(arg(web(d), "_DetailPembayaran.setdetailpembayaran"));
        assertEquals("70001", o.getString("idbayar"));
        JSONArray amt = o.getJSONArray("amt");
        assertEquals(2, amt.length());
        assertEquals("KW-0002", amt.getJSONObject(1).getString("docpay"));
    }
}
