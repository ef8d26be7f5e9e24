package sydavex.msafe_spv.webservice;

/**
 * Calls a remote stored procedure that answers one multivalue record.
 */
public class Get_SP_MV {
    private String _IHasil = "";
    private String _IErrMsg;

    public void get_sp(String iServer, String iCompany, String iUser, String iData, String iProc, String iType, String iMode) {
        WsCall acall = new WsCall("Get_SP_MV", "server", iServer, "company", iCompany, "user", iUser,
                "data", iData, "proc", iProc, "type", iType, "mode", iMode);
        this._IErrMsg = acall.errMsg;
        this._IHasil = acall.text();
    }

    public String getIHasil() {
        return _IHasil;
    }

    /** null when the call succeeded. */
    public String getIErrMsg() {
        return _IErrMsg;
    }
}
