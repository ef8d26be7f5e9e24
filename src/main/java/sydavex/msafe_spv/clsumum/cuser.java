/*
 * Holds the user's id, name, password and last error, and runs the two stored-procedure calls that
 * set up a session. GetServerDbDanVersi must run first: it fills config.serverdb, Url3 and
 * version. getRouteDSR then queries config.serverdb and loads the result into config.mykunjungan.
 * In both, a null error message from Get_SP_MV means success.
 */
package sydavex.msafe_spv.clsumum;

import sydavex.msafe_spv.webservice.Get_SP_MV;

public class cuser {
    private String _IdUser = "";
    private String _NamaUser;
    private String _Passwd;
    private String _ErrMsg = "";

    public void set_IdUser(String ival){
        this._IdUser = ival;
    }

    public String get_IdUser(){
        return this._IdUser;
    }

    public void set_NamaUser(String _NamaUser) {
        this._NamaUser = _NamaUser;
    }

    public String get_NamaUser() {
        return _NamaUser;
    }

    public void set_Passwd(String _Passwd) {
        this._Passwd = _Passwd;
    }

    public String get_Passwd() {
        return _Passwd;
    }

    public void set_ErrMsg(String _ErrMsg) {
        this._ErrMsg = _ErrMsg;
    }

    public String get_ErrMsg() {
        return _ErrMsg;
    }

    public nilaihasil GetServerDbDanVersi(){
        // Starts as failure; hasil becomes true only after all three config values are set, and
        // errors go into the result rather than into _ErrMsg.
        nilaihasil aval = new nilaihasil();
        aval.setHasil(false);
        try {
            Get_SP_MV aspget = new Get_SP_MV();
            String amv = Character.toString(config.AM);
            aspget.get_sp("MSAFE", "1", this._IdUser, amv, "MSAFE_LOGIN", "OTH", "MSAFESPV");
            this._ErrMsg = aspget.getIErrMsg();
            if(this._ErrMsg==null){
                String aData = aspget.getIHasil();
                mvitem amvitem = new mvitem();
                amvitem.SetData(aData);
                config.serverdb = amvitem.GetData(1);
                config.Url3 = amvitem.GetData(2);
                config.version = amvitem.GetData(3);
                aval.setHasil(true);
            }else{
                aval.setErrMsg(aspget.getIErrMsg());
            }
        }catch(Exception ex){
            aval.setErrMsg(ex.toString());
        }

        return aval;
    }

    public boolean getRouteDSR(){
        boolean aValue = false;
        try {
            Get_SP_MV aspget = new Get_SP_MV();
            String amv = Character.toString(config.AM);
            // Uses config.myuser's id rather than this object's, so config.myuser must be set
            // before this is called.
            aspget.get_sp(config.serverdb, "1", config.myuser._IdUser, amv, "[SD].[MSAFE_Read]", "OTH", "LOGINSPV");
            this._ErrMsg = aspget.getIErrMsg();
            if (this._ErrMsg == null) {
                String aData = aspget.getIHasil();
                mvitem amvitem = new mvitem();
                amvitem.SetData(aData);
                config.mykunjungan = new ckunjungan();
                config.mykunjungan.SetData(amvitem);
                aValue = true;
            }
        }catch (Exception ex){
            // Failures thrown by get_sp or ckunjungan.SetData land here and return false, though
            // earlier tables may already be stored.
            this._ErrMsg = ex.toString();
        }
        return aValue;
    }


}
