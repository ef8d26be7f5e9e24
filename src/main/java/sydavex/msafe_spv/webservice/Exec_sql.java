package sydavex.msafe_spv.webservice;

import android.text.TextUtils;

import sydavex.msafe_spv.clsumum.config;

/**
 * Runs plain SQL on a remote server. The result is the AT1 column of its rows joined by
 * config.AM, or "" when the call fails.
 */
public class Exec_sql {
    private String _IHasil = "";

    public void get_sp(String iServer, String iSql) {
        WsCall acall = new WsCall("Exec_sql", "server", iServer, "sql", iSql);
        this._IHasil = TextUtils.join(String.valueOf(config.AM), acall.column("AT1"));
    }

    public String getIHasil() {
        return _IHasil;
    }
}
