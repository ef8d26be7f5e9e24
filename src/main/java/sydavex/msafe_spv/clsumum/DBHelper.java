/*
 * Creates and versions the local SQLite database that holds the visit, purchase, payment and asset
 * tables used by the adapters. The version constant decides when onUpgrade runs. onUpgrade drops
 * all four tables and rebuilds them, so raising the version erases all locally stored data.
 */
package sydavex.msafe_spv.clsumum;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Both name constants hold the same value, and only New_DB_NAME is passed to the helper.
     */
    public static final String New_DB_NAME = "msafespv";
    public static final String old_DB_NAME = "msafespv";
    /**
     * Raising this value makes existing installs run onUpgrade the next time the database opens.
     */
    public static final int version = 4;
    Context _context;
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        super(context, New_DB_NAME, null, version);
        this._context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If one statement throws, the tables after it are not created. The exception is only
        // printed, so the helper still records the version as current.
        try {
            db.execSQL("create table " + config.rsListKunjungan + " (idCust integer primary key, nama text  null, alamat text  null, lat text  null, long text  null ,status text  null, tanggal text  null, urut integer); ");
            db.execSQL("create table " + config.rsListPembelian + " (idInv integer primary key, tanggal text  null, nilai text  null, idCust text  null, tahun text  null, konfirm text  null ,catatan text  null, tglkunj text  null ); ");
            db.execSQL("create table " + config.rsListPembayaran + " (idbayar integer primary key, tanggal text  null, saldo text  null, idCust text  null, tahun text  null, tglkunj text  null ); ");
            // The asset table has no primary key, so one customer can have several asset rows.
            db.execSQL("create table " + config.rsAset + " (IDCust integer, idaset text  null, Desk text  null,Dispaylabel text  null );");
        } catch (Exception ex) {
            System.out.print(ex.toString());
        }
    }

    /**
     * Deletes every row of the named table but keeps its schema.
     */
    public void clearAll(String iNamaTable) {
        this.db = getWritableDatabase();
        this.db.delete(iNamaTable, null, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + config.rsListKunjungan);
        db.execSQL("DROP TABLE IF EXISTS " + config.rsListPembelian);
        db.execSQL("DROP TABLE IF EXISTS " + config.rsListPembayaran);
        db.execSQL("DROP TABLE IF EXISTS " + config.rsAset);
        onCreate(db);
    }
}
