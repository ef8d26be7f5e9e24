package sydavex.msafe_spv.webservice;

import android.text.TextUtils;

import java.util.ArrayList;

import sydavex.msafe_spv.clsumum.config;

/**
 * Calls a remote stored procedure that answers a dataset. Column ATn fills at n, its rows joined
 * by config.VM. A column without any value, and every column after a failed call, is config.VN.
 */
public class GET_SP_MV_DET extends HasilDataset {

    public void get_sp(String iServer, String iCompany, String iUser, String iData, String iProc, String iType, String iMode) {
        WsCall acall = new WsCall("GET_SP_MV_DET", "server", iServer, "company", iCompany, "user", iUser,
                "data", iData, "proc", iProc, "type", iType, "mode", iMode);
        set_at1(kolom(acall, 1));
        set_at2(kolom(acall, 2));
        set_at3(kolom(acall, 3));
        set_at4(kolom(acall, 4));
        set_at5(kolom(acall, 5));
        set_at6(kolom(acall, 6));
        set_at7(kolom(acall, 7));
        set_at8(kolom(acall, 8));
        set_at9(kolom(acall, 9));
        set_at10(kolom(acall, 10));
        set_at11(kolom(acall, 11));
        set_at12(kolom(acall, 12));
    }

    private static String kolom(WsCall iCall, int iAt) {
        ArrayList<String> avalues = iCall.column("AT" + iAt);
        for (String aval : avalues) {
            if (!aval.equals("")) {
                return TextUtils.join(String.valueOf(config.VM), avalues);
            }
        }
        return String.valueOf(config.VN);
    }
}
