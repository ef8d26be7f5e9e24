/*
 * Reads customer rows from config.kunjunganAdapter into JSON strings: the full customer list, the
 * counts from getJmlRow("") and getJmlRow("1"), and the joined columns 3 and 4 of one customer.
 * Failures in the list and status builders are stored as text in Errmsg instead of being thrown.
 */
package sydavex.msafe_spv.clutama;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.config;

public class ListCustomerClass {

    String Errmsg = "";
    String Dispmsg = "";

    public String GetListCustomer() {
        JSONArray jArrayCust = new JSONArray();
        Cursor acur = config.kunjunganAdapter.fetchAllCustomer();
        if (acur != null) {
            acur.moveToFirst();
            while (!acur.isAfterLast()) {
                JSONObject rowObject = new JSONObject();
                if (acur.getColumnName(0) != null) {
                    try {
                        rowObject.put("id", acur.getString(0));
                        // Column 0 also starts the display name, so id "C01" with name "Toko A"
                        // gives nama "C01 - Toko A".
                        rowObject.put("nama", acur.getString(0) + " - " + config.Replaceweirdchar(acur.getString(1)));
                        rowObject.put("alamat", config.Replaceweirdchar(acur.getString(2)));
                        rowObject.put("iskunjung", acur.getString(5));
                        // Only an empty string gives islokasi "0", and any other text gives "1".
                        // If column 3 reads as null, equals throws. The catch then stores the
                        // error in Errmsg, and the row is still added but has no islokasi.
                        if (acur.getString(3).equals(""))
                            rowObject.put("islokasi", "0");
                        else
                            rowObject.put("islokasi", "1");
                    } catch (Exception e) {
                        Errmsg = e.toString();
                    }
                }
                jArrayCust.put(rowObject);
                acur.moveToNext();
            }
            acur.close();
        }
        // A null cursor yields "[]".
        return jArrayCust.toString();
    }

    public String GetStatus() {
        // Both counts go out as strings, for example {"sudah":"3","belum":"7"}.
        String abelum = String.valueOf(config.kunjunganAdapter.getJmlRow(""));
        String asudah = String.valueOf(config.kunjunganAdapter.getJmlRow("1"));
        JSONObject rowObject = new JSONObject();
        try {
            rowObject.put("sudah", asudah);
            rowObject.put("belum", abelum);
        } catch (Exception e) {
            Errmsg = e.toString();
        }
        return rowObject.toString();
    }

    /**
     * Returns columns 3 and 4 as "a,b", or "" when the cursor is null or empty.
     */
    public String getlokasi(String iid) {
        Cursor acur = config.kunjunganAdapter.getCustByIDdetail(iid);
        String adata = "";
        if (acur != null) {
            if (acur.moveToFirst())
                adata = acur.getString(3) + "," + acur.getString(4);
            acur.close();
        }
        return adata;
    }
}
