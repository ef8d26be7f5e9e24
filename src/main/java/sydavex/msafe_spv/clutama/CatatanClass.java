/*
 * Reads and saves the note for the customer in config.idcust through Database calls. GetCatatan
 * turns the fetched detail into a JSON string or sets ErrMsg. SaveCatatan packs a JSON note into
 * an mvitem and records the outcome in DispMsg or ErrMsg. Neither message field is cleared between
 * calls, so an earlier value can remain.
 */
package sydavex.msafe_spv.clutama;

import org.json.JSONException;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.Database;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clsumum.mvitem;
import sydavex.msafe_spv.clsumum.nilaihasil;
import sydavex.msafe_spv.webservice.GET_SP_MV_DET;

public class CatatanClass {

    public String ErrMsg = "";

    /**
     * Returns "" with ErrMsg set when at1 is exactly config.VN. Otherwise it returns a JSON object
     * with tanggal and catatan, where a catatan equal to config.VN becomes "".
     */
    public String GetCatatan() {
        String ahasil = "";
        GET_SP_MV_DET aDetail = Database.Catatan_GetCatatan(config.idcust);

        int njml = aDetail.get_at1().split(Character.toString(config.VM)).length;
        JSONObject ajsonobject = new JSONObject();
        // An at1 of exactly config.VN counts as no data. matches() acts as a whole-string equality
        // here because that char is not a regex metacharacter.
        if (njml > 0 && !(aDetail.get_at1().matches(Character.toString(config.VN)))) {
            // njml only gates this loop. Each pass puts the same two keys from the unsplit at1 and
            // at2, so the result is one object however many parts at1 has.
            for (int i = 0; i < njml; i++) {
                try {
                    ajsonobject.put("tanggal", aDetail.get_at1());
                    if (aDetail.get_at2().matches(Character.toString(config.VN)))
                        ajsonobject.put("catatan", "");
                    else
                        ajsonobject.put("catatan", aDetail.get_at2());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ahasil = ajsonobject.toString();
        } else {
            ErrMsg = "Tidak Ada Catatan untuk ID Customer " + config.idcust;
        }
        return ahasil;
    }

    public String DispMsg = "";

    public void SaveCatatan(String iData) {
        mvitem amvitem = new mvitem();
        amvitem.SetData(1, config.idcust);

        // If iData does not parse, slots 2 to 4 stay unset. If only the catatan key is missing,
        // slots 2 and 3 are set. The save below runs in both cases.
        try {
            JSONObject ajsonobj = new JSONObject(iData);
            amvitem.SetData(2, config.myuser.get_IdUser());
            amvitem.SetData(3, config.Tglsekarang());
            amvitem.SetData(4, config.Replaceweirdchar(ajsonobj.getString("catatan")));
        } catch (Exception ignored) { }

        nilaihasil aval = Database.Catatan_SaveCatatan(amvitem);
        if (aval.getHasil())
            DispMsg = aval.getDispMsg();
        else
            ErrMsg = aval.getErrMsg();
    }
}
