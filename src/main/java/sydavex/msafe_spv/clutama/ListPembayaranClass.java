/*
 * Turns one customer's payment data into JSON strings. GetListPembayaran lists payment rows from
 * config.pembayaranAdapter for config.idcust and creates the shared cbayar abyr.
 * GetDetailPembayaran fills abyr and a fresh arrlistPembayaran from a Database detail, and
 * SetDetailPembayaran serialises both. The three must run in that order on one instance, since
 * abyr is created only in the first and the list only in the second.
 */
package sydavex.msafe_spv.clutama;

import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.Database;
import sydavex.msafe_spv.clsumum.cbayar;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clsumum.cprod;
import sydavex.msafe_spv.webservice.GET_SP_MV_DET;

public class ListPembayaranClass {

    public String ErrMsg = "";
    public String DispMsg = "";
    /**
     * Header of the last fetched payment. It is replaced only in GetListPembayaran, so a no-data
     * detail fetch leaves the earlier values in place.
     */
    cbayar abyr;
    cprod aprod;
    ArrayList<cprod> arrlistPembayaran;

    public String GetListPembayaran() {
        abyr = new cbayar();
        String ahasil = "";
        JSONArray jArrayBayar = new JSONArray();
        Cursor acur = config.pembayaranAdapter.getCustByID(config.idcust);
        if (acur != null) {
            acur.moveToFirst();
            while (!acur.isAfterLast()) {
                JSONObject rowObject = new JSONObject();
                if (acur.getColumnName(0) != null) {
                    try {
                        rowObject.put("idbayar", acur.getString(0));
                        rowObject.put("tanggal", acur.getString(1));
                        rowObject.put("saldo", acur.getString(2));
                        // Column 3 is not copied. A row whose reads throw is still added with the
                        // keys put so far.
                        rowObject.put("tahun", acur.getString(4));
                    } catch (Exception ignored) {
                    }
                }
                jArrayBayar.put(rowObject);
                acur.moveToNext();
            }
            acur.close();
            // A null cursor returns "", not "[]".
            ahasil = jArrayBayar.toString();
        }
        return ahasil;
    }

    public void GetDetailPembayaran(String iId, String iTahun) {
        GET_SP_MV_DET aDetail = Database.Pembayaran_GetDetail(iId, iTahun);

        arrlistPembayaran = new ArrayList<>();

        // at1 is split on config.VM, and its part count sets how many detail rows are read.
        int ajml = aDetail.get_at1().split(Character.toString(config.VM)).length;
        if (ajml > 0 && !(aDetail.get_at1().matches(Character.toString(config.VN)))) {
            // Header values take part 0 of at1 to at4 and at7. Each row i takes part i of at5,
            // at6, at9 and at10, so those four fields must split into at least ajml parts or the
            // indexing throws.
            abyr.set_idcust(aDetail.get_at1().split(String.valueOf(config.VM))[0]);
            abyr.set_idbayar(aDetail.get_at2().split(String.valueOf(config.VM))[0]);
            abyr.set_tahun(aDetail.get_at3().split(String.valueOf(config.VM))[0]);
            abyr.set_tanggal(aDetail.get_at4().split(String.valueOf(config.VM))[0]);
            abyr.set_amtar(config.Rupiahconverter(aDetail.get_at7().split(String.valueOf(config.VM))[0]));
            // Java's split drops trailing empty parts. So an at1 holding two VM-separated parts
            // gives ajml 2 and rows 0 and 1, while an at5 whose last value is empty has one part
            // fewer.
            for (int i = 0; i < ajml; i++) {
                aprod = new cprod();
                aprod.set_amtpay(config.Rupiahconverter(aDetail.get_at5().split(String.valueOf(config.VM))[i]));
                aprod.set_saldo(config.Rupiahconverter(aDetail.get_at6().split(String.valueOf(config.VM))[i]));
                aprod.set_docpay(aDetail.get_at9().split(String.valueOf(config.VM))[i]);
                aprod.set_tglpay(aDetail.get_at10().split(String.valueOf(config.VM))[i]);
                arrlistPembayaran.add(aprod);
            }

        } else {
            ErrMsg = "Tidak ada data untuk Id Pembayaran " + iId;
        }
    }

    public String SetDetailPembayaran() {
        JSONArray jsonarray = new JSONArray();
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("idcust", abyr.get_idcust());
            jsonobject.put("idbayar", abyr.get_idbayar());
            jsonobject.put("tahun", abyr.get_tahun());
            jsonobject.put("tanggal", abyr.get_tanggal());
            jsonobject.put("amtar", abyr.get_amtar());

            int njml = arrlistPembayaran.size();
            // An empty list, as after a no-data fetch, writes amt as an empty string instead of an
            // array.
            if (njml > 0) {
                for (int i = 0; i < njml; i++) {
                    JSONObject jsonobjectamt = new JSONObject();
                    try {
                        jsonobjectamt.put("amtpay", arrlistPembayaran.get(i).get_amtpay());
                        jsonobjectamt.put("saldo", arrlistPembayaran.get(i).get_saldo());
                        jsonobjectamt.put("tglpay", arrlistPembayaran.get(i).get_tglpay());
                        jsonobjectamt.put("docpay", arrlistPembayaran.get(i).get_docpay());
                        jsonarray.put(jsonobjectamt);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonobject.put("amt", jsonarray);
            } else {
                jsonobject.put("amt", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonobject.toString();
    }

}
