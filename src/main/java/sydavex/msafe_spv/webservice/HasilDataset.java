/*
 * Holds one record of twelve string values, each read and written through its own getter and
 * setter pair. The members share no state and need no call order, so any field can be set or read
 * at any time.
 */
package sydavex.msafe_spv.webservice;

public class HasilDataset {
    /**
     * Each of the twelve fields starts as null and stays null until its setter runs, so callers
     * must handle null from any getter.
     */
    private String _at1;
    private String _at2;
    private String _at3;
    private String _at4;
    private String _at5;
    private String _at6;
    private String _at7;
    private String _at8;
    private String _at9;
    private String _at10;
    private String _at11;
    private String _at12;
    
    public String get_at1() {
        return _at1;
    }

    /**
     * Stores the given reference unchanged, with no trimming or check, so null or an empty string
     * replaces any earlier value.
     */
    public void set_at1(String idata) {
        this._at1 = idata;
    }

    public String get_at2() {
        return _at2;
    }

    public void set_at2(String idata) {
        this._at2 = idata;
    }
    
    public String get_at3() {
        return _at3;
    }

    public void set_at3(String idata) {
        this._at3 = idata;
    }

    public String get_at4() {
        return _at4;
    }

    public void set_at4(String idata) {
        this._at4 = idata;
    }

    public String get_at5() {
        return _at5;
    }

    public void set_at5(String idata) {
        this._at5 = idata;
    }

    public String get_at6() {
        return _at6;
    }

    public void set_at6(String idata) {
        this._at6 = idata;
    }

    public String get_at7() {
        return _at7;
    }

    public void set_at7(String idata) {
        this._at7 = idata;
    }

    public String get_at8() {
        return _at8;
    }

    public void set_at8(String idata) {
        this._at8 = idata;
    }

    public String get_at9() {
        return _at9;
    }

    public void set_at9(String idata) {
        this._at9 = idata;
    }

    public String get_at10() {
        return _at10;
    }

    public void set_at10(String idata) {
        this._at10 = idata;
    }
    public String get_at11() {
        return _at11;
    }

    public void set_at11(String idata) {
        this._at11 = idata;
    }
    public String get_at12() {
        return _at12;
    }

    /**
     * Like the other setters, a later call overwrites the last value.
     */
    public void set_at12(String idata) {
        this._at12 = idata;
    }
}
