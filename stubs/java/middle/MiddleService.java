/*
 * Answers the app's HTTP calls from an in-memory H2 database. start opens the database, loads
 * middle.sql through reset and serves the path on a loopback port; stop drops all objects and
 * closes the connection. handle decodes the form body and runs answer under the class lock, so
 * requests and reset never use the shared connection at once; an exception while answering becomes
 * a 500 error element. answer dispatches by method and mode. login and route build one record of
 * fields joined by char 254, and route fills fixed positions with each section's column values
 * joined by char 253, or char 250 for a section with no rows. Dataset reads and saves bind the
 * numbered data fields to the SQL registered in the static block, and a field past the end binds
 * as an empty string. Exec_sql runs its sql text as given. Each dataset row names its elements by
 * upper-cased column label, or COLn when the label is not a plain identifier.
 */
package middle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the company's middle web service (the ASP.NET ws_middle3/service.asmx) and the
 * database behind it, for the tests and the start. An HTTP server on 127.0.0.1 (ephemeral port)
 * backed by in-memory H2 loaded from middle.sql; every reply is computed from its tables.
 *
 * Wire format: POST {url}/{Get_SP_MV|GET_SP_MV_DET|SP_SAVE_MV|Exec_sql}, form-urlencoded UTF-8
 * (server, company, user, data, proc, type, mode; SP_SAVE_MV also flag; Exec_sql server, sql).
 * Reply 200 text/xml: &lt;string&gt;record or message&lt;/string&gt; or
 * &lt;rows&gt;&lt;row&gt;&lt;AT1&gt;..&lt;/AT1&gt;..&lt;/row&gt;..&lt;/rows&gt;; a refused call is
 * 500 &lt;error&gt;message&lt;/error&gt;. data is a multivalue record: arguments separated by
 * char 254, positions from 1.
 */
public class MiddleService {
    private static final String PATH = "/ws_middle3/service.asmx";
    private static final String AM = String.valueOf((char) 254);
    private static final String VM = String.valueOf((char) 253);
    private static final String VN = String.valueOf((char) 250);
    private static final String READ = "[SD].[MSAFE_Read]";
    private static final String SAVE = "[SD].[MSAFE_Save]";

    /** Dataset reads of [SD].[MSAFE_Read]: mode -> SQL, then the data positions of its parameters. */
    private static final Map<String, String> READ_SQL = new HashMap<>();
    private static final Map<String, int[]> READ_ARGS = new HashMap<>();
    /** Saves of [SD].[MSAFE_Save]: mode -> SQL, then the data positions of its parameters. */
    private static final Map<String, String> SAVE_SQL = new HashMap<>();
    private static final Map<String, int[]> SAVE_ARGS = new HashMap<>();

    static {
        read("DETINV", "SELECT f.idcust AT1, f.idinv AT2, f.tahun AT3, f.tanggal AT4,"
                + " (SELECT SUM(x.qty * x.harga) FROM faktur_det x WHERE x.idinv = f.idinv AND x.tahun = f.tahun) AT5,"
                + " d.idprod AT6, d.deskripsi AT7, d.qty AT8, d.satuan AT9, d.qty * d.harga AT11"
                + " FROM faktur f JOIN faktur_det d ON d.idinv = f.idinv AND d.tahun = f.tahun"
                + " WHERE f.idinv = ? AND f.tahun = ? ORDER BY d.baris", 1, 2);
        read("DETAR", "SELECT b.idcust AT1, b.idbayar AT2, b.tahun AT3, b.tanggal AT4, d.jumlah AT5,"
                + " b.piutang - SUM(d.jumlah) OVER (ORDER BY d.baris) AT6, b.piutang AT7, d.dokumen AT9, d.tglbayar AT10"
                + " FROM bayar b JOIN bayar_det d ON d.idbayar = b.idbayar AND d.tahun = b.tahun"
                + " WHERE b.idbayar = ? AND b.tahun = ? ORDER BY d.baris", 1, 2);
        read("KONFIRMASI", "SELECT idcust AT1, idinv AT2, tahun AT3, flag AT4, catatan AT5, tanggal AT6"
                + " FROM konfirmasi WHERE idcust = ? AND idinv = ? AND tahun = ?", 1, 2, 3);
        read("Note", "SELECT tanggal AT1, catatan AT2 FROM catatan WHERE idcust = ?", 1);
        read("Telp", "SELECT nomor AT1, idkontak AT2, nama AT3 FROM kontak WHERE iduser = ? ORDER BY idkontak", 1);
        read("FOTOCUSTSPV", "SELECT idcust AT1, tanggal AT2, foto AT3, iduser AT4 FROM foto WHERE idcust = ? ORDER BY id", 1);

        save("Konfirmasi", "MERGE INTO konfirmasi (idcust, idinv, tahun, flag, catatan, tanggal)"
                + " KEY (idcust, idinv, tahun) VALUES (?, ?, ?, ?, ?, ?)", 1, 2, 3, 4, 5, 6);
        save("Note", "MERGE INTO catatan (idcust, iduser, tanggal, catatan) KEY (idcust) VALUES (?, ?, ?, ?)", 1, 2, 3, 4);
        save("FOTOCUSTSPV", "INSERT INTO foto (idcust, iduser, tanggal, foto) VALUES (?, ?, ?, ?)", 1, 2, 3, 4);
    }

    private static HttpServer server;
    private static Connection db;
    private static String url;

    private static void read(String iMode, String iSql, int... iArgs) {
        READ_SQL.put(iMode, iSql);
        READ_ARGS.put(iMode, iArgs);
    }

    private static void save(String iMode, String iSql, int... iArgs) {
        SAVE_SQL.put(iMode, iSql);
        SAVE_ARGS.put(iMode, iArgs);
    }

    /** Starts the service once (later calls return the same URL); returns its address. */
    public static synchronized String start() {
        if (server != null) return url;
        try {
            // The driver itself, not DriverManager: DriverManager refuses a driver that another
            // class loader (a Robolectric sandbox, in the same test run) registered first.
            Properties auser = new Properties();
            auser.setProperty("user", "sa");
            db = new org.h2.Driver().connect("jdbc:h2:mem:middle;DB_CLOSE_DELAY=-1", auser);
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(PATH, MiddleService::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
            return url;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        try {
            db.createStatement().execute("DROP ALL OBJECTS");
            db.close();
        } catch (SQLException ignored) {
        }
        db = null;
    }

    /** Reloads middle.sql, dropping everything saved since. */
    public static synchronized void reset() {
        try (Statement ast = db.createStatement()) {
            ast.execute("DROP ALL OBJECTS");
            ast.execute("RUNSCRIPT FROM 'classpath:/middle.sql' CHARSET 'UTF-8'");
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void handle(HttpExchange iEx) throws IOException {
        int acode = 200;
        String areply;
        try {
            String amethod = iEx.getRequestURI().getPath().substring(PATH.length()).replaceFirst("^/", "");
            Map<String, String> aform = form(new String(iEx.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (MiddleService.class) {
                areply = answer(amethod, aform);
            }
        } catch (Exception ex) {
            acode = 500;
            areply = "<error>" + xml(ex.getMessage() == null ? ex.toString() : ex.getMessage()) + "</error>";
        }
        byte[] abytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + areply).getBytes(StandardCharsets.UTF_8);
        iEx.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        iEx.sendResponseHeaders(acode, abytes.length);
        try (OutputStream aout = iEx.getResponseBody()) {
            aout.write(abytes);
        }
    }

    private static String answer(String iMethod, Map<String, String> iForm) throws Exception {
        String aproc = param(iForm, "proc");
        String amode = param(iForm, "mode");
        String[] adata = param(iForm, "data").split(AM, -1);
        switch (iMethod) {
            case "Get_SP_MV":
                if (aproc.equals("MSAFE_LOGIN") && amode.equals("MSAFESPV")) return string(login(param(iForm, "user")));
                if (aproc.equals(READ) && amode.equals("LOGINSPV")) return string(route(param(iForm, "user")));
                break;
            case "GET_SP_MV_DET":
                if (aproc.equals(READ) && READ_SQL.containsKey(amode)) {
                    try (PreparedStatement ast = prepare(READ_SQL.get(amode), READ_ARGS.get(amode), adata)) {
                        return rows(ast.executeQuery());
                    }
                }
                break;
            case "SP_SAVE_MV":
                if (aproc.equals(SAVE) && SAVE_SQL.containsKey(amode)) {
                    try (PreparedStatement ast = prepare(SAVE_SQL.get(amode), SAVE_ARGS.get(amode), adata)) {
                        ast.executeUpdate();
                    }
                    return string("Data berhasil disimpan");
                }
                break;
            case "Exec_sql":
                try (Statement ast = db.createStatement()) {
                    return ast.execute(param(iForm, "sql")) ? rows(ast.getResultSet()) : "<rows/>";
                }
            default:
                throw new Exception("Method " + iMethod + " tidak dikenal");
        }
        throw new Exception("Mode " + amode + " pada " + aproc + " tidak dikenal");
    }

    private static String login(String iUser) throws Exception {
        try (PreparedStatement ast = db.prepareStatement("SELECT serverdb, versi FROM pengguna WHERE iduser = ?")) {
            ast.setString(1, iUser);
            ResultSet ars = ast.executeQuery();
            if (!ars.next()) throw new Exception("User ID " + iUser + " tidak terdaftar");
            return ars.getString(1) + AM + url + AM + ars.getString(2);
        }
    }

    /** The user's route for today as one record; each section's rows are values of its positions. */
    private static String route(String iUser) throws Exception {
        login(iUser);
        String[] arec = new String[49];
        java.util.Arrays.fill(arec, "");
        String atgl = "CAST(CURRENT_DATE AS VARCHAR)";
        section(arec, iUser, new int[]{1, 2, 3, 4, 5, 6, 34},
                "SELECT c.idcust, c.nama, c.alamat, c.lat, c.lng, " + atgl + ", r.urut"
                        + " FROM rute r JOIN pelanggan c ON c.idcust = r.idcust WHERE r.iduser = ? ORDER BY c.idcust");
        section(arec, iUser, new int[]{7, 8, 9, 10, 11, 12},
                "SELECT f.idcust, f.idinv, f.tahun, f.tanggal,"
                        + " (SELECT SUM(x.qty * x.harga) FROM faktur_det x WHERE x.idinv = f.idinv AND x.tahun = f.tahun), " + atgl
                        + " FROM faktur f JOIN rute r ON r.idcust = f.idcust WHERE r.iduser = ? ORDER BY f.idcust, f.idinv");
        section(arec, iUser, new int[]{23, 24, 25, 26, 27, 30},
                "SELECT b.idcust, b.idbayar, b.tahun, b.tanggal, b.piutang - COALESCE((SELECT SUM(x.jumlah) FROM bayar_det x"
                        + " WHERE x.idbayar = b.idbayar AND x.tahun = b.tahun), 0), " + atgl
                        + " FROM bayar b JOIN rute r ON r.idcust = b.idcust WHERE r.iduser = ? ORDER BY b.idcust, b.idbayar");
        section(arec, iUser, new int[]{45, 46, 47, 49},
                "SELECT a.idcust, a.idaset, a.deskripsi, a.label"
                        + " FROM aset a JOIN rute r ON r.idcust = a.idcust WHERE r.iduser = ? ORDER BY a.idcust, a.idaset");
        return String.join(AM, arec);
    }

    private static void section(String[] iRec, String iUser, int[] iPos, String iSql) throws SQLException {
        List<List<String>> acols = new ArrayList<>();
        for (int i = 0; i < iPos.length; i++) acols.add(new ArrayList<>());
        try (PreparedStatement ast = db.prepareStatement(iSql)) {
            ast.setString(1, iUser);
            ResultSet ars = ast.executeQuery();
            while (ars.next()) {
                for (int i = 0; i < iPos.length; i++) acols.get(i).add(text(ars, i + 1));
            }
        }
        for (int i = 0; i < iPos.length; i++) {
            iRec[iPos[i] - 1] = acols.get(i).isEmpty() ? VN : String.join(VM, acols.get(i));
        }
    }

    private static PreparedStatement prepare(String iSql, int[] iArgs, String[] iData) throws SQLException {
        PreparedStatement ast = db.prepareStatement(iSql);
        for (int i = 0; i < iArgs.length; i++) ast.setString(i + 1, arg(iData, iArgs[i]));
        return ast;
    }

    private static String rows(ResultSet iRs) throws SQLException {
        ResultSetMetaData ameta = iRs.getMetaData();
        StringBuilder axml = new StringBuilder("<rows>");
        while (iRs.next()) {
            axml.append("<row>");
            for (int i = 1; i <= ameta.getColumnCount(); i++) {
                String aname = ameta.getColumnLabel(i).toUpperCase();
                if (!aname.matches("[A-Z_][A-Z0-9_]*")) aname = "COL" + i;
                axml.append('<').append(aname).append('>').append(xml(text(iRs, i))).append("</").append(aname).append('>');
            }
            axml.append("</row>");
        }
        iRs.close();
        return axml.append("</rows>").toString();
    }

    private static String text(ResultSet iRs, int iCol) throws SQLException {
        String aval = iRs.getString(iCol);
        return aval == null ? "" : aval;
    }

    private static String string(String iText) {
        return "<string>" + xml(iText) + "</string>";
    }

    private static String xml(String iText) {
        return iText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    private static String arg(String[] iData, int iPos) {
        return iPos <= iData.length ? iData[iPos - 1] : "";
    }

    private static String param(Map<String, String> iForm, String iName) {
        String aval = iForm.get(iName);
        return aval == null ? "" : aval;
    }

    private static Map<String, String> form(String iBody) {
        Map<String, String> aform = new HashMap<>();
        for (String apair : iBody.split("&")) {
            int aeq = apair.indexOf('=');
            if (aeq > 0) {
                aform.put(URLDecoder.decode(apair.substring(0, aeq), StandardCharsets.UTF_8),
                        URLDecoder.decode(apair.substring(aeq + 1), StandardCharsets.UTF_8));
            }
        }
        return aform;
    }
}
