/*
 * Static gateway to the remote services. Each method fills an mvitem with numbered parameter slots
 * and calls a webservice class. Reads go to the "[SD].[MSAFE_Read]" procedure with mode "OTH" and
 * a subcode. Saves go to "[SD].[MSAFE_Save]". Reads return the raw GET_SP_MV_DET for the caller to
 * parse, while saves convert the service's error text into a nilaihasil success flag with a
 * message. config supplies the shared server name and, for photos, the current customer.
 */
package sydavex.msafe_spv.clsumum;

import sydavex.msafe_spv.webservice.Exec_sql;
import sydavex.msafe_spv.webservice.GET_SP_MV_DET;
import sydavex.msafe_spv.webservice.SP_SAVE_MV;

public class Database {
    static String _DRO_MSAFESPV_DETAIL_PEMBELIAN = "";
    static String _DRO_MSAFESPV_DETAIL_PEMBAYARAN = "";

    /**
     * Fetches the stored text for a code from the server "1000PRODUKSI". Doubling single quotes
     * keeps the code inside its SQL literal, so O'X is sent as 'O''X'.
     */
    public static String GetSyntax(String icode) {
        Exec_sql aws = new Exec_sql();
        String asql = "select plsql AS AT1 from it.device_plsql where kode = '" + String.valueOf(icode).replace("'", "''") + "'";
        aws.get_sp("1000PRODUKSI", asql);
        String ahasil = aws.getIHasil();
        // Keeps the text before the first config.AM, or the whole result when that character does
        // not appear.
        return ahasil.split(String.valueOf(config.AM))[0];
    }

    /**
     * Passes icode to get_sp as the statement itself and runs it on the given server. The caller
     * reads the result from the returned object.
     */
    public static Exec_sql Get_SqlData(String icode, String iServer) {
        Exec_sql ahasil = new Exec_sql();
        ahasil.get_sp(iServer, icode);
        return ahasil;
    }

    /**
     * Slot 1 carries the id and slot 2 the year, sent with subcode DETAR. Pembelian_GetDetail
     * below differs only in using DETINV.
     */
    public static GET_SP_MV_DET Pembayaran_GetDetail(String iId, String iTahun) {
        mvitem amv = new mvitem();
        amv.SetData(1, iId);
        amv.SetData(2, iTahun);
        GET_SP_MV_DET aspget = new GET_SP_MV_DET();
        aspget.get_sp(config.serverdb, "1", "", amv.Contents(), "[SD].[MSAFE_Read]", "OTH", "DETAR");
        return aspget;
    }

    public static GET_SP_MV_DET Pembelian_GetDetail(String iId, String iTahun) {
        mvitem amv = new mvitem();
        amv.SetData(1, iId);
        amv.SetData(2, iTahun);
        GET_SP_MV_DET aspget = new GET_SP_MV_DET();
        aspget.get_sp(config.serverdb, "1", "", amv.Contents(), "[SD].[MSAFE_Read]", "OTH", "DETINV");
        return aspget;
    }

    /**
     * Sends customer, id and year in slots 1 to 3 with subcode KONFIRMASI.
     */
    public static GET_SP_MV_DET Pembelian_GetKonfirmasiPiutang(String idcust, String iId, String iTahun) {
        mvitem amv = new mvitem();
        amv.SetData(1, idcust);
        amv.SetData(2, iId);
        amv.SetData(3, iTahun);
        GET_SP_MV_DET aspget = new GET_SP_MV_DET();
        aspget.get_sp(config.serverdb, "1", "", amv.Contents(), "[SD].[MSAFE_Read]", "OTH", "KONFIRMASI");
        return aspget;
    }

    /**
     * Success means the save returned an empty error message, in which case the display message is
     * passed on. Otherwise the error text is kept and hasil is false.
     */
    public static nilaihasil Pembelian_KonfirmasiPiutang(mvitem amvitem) {
        nilaihasil aval = new nilaihasil();
        SP_SAVE_MV aspget = new SP_SAVE_MV();
        aspget.save_sp(config.serverdb, "1", "", amvitem.Contents(), "1", "[SD].[MSAFE_Save]", "Konfirmasi");
        String aerrmsg = aspget.getIErrMsg();
        String adispmsg = aspget.get_DispMsg();
        if (!aerrmsg.equals("")) {
            aval.setErrMsg(aerrmsg);
            aval.setHasil(false);
        } else {
            aval.setDispMsg(adispmsg);
            aval.setHasil(true);
        }
        return aval;
    }

    /**
     * Uses the shared config.idcust in both slots, so it must be set before the call.
     */
    public static GET_SP_MV_DET Foto_GetListFoto() {
        mvitem amv = new mvitem();
        amv.SetData(1, config.idcust);
        amv.SetData(2, config.idcust);
        GET_SP_MV_DET aspget = new GET_SP_MV_DET();
        aspget.get_sp(config.serverdb, "1", "", amv.Contents(), "[SD].[MSAFE_Read]", "OTH", "FOTOCUSTSPV");
        return aspget;
    }

    /**
     * Saves the slots already filled in amvitem under mode FOTOCUSTSPV. The result follows the
     * same error-to-flag rule as the confirmation save.
     */
    public static nilaihasil Foto_SaveListFoto(String key, mvitem amvitem) {
        nilaihasil aval = new nilaihasil();
        SP_SAVE_MV aspget = new SP_SAVE_MV();
        aspget.save_sp(config.serverdb, "1", "", amvitem.Contents(), "1", "[SD].[MSAFE_Save]", "FOTOCUSTSPV");
        String aerrmsg = aspget.getIErrMsg();
        String adispmsg = aspget.get_DispMsg();
        if (!aerrmsg.equals("")) {
            aval.setErrMsg(aerrmsg);
            aval.setHasil(false);
        } else {
            aval.setDispMsg(adispmsg);
            aval.setHasil(true);
        }
        return aval;
    }

    /**
     * Sends the same id in both slots with subcode Note. Panggilan_GetPanggilan follows the same
     * pattern with subcode Telp.
     */
    public static GET_SP_MV_DET Catatan_GetCatatan(String iId) {
        mvitem amv = new mvitem();
        amv.SetData(1, iId);
        amv.SetData(2, iId);
        GET_SP_MV_DET aspget = new GET_SP_MV_DET();
        aspget.get_sp(config.serverdb, "1", "", amv.Contents(), "[SD].[MSAFE_Read]", "OTH", "Note");
        return aspget;
    }

    /**
     * Saves amvitem under mode Note. An empty error message means success.
     */
    public static nilaihasil Catatan_SaveCatatan(mvitem amvitem) {
        nilaihasil aval = new nilaihasil();
        SP_SAVE_MV aspget = new SP_SAVE_MV();
        aspget.save_sp(config.serverdb, "1", "", amvitem.Contents(), "1", "[SD].[MSAFE_Save]", "Note");
        String aerrmsg = aspget.getIErrMsg();
        String adispmsg = aspget.get_DispMsg();
        if (!aerrmsg.equals("")) {
            aval.setErrMsg(aerrmsg);
            aval.setHasil(false);
        } else {
            aval.setDispMsg(adispmsg);
            aval.setHasil(true);
        }
        return aval;
    }

    public static GET_SP_MV_DET Panggilan_GetPanggilan(String iId) {
        mvitem amv = new mvitem();
        amv.SetData(1, iId);
        amv.SetData(2, iId);
        GET_SP_MV_DET aspget = new GET_SP_MV_DET();
        aspget.get_sp(config.serverdb, "1", "", amv.Contents(), "[SD].[MSAFE_Read]", "OTH", "Telp");
        return aspget;
    }
}
