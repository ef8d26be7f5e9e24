/*
 * Tests the login screen under Robolectric. A known user has the route reply stored in the local
 * SQLite tables through config's adapters and moves on to the visit list. An unknown user gets the
 * refusal text as a toast and stays on Login.
 */
package sydavex.msafe_spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.menu.ListCustomer;

public class LoginTest extends AppTestBase {

    /**
     * Takes the count before closing, then closes so that no test leaves a cursor open.
     */
    static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void knownUserLoadsTheRouteIntoSqliteAndOpensTheVisitList() throws Exception {
        Login login = login(USER);
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ListCustomer.class.getName(), next.getComponent().getClassName());
        // These counts are read back from SQLite, so they show the route reply was split into rows
        // while logging in and not only shown.
        assertEquals(3, count(config.kunjunganAdapter.fetchAllCustomer()));
        assertEquals(2, count(config.pembelianAdapter.getCustByID("1001")));
        assertEquals(2, count(config.pembayaranAdapter.getCustByID("1001")));
        assertEquals(2, count(config.kunjunganAdapter.getCustByID("1001")));
        // config.serverdb is filled from the login reply.
        assertEquals("1000PRODUKSI", config.serverdb);
    }

    @Test
    public void unknownUserShowsTheServersMessageAndStays() throws Exception {
        Login login = login("NOBODY");
        assertEquals("User ID NOBODY tidak terdaftar", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
