/*
 * Builds one customer's JSON from the visit cursor. It takes idcust, namacust and alamat from the
 * first row and adds an aset array holding label and freezer from columns 3 and 4 of every row. A
 * null cursor yields "{}".
 */
package sydavex.msafe_spv.clutama;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.config;

public class InfoCustomerClass {

    public String Errmsg = "";
    public String Dispmsg = "";

    public String GetInfoCustomer(String iID) {
        Cursor acur = config.kunjunganAdapter.getCustByID(iID);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONObject rowObject = null;
        if (acur != null) {
            acur.moveToFirst();
            // Any exception here is swallowed and the keys put so far are returned. The cursor is
            // still closed below, because the catch ends before close.
            try {
                jsonObject.put("idcust", acur.getString(0));
                jsonObject.put("namacust", config.Replaceweirdchar(acur.getString(1)));
                jsonObject.put("alamat", config.Replaceweirdchar(acur.getString(2)));
                while (!acur.isAfterLast()) {
                    rowObject = new JSONObject();
                    // This tests the column name, not the value, so it gives the same answer on
                    // every row.
                    if (acur.getColumnName(3) != null) {
                        rowObject.put("label", config.Replaceweirdchar(acur.getString(3)));
                        rowObject.put("freezer", config.Replaceweirdchar(acur.getString(4)));
                    }
                    else {
                        rowObject.put("label", "");
                        rowObject.put("freezer", "");
                    }
                    jsonArray.put(rowObject);
                    acur.moveToNext();
                }
                jsonObject.put("aset",jsonArray);
            } catch (Exception ignored) {
            }
            acur.close();
        }
        return jsonObject.toString();
    }
}
