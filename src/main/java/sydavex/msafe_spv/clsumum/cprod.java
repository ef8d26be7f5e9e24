/*
 * Plain holder of string values for one item: id, description, quantity and sat, plus total,
 * amtpay, saldo, tglpay and docpay. Every field starts as an empty string, and the accessors store
 * and return values as given, with no parsing or checks.
 */
package sydavex.msafe_spv.clsumum;

public class cprod {
    /**
     * These fields have package access, so classes in clsumum can read or write them without the
     * accessors.
     */
    String _idprod ="";
    String _descprod ="";
    String _qty ="";
    String _sat ="";

    String _total ="";
    String _amtpay ="";
    String _saldo ="";
    String _tglpay ="";
    String _docpay ="";

    public String get_descprod() {
        return _descprod;
    }

    public String get_idprod() {
        return _idprod;
    }

    public void set_descprod(String _descprod) {
        this._descprod = _descprod;
    }

    public void set_idprod(String _idprod) {
        this._idprod = _idprod;
    }

    public String get_sat() {
        return _sat;
    }

    public void set_sat(String _sat) {
        this._sat = _sat;
    }

    public String get_qty() {
        return _qty;
    }

    public void set_qty(String _qty) {
        this._qty = _qty;
    }

    public void set_total(String _total) {
        this._total = _total;
    }
    public String get_total() {
        return _total;
    }


    public void set_saldo(String _saldo) {
        this._saldo = _saldo;
    }
    public String get_saldo() {
        return _saldo;
    }

    public String get_amtpay() {
        return _amtpay;
    }

    public void set_amtpay(String _amtpay) {
        this._amtpay = _amtpay;
    }

    public String get_docpay() {
        return _docpay;
    }

    public String get_tglpay() {
        return _tglpay;
    }

    public void set_docpay(String _docpay) {
        this._docpay = _docpay;
    }

    public void set_tglpay(String _tglpay) {
        this._tglpay = _tglpay;
    }
}
