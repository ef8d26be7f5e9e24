/*
 * Unit tests of mvitem. A record holds attributes separated by config.AM, and each attribute is
 * split into values by config.VM, with positions counted from 1. The tests cover reading, counting
 * values, reading past the end, and growing the record with SetData.
 */
package sydavex.msafe_spv.clsumum;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MvitemTest {
    static final String AM = String.valueOf(config.AM);
    static final String VM = String.valueOf(config.VM);

    @Test
    public void recordWithSeveralValuesPerAttributeReadsBack() {
        mvitem amv = new mvitem();
        amv.SetData("1001" + VM + "1002" + VM + "1003" + AM + "Toko A" + VM + "Toko B" + VM + "Toko C" + AM + AM + "x");
        // Attribute 3 is empty because two AMs follow each other, so it reads "" and counts 0
        // values, while attribute 4 holds one value and counts 1.
        assertEquals(3, amv.DCount(1));
        assertEquals("1002", amv.GetData(1, 2));
        assertEquals("Toko C", amv.GetData(2, 3));
        assertEquals("", amv.GetData(3));
        assertEquals(0, amv.DCount(3));
        assertEquals("x", amv.GetData(4));
        assertEquals(1, amv.DCount(4));
    }

    @Test
    public void missingPositionsAreEmptyAndSetDataGrowsTheRecord() {
        mvitem amv = new mvitem();
        assertEquals("", amv.GetData(5));
        assertEquals("", amv.GetData(1, 2));
        // Setting position 3 on an empty record pads with empty attributes, giving AM AM c; a
        // later set of position 1 keeps them.
        amv.SetData(3, "c");
        assertEquals(AM + AM + "c", amv.Contents());
        amv.SetData(1, "a");
        assertEquals("a" + AM + AM + "c", amv.Contents());
        assertEquals("", amv.GetData(3, 2));
        assertEquals(0, amv.DCount(7));
    }
}
