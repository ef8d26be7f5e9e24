/*
 * Manages the local purchase table, config.rsListPembelian. It inserts invoices, counts rows,
 * lists them all or per customer, and deletes everything or rows whose visit date differs. Call
 * open() before any other method, since it creates the dbHelper and database fields they rely on.
 * The amount passes through config.Rupiahconverter before it is stored.
 */
package sydavex.msafe_spv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import sydavex.msafe_spv.clsumum.DBHelper;
import sydavex.msafe_spv.clsumum.config;

public class PembelianAdapter {
    public static final String KEY_ROWID = "_id";
    public static final String _catatan = "catatan";
    public static final String _idCust = "idCust";
    public static final String _idInv = "idInv";
    public static final String _idsafe = "idsafe";
    public static final String _konfirmasi = "konfirm";
    public static final String _nilai = "nilai";
    public static final String _tahun = "tahun";
    public static final String _tanggal = "tanggal";
    public static final String _tglkunj = "tglkunj";
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private Context context = null;

    public PembelianAdapter(Context iContext) {
        this.context = iContext;
    }

    public PembelianAdapter open() throws SQLException {
        PembelianAdapter adapter = this;
        try {
            adapter.dbHelper = new DBHelper(adapter.context);
            adapter.database = adapter.dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            System.out.print(ex.toString());
            adapter = null;
        }
        return adapter;
    }

    /**
     * An empty flag counts every row, and a non-empty one filters on the flag column. If the query
     * throws, the result is 0.
     */
    public int getJmlRow(String flag) {
        int aval;
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "";
        String[] args = null;
        if (!flag.equals("")) {
            asql = "SELECT *  from " + config.rsListPembelian + " where flag = ?";
            args = new String[]{flag};
        } else {
            asql = "SELECT *  from " + config.rsListPembelian;
        }
        aval = 0;
        try (Cursor cur = this.database.rawQuery(asql, args)) {
            aval = cur.getCount();
            return aval;
        } catch (Exception e) {
            return aval;
        }
    }

    public void close() {
        this.dbHelper.close();
    }

    /**
     * idInv is the integer primary key, so repeating an invoice id makes the insert fail and
     * return -1.
     */
    public long createPembelian(String idCust, String idInv, String tahun, String tanggal, String nilai, String tglkunj) {
        ContentValues initialValues = createContentValues(idCust, idInv, tahun, tanggal, nilai, tglkunj);
        return this.database.insert(config.rsListPembelian, null, initialValues);
    }

    public boolean deleteAll() {
        return this.database.delete(config.rsListPembelian, null, null) > 0;
    }

    /**
     * Returns all rows in storage order, since no ORDER BY is given.
     */
    public Cursor fetchAllPembelian() {
        this.database = this.dbHelper.getReadableDatabase();
        Cursor c = this.database.query(config.rsListPembelian, null, null, null, null, null, null);
        return c;
    }

    /**
     * Filters on tglkunj, the visit date, not on tanggal. Rows with a NULL tglkunj are kept
     * because the comparison is never true for them.
     */
    public boolean deleteOtherTGl(String iTgl) {
        String awhere = "tglkunj <> ?";
        return this.database.delete(config.rsListPembelian, awhere, new String[]{String.valueOf(iTgl)}) > 0;
    }

    /**
     * Returns every purchase row for the customer, or null if the query throws. The caller must
     * close the cursor.
     */
    public Cursor getCustByID(String iIdCust) {
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "SELECT *  from " + config.rsListPembelian + " where  idCust =  ?";
        Cursor cur = null;
        try {
            cur = this.database.rawQuery(asql, new String[]{String.valueOf(iIdCust)});
            return cur;
        } catch (Exception e) {
            return cur;
        }
    }

    private ContentValues createContentValues(String idCust, String idInv, String tahun, String tanggal, String nilai, String tglkunj) {
        ContentValues values = new ContentValues();
        values.put(_idCust, idCust);
        values.put(_idInv, idInv);
        values.put(_tahun, tahun);
        values.put(_tanggal, tanggal);
        values.put(_nilai, config.Rupiahconverter(nilai));
        values.put(_tglkunj, tglkunj);
        return values;
    }
}
