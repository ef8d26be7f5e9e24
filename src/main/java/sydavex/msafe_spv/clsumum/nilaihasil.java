package sydavex.msafe_spv.clsumum;

/**
 * Outcome of a remote save: whether it succeeded, with the error or the server's display message.
 */
public class nilaihasil {
    private boolean hasil;
    private String errMsg = "";
    private String dispMsg = "";

    public boolean getHasil() {
        return hasil;
    }

    public void setHasil(boolean iHasil) {
        this.hasil = iHasil;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String iErrMsg) {
        this.errMsg = iErrMsg;
    }

    public String getDispMsg() {
        return dispMsg;
    }

    public void setDispMsg(String iDispMsg) {
        this.dispMsg = iDispMsg;
    }
}
