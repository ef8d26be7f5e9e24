/*
 * Turns purchase data into JSON strings and stores a konfirmasi through
 * Database.Pembelian_KonfirmasiPiutang. GetListPembelian lists rows from config.pembelianAdapter
 * for config.idcust and creates the shared cbeli abeli. GetDetailPembelian fills abeli and a fresh
 * arrlistPembelian from a Database detail, and SetDetailPembelian serialises both, so these three
 * must run in that order on one instance. GetKonfirmasiPiutang and SaveKonfirmasi work from their
 * own arguments and touch only ErrMsg and DispMsg.
 */
package sydavex.msafe_spv.clutama;

import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.Database;
import sydavex.msafe_spv.clsumum.cbeli;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clsumum.cprod;
import sydavex.msafe_spv.clsumum.mvitem;
import sydavex.msafe_spv.clsumum.nilaihasil;
import sydavex.msafe_spv.webservice.GET_SP_MV_DET;

public class ListPembelianClass {

    public String ErrMsg = "";
    /**
     * Header of the last fetched purchase. It is created only in GetListPembelian and overwritten
     * only by a detail fetch that finds data.
     */
    cbeli abeli;
    cprod aprod;
    ArrayList<cprod> arrlistPembelian;

    public String GetListPembelian() {
        abeli = new cbeli();
        String ahasil = "";
        JSONArray jArrayBeli = new JSONArray();
        Cursor acur = config.pembelianAdapter.getCustByID(config.idcust);
        if (acur != null) {
            acur.moveToFirst();
            while (!acur.isAfterLast()) {
                JSONObject rowObject = new JSONObject();
                if (acur.getColumnName(0) != null) {
                    try {
                        rowObject.put("idinv", acur.getString(0));
                        rowObject.put("tgl", acur.getString(1));
                        rowObject.put("nilai", acur.getString(2));
                        rowObject.put("idcust", acur.getString(3));
                        // All five columns, 0 to 4, are copied. A row whose reads throw is still
                        // added with the keys put so far, and a null cursor returns "".
                        rowObject.put("tahun", acur.getString(4));
                    } catch (Exception ignored) {
                    }

                }
                jArrayBeli.put(rowObject);
                acur.moveToNext();
            }
            acur.close();
            ahasil = jArrayBeli.toString();
        }

        return ahasil;
    }

    public void GetDetailPembelian(String iId, String iTahun) {
        GET_SP_MV_DET aDetail = Database.Pembelian_GetDetail(iId, iTahun);
        arrlistPembelian = new ArrayList<>();

        // at1 is split on config.VM and its part count sets the number of product rows. An at1 of
        // exactly config.VN counts as no data.
        int ajml = aDetail.get_at1().split(Character.toString(config.VM)).length;
        if (ajml > 0 && !(aDetail.get_at1().matches(Character.toString(config.VN)))) {
            // Header values take part 0 of at1 to at5. Each product row i takes part i of at6 to
            // at9 and of at11, and at10 is not read. Those five fields must split into at least
            // ajml parts or the indexing throws.
            abeli.set_idcust(aDetail.get_at1().split(String.valueOf(config.VM))[0]);
            abeli.set_idtrans(aDetail.get_at2().split(String.valueOf(config.VM))[0]);
            abeli.set_tahun(aDetail.get_at3().split(String.valueOf(config.VM))[0]);
            abeli.set_tanggal(aDetail.get_at4().split(String.valueOf(config.VM))[0]);
            abeli.set_totbon(config.Rupiahconverter(aDetail.get_at5().split(String.valueOf(config.VM))[0]));
            // With at1 holding three VM-separated parts, ajml is 3 and three cprod rows are built
            // from indexes 0, 1 and 2. Split drops trailing empty parts, so a field whose last
            // value is empty has one part fewer.
            for (int i = 0; i < ajml; i++) {
                aprod = new cprod();
                aprod.set_idprod(aDetail.get_at6().split(String.valueOf(config.VM))[i]);
                aprod.set_descprod(aDetail.get_at7().split(String.valueOf(config.VM))[i]);
                aprod.set_qty(aDetail.get_at8().split(String.valueOf(config.VM))[i]);
                aprod.set_sat(aDetail.get_at9().split(String.valueOf(config.VM))[i]);
                aprod.set_total(config.Rupiahconverter(aDetail.get_at11().split(String.valueOf(config.VM))[i]));
                arrlistPembelian.add(aprod);
            }

        } else {
            ErrMsg = "Tidak ada data untuk Id Pembelian " + iId;
        }

    }

    public String SetDetailPembelian() {
        JSONArray jsonarray = new JSONArray();
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("idcust", abeli.get_idcust());
            // The transaction id is written under the key idbeli.
            jsonobject.put("idbeli", abeli.get_idtrans());
            jsonobject.put("tahun", abeli.get_tahun());
            jsonobject.put("tanggal", abeli.get_tanggal());
            jsonobject.put("totbon", abeli.get_totbon());

            // An empty list, as after a no-data fetch, writes material as an empty string instead
            // of an array.
            int njml = arrlistPembelian.size();
            if (njml > 0) {
                for (int i = 0; i < njml; i++) {
                    JSONObject jsonobjectprod = new JSONObject();
                    try {
                        jsonobjectprod.put("idprod", arrlistPembelian.get(i).get_idprod());
                        jsonobjectprod.put("descprod", arrlistPembelian.get(i).get_descprod());
                        jsonobjectprod.put("qty", arrlistPembelian.get(i).get_qty());
                        jsonobjectprod.put("sat", arrlistPembelian.get(i).get_sat());
                        jsonobjectprod.put("total", arrlistPembelian.get(i).get_total());
                        jsonarray.put(jsonobjectprod);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonobject.put("material", jsonarray);
            } else {
                jsonobject.put("material", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject.toString();
    }

    /**
     * Returns {"catatan","tanggal"} from at5 and at6 unsplit, or "" with ErrMsg set. A catatan of
     * exactly config.VN becomes "".
     */
    public String GetKonfirmasiPiutang(String idcust, String iIdinv, String iTahun) {
        String ahasil = "";
        GET_SP_MV_DET aDetail = Database.Pembelian_GetKonfirmasiPiutang(idcust, iIdinv, iTahun);

        int njml = aDetail.get_at1().split(Character.toString(config.VM)).length;
        JSONObject ajsonobject = new JSONObject();
        if (njml > 0 && !(aDetail.get_at1().matches(Character.toString(config.VN)))) {
            // Each pass puts the same two keys from unsplit fields, so one object results whatever
            // njml is.
            for (int i = 0; i < njml; i++) {
                try {
                    if (aDetail.get_at5().matches(Character.toString(config.VN)))
                        ajsonobject.put("catatan", "");
                    else
                        ajsonobject.put("catatan", config.Replaceweirdchar(aDetail.get_at5()));
                    ajsonobject.put("tanggal", aDetail.get_at6());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ahasil = ajsonobject.toString();
        } else {
            // The message names config.idcust, not the idcust argument.
            ErrMsg = "Tidak Ada Catatan Konfirmasi Pada " + config.idcust;
        }
        return ahasil;
    }

    public String DispMsg = "";

    public void SaveKonfirmasi(String aData, String idcust, String idinv, String itahun) {
        mvitem amvitem = new mvitem();
        // Slot 4 is always "1", and catatan is stored as given, without config.Replaceweirdchar.
        // If aData does not parse, no slot is set. If only catatan is missing, slots 1 to 4 are
        // set. The save runs in both cases.
        try {
            JSONObject ajsonobj = new JSONObject(aData);
            amvitem.SetData(1, idcust);
            amvitem.SetData(2, idinv);
            amvitem.SetData(3, itahun);
            amvitem.SetData(4, "1");
            amvitem.SetData(5, ajsonobj.getString("catatan"));
            amvitem.SetData(6, config.Tglsekarang());
        } catch (Exception ignored) { }

        // The result goes to DispMsg on success or to ErrMsg otherwise, and the other field keeps
        // any earlier value.
        nilaihasil aval = Database.Pembelian_KonfirmasiPiutang(amvitem);
        if (aval.getHasil())
            DispMsg = aval.getDispMsg();
        else
            ErrMsg = aval.getErrMsg();
    }
}
