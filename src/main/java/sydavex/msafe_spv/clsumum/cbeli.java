/*
 * Mutable holder for one purchase record: transaction id, customer, date, total and year, all kept
 * as strings. Every field starts as an empty string, so getters return "" until set. No validation
 * or conversion happens in the setters.
 */
package sydavex.msafe_spv.clsumum;

public class cbeli {
    String _idtrans = "";
    String _idcust = "";
    String _tanggal = "";
    String _totbon = "";
    String _tahun = "";

    public String get_idtrans() {
        return this._idtrans;
    }

    public String get_totbon() {
        return this._totbon;
    }

    public String get_tanggal() {
        return this._tanggal;
    }

    public String get_idcust() {
        return this._idcust;
    }

    public void set_idtrans(String _idtrans) {
        this._idtrans = _idtrans;
    }

    public void set_totbon(String _totbon) {
        this._totbon = _totbon;
    }

    public void set_tanggal(String _tanggal) {
        this._tanggal = _tanggal;
    }

    public void set_idcust(String _idcust) {
        this._idcust = _idcust;
    }

    public void set_tahun(String _tahun) {
        this._tahun = _tahun;
    }

    public String get_tahun() {
        return this._tahun;
    }
}
