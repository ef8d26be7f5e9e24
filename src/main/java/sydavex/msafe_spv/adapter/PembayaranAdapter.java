/*
 * Stores payment rows in the local SQLite table named by config.rsListPembayaran through a
 * DBHelper database. open() must be called first; then rows can be inserted, pruned by visit date
 * and read back per customer. The saldo value passes through config.Rupiahconverter before
 * storage, and the column names are the public constants below.
 */
package sydavex.msafe_spv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import sydavex.msafe_spv.clsumum.DBHelper;
import sydavex.msafe_spv.clsumum.config;

/**
 * Wraps the table named by config.rsListPembayaran, with the same open() contract as the other
 * adapters: null on failure.
 */
public class PembayaranAdapter {
    /**
     * Column names of the table; createContentValues uses them as ContentValues keys, so they must
     * match the table's schema.
     */
    public static final String _idbayar = "idbayar";
    public static final String _idCust = "idCust";
    public static final String _saldo = "saldo";
    public static final String _tahun = "tahun";
    public static final String _tanggal = "tanggal";
    public static final String _tglkunj = "tglkunj";
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private Context context = null;

    public PembayaranAdapter(Context iContext) {
        this.context = iContext;
    }

    public PembayaranAdapter open() throws SQLException {
        PembayaranAdapter adapter = this;
        try {
            adapter.dbHelper = new DBHelper(adapter.context);
            // Any failure here is printed and turned into a null return, so callers must test the
            // result before use.
            adapter.database = adapter.dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            System.out.print(ex.toString());
            adapter = null;
        }
        return adapter;
    }

    /**
     * idbayar is the INTEGER PRIMARY KEY, so a duplicate idbayar makes insert return -1.
     */
    public long createPembayaran(String idCust, String idbayar, String tahun, String tanggal, String saldo, String tglkunj) {
        ContentValues initialValues = createContentValues(idCust, idbayar, tahun, tanggal, saldo, tglkunj);
        // Returns the new row ID, or -1 when the insert fails.
        return this.database.insert(config.rsListPembayaran, null, initialValues);
    }

    /**
     * Compares tglkunj. Rows with a null tglkunj are kept.
     */
    public boolean deleteOtherTGl(String iTgl) {
        String awhere = "tglkunj <> ?";
        // Deletes every row whose tglkunj differs from iTgl; returns true when at least one row
        // went, false when none differed.
        return this.database.delete(config.rsListPembayaran, awhere, new String[]{String.valueOf(iTgl)}) > 0;
    }

    /**
     * Returns a cursor over all columns of iIdCust's rows, which the caller must close; null when
     * the query throws.
     */
    public Cursor getCustByID(String iIdCust) {
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "SELECT *  from " + config.rsListPembayaran + " where  idCust =  ?";
        Cursor cur = null;
        try {
            cur = this.database.rawQuery(asql, new String[]{String.valueOf(iIdCust)});
            return cur;
        } catch (Exception e) {
            return cur;
        }
    }

    private ContentValues createContentValues(String idCust, String idbayar, String tahun, String tanggal, String saldo, String tglkunj) {
        // Builds one row keyed by the column constants, one key per createPembayaran argument.
        ContentValues values = new ContentValues();
        values.put(_idCust, idCust);
        values.put(_idbayar, idbayar);
        values.put(_tahun, tahun);
        values.put(_tanggal, tanggal);
        // saldo is stored as config.Rupiahconverter returns it, as PembelianAdapter does with nilai.
        values.put(_saldo, config.Rupiahconverter(saldo));
        values.put(_tglkunj, tglkunj);
        return values;
    }
}
