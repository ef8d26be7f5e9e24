/*
 * Sends one save request through WsCall and keeps its outcome as an error text and a display
 * message.
 */
package sydavex.msafe_spv.webservice;

/**
 * Calls a remote stored procedure that saves a multivalue record.
 */
public class SP_SAVE_MV {
    private String _IErrMsg = "";
    private String _DispMsg = "";

    public void save_sp(String iServer, String iCompany, String iUser, String iData, String iFlag, String iProc, String iMode) {
        WsCall acall = new WsCall("SP_SAVE_MV", "server", iServer, "company", iCompany, "user", iUser,
                "data", iData, "flag", iFlag, "proc", iProc, "mode", iMode);
        // A null errMsg becomes "", so callers test for an empty string.
        this._IErrMsg = acall.errMsg == null ? "" : acall.errMsg;
        // The server's reply text, "" after a failure.
        this._DispMsg = acall.text();
    }

    /** "" when the save succeeded. */
    public String getIErrMsg() {
        return _IErrMsg;
    }

    public String get_DispMsg() {
        return _DispMsg;
    }
}
