/*
 * Tests the web service client classes and the Database helpers against the local MiddleService.
 * Its address replaces config.Url3, and its data is reloaded before every test. The tests cover
 * plain SQL through Exec_sql and detail reads whose columns come back as VM-joined values with VN
 * for empty ones. They also cover a save that reads back unchanged, and the messages from a
 * refused call and from an unreachable server.
 */
package sydavex.msafe_spv.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;

import middle.MiddleService;
import sydavex.msafe_spv.clsumum.Database;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clsumum.mvitem;

public class WsClientTest {
    private static final String AM = String.valueOf(config.AM);
    private static final String VM = String.valueOf(config.VM);
    private static final String VN = String.valueOf(config.VN);

    @Before
    public void startStub() {
        // start gives back the same address if the service already runs, and reset drops whatever
        // earlier tests saved.
        config.Url3 = MiddleService.start();
        MiddleService.reset();
    }

    @Test
    public void plainSqlThroughExecSql() {
        String asql = Database.GetSyntax("LIST_CUST");
        assertEquals("select idcust AS AT1 from pelanggan order by idcust", asql);
        // A key holding an apostrophe still finds its syntax, and an unknown key gives an empty
        // string rather than null or an exception.
        assertEquals("select nama AS AT1 from pengguna where iduser = 'SPV01'", Database.GetSyntax("O'K"));
        assertEquals("", Database.GetSyntax("TIDAK_ADA"));
        // Three rows of one column come back joined with AM.
        assertEquals("1001" + AM + "1002" + AM + "1003", Database.Get_SqlData(asql, "1000PRODUKSI").getIHasil());
    }

    @Test
    public void datasetColumnsJoinRowsAndEmptyColumnsAreVN() {
        GET_SP_MV_DET adet = Database.Pembelian_GetDetail("50001", "2025");
        // Two invoice lines become two VM-separated values for each attribute, and at10 and at12,
        // which the read never selects, come back as VN.
        assertEquals("1001" + VM + "1001", adet.get_at1());
        assertEquals("240000" + VM + "270000", adet.get_at11());
        assertEquals(VN, adet.get_at10());
        assertEquals(VN, adet.get_at12());

        // An invoice with no lines gives VN in every attribute, not an empty string.
        GET_SP_MV_DET anone = Database.Pembelian_GetDetail("99999", "2025");
        assertEquals(VN, anone.get_at1());
        assertEquals(VN, anone.get_at11());
    }

    @Test
    public void savedTextSurvivesTheRoundTrip() {
        mvitem amv = new mvitem();
        amv.SetData(1, "1001");
        amv.SetData(2, "50001");
        amv.SetData(3, "2025");
        amv.SetData(4, "1");
        // The note mixes XML-special characters, quotes and a non-ASCII dash, so it checks
        // escaping and UTF-8 on both legs of the call.
        amv.SetData(5, "Bayar <Jumat> & \"lunas\" – Rp 5.000");
        amv.SetData(6, "06-10-2025 08:00:00");
        assertEquals("Data berhasil disimpan", Database.Pembelian_KonfirmasiPiutang(amv).getDispMsg());
        GET_SP_MV_DET akonf = Database.Pembelian_GetKonfirmasiPiutang("1001", "50001", "2025");
        assertEquals("Bayar <Jumat> & \"lunas\" – Rp 5.000", akonf.get_at5());
        assertEquals("06-10-2025 08:00:00", akonf.get_at6());
    }

    @Test
    public void failedCallsGiveTheirMessage() throws Exception {
        Get_SP_MV alogin = new Get_SP_MV();
        // A user the service does not know makes getIErrMsg carry the service's refusal text.
        alogin.get_sp("MSAFE", "1", "XYZ", AM, "MSAFE_LOGIN", "OTH", "MSAFESPV");
        assertEquals("User ID XYZ tidak terdaftar", alogin.getIErrMsg());

        SP_SAVE_MV asave = new SP_SAVE_MV();
        // Mode TIDAKADA has no save, so the service refuses it and the error message must not be
        // empty.
        asave.save_sp("1000PRODUKSI", "1", "", "1001" + AM + "x", "1", "[SD].[MSAFE_Save]", "TIDAKADA");
        assertFalse(asave.getIErrMsg().isEmpty());

        int aport;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the calls below fail to connect.
        try (ServerSocket asock = new ServerSocket(0)) {
            aport = asock.getLocalPort();
        }
        config.Url3 = "http://127.0.0.1:" + aport + "/ws_middle3/service.asmx";
        Get_SP_MV aget = new Get_SP_MV();
        aget.get_sp("MSAFE", "1", "SPV01", AM, "MSAFE_LOGIN", "OTH", "MSAFESPV");
        assertNotNull(aget.getIErrMsg());
        // When the connection fails, every attribute of the detail is VN and GetSyntax gives an
        // empty string, rather than throwing.
        GET_SP_MV_DET adet = Database.Pembayaran_GetDetail("70001", "2025");
        String[] aall = {adet.get_at1(), adet.get_at2(), adet.get_at3(), adet.get_at4(), adet.get_at5(), adet.get_at6(),
                adet.get_at7(), adet.get_at8(), adet.get_at9(), adet.get_at10(), adet.get_at11(), adet.get_at12()};
        for (String aval : aall) assertEquals(VN, aval);
        assertEquals("", Database.GetSyntax("LIST_CUST"));
    }
}
