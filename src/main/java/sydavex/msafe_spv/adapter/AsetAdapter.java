/*
 * Reads and writes the local asset table, config.rsAset, whose rows are keyed by customer id. Call
 * open() first, because it creates the DBHelper and the writable database that every other method
 * uses. Without it, those methods fail with a NullPointerException. Read methods reassign the
 * database field to the helper's readable handle before they query.
 */
package sydavex.msafe_spv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import sydavex.msafe_spv.clsumum.DBHelper;
import sydavex.msafe_spv.clsumum.config;

public class AsetAdapter {
    public static final String _Desk = "Desk";
    public static final String _Dispaylabel = "Dispaylabel";
    public static final String _IdAset = "idaset";
    public static final String _idCust = "IDCust";
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private Context context = null;

    public AsetAdapter(Context iContext) {
        this.context = iContext;
    }

    /**
     * Returns null instead of throwing when creating the helper or opening the database fails, so
     * callers must check the result before chaining calls.
     */
    public AsetAdapter open() throws SQLException {
        AsetAdapter adapter = this;
        try {
            adapter.dbHelper = new DBHelper(adapter.context);
            adapter.database = adapter.dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            System.out.print(ex.toString());
            adapter = null;
        }
        return adapter;
    }

    public void close() {
        this.dbHelper.close();
    }

    public long createAset(String iIdCust, String iIdAset, String iDesk, String iLabel) {
        ContentValues initialValues = createContentValues(iIdCust, iIdAset, iDesk, iLabel);
        return this.database.insert(config.rsAset, null, initialValues);
    }

    public Boolean updateAset(String iIdCust, String iIdAset, String iDesk, String iLabel) {
        ContentValues updateValues = createContentValues(iIdCust, iIdAset, iDesk, iLabel);
        // Matches on IDCust alone, so every asset row of that customer gets the same idaset, Desk
        // and label. Returns true when at least one row changed.
        return this.database.update(config.rsAset, updateValues, "IDCust = ?", new String[]{String.valueOf(iIdCust)}) > 0;
    }

    /**
     * The caller owns the returned cursor and must close it. The result is null only when the
     * query itself throws.
     */
    public Cursor getAset(String iIdCust) {
        this.database = this.dbHelper.getReadableDatabase();
        String asql = "SELECT  * from " + config.rsAset + " where IDCust= ?";
        Cursor cur = null;
        try {
            cur = this.database.rawQuery(asql, new String[]{String.valueOf(iIdCust)});
            return cur;
        } catch (Exception e) {
            return cur;
        }
    }

    /**
     * Returns the idaset of the first row matching both customer and Desk. When no row matches,
     * moveToFirst fails, getString throws, and the caught exception returns "". The
     * try-with-resources closes the cursor either way.
     */
    public String getAset(String iIdCust, String iDesk) {
        this.database = this.dbHelper.getReadableDatabase();
        String aval = "";
        String asql = "SELECT  * from " + config.rsAset + " where IDCust = ? and Desk = ?";
        try (Cursor cur = this.database.rawQuery(asql, new String[]{String.valueOf(iIdCust), String.valueOf(iDesk)})) {
            cur.moveToFirst();
            aval = cur.getString(cur.getColumnIndex("idaset"));
            return aval;
        } catch (Exception e) {
            return aval;
        }
    }

    public boolean deleteAll() {
        return this.database.delete(config.rsAset, null, null) > 0;
    }

    /**
     * The literal column names must stay equal to the class constants and to the columns DBHelper
     * creates.
     */
    private ContentValues createContentValues(String iIdCust, String iIdAset, String iDesk, String iLabel) {
        ContentValues values = new ContentValues();
        values.put("IDCust", iIdCust);
        values.put("idaset", iIdAset);
        values.put("Desk", iDesk);
        values.put("Dispaylabel", iLabel);
        return values;
    }
}
