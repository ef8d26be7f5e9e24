/*
 * Manages the visit-list table, config.rsListKunjungan. It inserts customers to visit with status
 * 0, counts them by status, and lists them in urut order or joined with their asset rows. It also
 * updates a visit's status and purges rows from other dates. As in the other adapters, open() must
 * run first to create dbHelper and database. Every returned cursor is owned and closed by the
 * caller.
 */
package sydavex.msafe_spv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import sydavex.msafe_spv.clsumum.DBHelper;
import sydavex.msafe_spv.clsumum.config;

public class KunjunganAdapter {
    public static final String _alamat = "alamat";
    public static final String _idCust = "idCust";
    public static final String _lat = "lat";
    public static final String _long = "long";
    public static final String _nama = "nama";
    public static final String _status = "status";
    public static final String _tanggal = "tanggal";
    public static final String _urut = "urut";
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private Context context = null;

    public KunjunganAdapter(Context iContext) {
        this.context = iContext;
    }

    public KunjunganAdapter open() throws SQLException {
        KunjunganAdapter adapter = this;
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
     * An empty status counts all rows, and any other value counts rows with exactly that status. A
     * null status throws at equals. If the query fails, the result is 0.
     */
    public int getJmlRow(String status) {
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "";
        String[] args = null;
        if (!status.equals("")) {
            asql = "SELECT *  from " + config.rsListKunjungan + " where status = ?";
            args = new String[]{status};
        } else {
            asql = "SELECT *  from " + config.rsListKunjungan;
        }
        int aval = 0;
        try (Cursor cur = this.database.rawQuery(asql, args)) {
            aval = cur.getCount();
            return aval;
        } catch (Exception e) {
            return aval;
        }
    }

    /**
     * Aliases idCust as _id, the column CursorAdapter requires. It then probes the first row: on
     * an empty table moveToFirst fails and getString(0) throws, so the cursor is closed and null
     * is returned. A non-null result is already positioned on the first row.
     */
    public Cursor getAllCust() {
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "SELECT idCust as _id, nama, alamat from " + config.rsListKunjungan;
        Cursor cur = this.database.rawQuery(asql, null);
        try {
            cur.moveToFirst();
            cur.getString(0);
            return cur;
        } catch (Exception e) {
            cur.close();
            return null;
        }
    }

    public void close() {
        this.dbHelper.close();
    }

    /**
     * idCust is the integer primary key, so inserting an id that already exists fails and insert
     * returns -1.
     */
    public long createCustomer(String idCust, String nama, String alamat, String iLat, String iLong, String iTgl, String iurut) {
        ContentValues initialValues = createContentValues(idCust, nama, alamat, iLat, iLong, iTgl, iurut);
        return this.database.insert(config.rsListKunjungan, null, initialValues);
    }

    public boolean deleteAll() {
        return this.database.delete(config.rsListKunjungan, null, null) > 0;
    }

    /**
     * Returns every column of the table.
     */
    public Cursor fetchAllCustomer() {
        this.database = this.dbHelper.getReadableDatabase();
        // All asql, ordered by urut ascending.
        Cursor c = this.database.query(config.rsListKunjungan, null, null, null, null, null, "urut");
        return c;
    }

    public Cursor getCustByID(String iIdCust) {
        this.database = this.dbHelper.getReadableDatabase();
        // The customer filter sits in the ON clause, which for an inner join acts like a WHERE.
        // The result is one row per asset of that customer, and a customer with no asset rows
        // yields an empty cursor.
        String asql = "SELECT a.idCust as _id, a.nama, a.alamat, b.Dispaylabel, b.Desk from " + config.rsListKunjungan + " a INNER JOIN " + config.rsAset + " b ON a.idCust = ? AND a.idCust = b.IDCust";
        Cursor cur = null;
        try {
            cur = this.database.rawQuery(asql, new String[]{String.valueOf(iIdCust)});
            return cur;
        } catch (Exception e) {
            return cur;
        }
    }

    public Cursor getCustByIDdetail(String iIdCust) {
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "SELECT *  from " + config.rsListKunjungan + " where  idCust =  ?";
        Cursor cur = null;
        try {
            cur = this.database.rawQuery(asql, new String[]{String.valueOf(iIdCust)});
            return cur;
        } catch (Exception e) {
            return cur;
        }
    }

    /**
     * Returns true when at least one row with that idCust was updated.
     */
    public boolean updateCustStatus(String iIdCust, String iStat) {
        ContentValues values = new ContentValues();
        values.put(_status, iStat);
        return this.database.update(config.rsListKunjungan, values, "idCust = ?", new String[]{String.valueOf(iIdCust)}) > 0;
    }

    /**
     * Keeps only the rows dated iTgl. Rows whose tanggal is NULL also survive, because a
     * comparison with NULL is never true in SQL.
     */
    public boolean deleteOtherTGl(String iTgl) {
        String awhere = "tanggal <> ?";
        return this.database.delete(config.rsListKunjungan, awhere, new String[]{String.valueOf(iTgl)}) > 0;
    }

    private ContentValues createContentValues(String idCust, String nama, String alamat, String iLat, String iLong, String iTgl, String iUrut) {
        ContentValues values = new ContentValues();
        values.put(_idCust, idCust);
        values.put(_nama, nama);
        values.put(_alamat, alamat);
        values.put(_lat, iLat);
        values.put(_long, iLong);
        // New rows start at status 0. The text column stores it as "0", so getJmlRow("0") counts
        // visits still at their initial status.
        values.put(_status, 0);
        values.put(_tanggal, iTgl);
        values.put(_urut, iUrut);
        return values;
    }
}
