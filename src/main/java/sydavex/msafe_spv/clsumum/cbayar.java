/*
 * Mutable holder for one payment record: its id, customer, date, year, paid amount, receivable and
 * balance. Every field starts as an empty string, so a getter returns "" rather than null until
 * the matching setter stores something else. Amounts are kept as strings, and no parsing or
 * formatting happens here.
 */
package sydavex.msafe_spv.clsumum;

public class cbayar {
    String _tanggal = "";
    String _tahun = "";
    String _idbayar = "";
    String _idcust = "";
    /**
     * The paid amount, receivable and balance are independent fields, and nothing here computes
     * one from the others.
     */
    String _amtpay = "";
    String _saldo = "";
    String _amtar = "";

    public String get_idbayar() {
        return this._idbayar;
    }

    public String get_amtpay() {
        return this._amtpay;
    }

    public String get_tanggal() {
        return this._tanggal;
    }

    public String get_idcust() {
        return this._idcust;
    }

    public void set_idbayar(String _idbayar) {
        this._idbayar = _idbayar;
    }

    public void set_amtpay(String _amtpay) {
        this._amtpay = _amtpay;
    }

    public void set_tanggal(String _tanggal) {
        this._tanggal = _tanggal;
    }

    public void set_idcust(String _idcust) {
        this._idcust = _idcust;
    }

    public String get_amtar() {
        return this._amtar;
    }

    public void set_amtar(String _amtar) {
        this._amtar = _amtar;
    }

    public void set_tahun(String _tahun) {
        this._tahun = _tahun;
    }

    public String get_tahun() {
        return this._tahun;
    }

    public String get_saldo() {
        return this._saldo;
    }

    public void set_saldo(String _saldo) {
        this._saldo = _saldo;
    }
}
