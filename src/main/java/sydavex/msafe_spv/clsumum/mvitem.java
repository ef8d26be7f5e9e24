/*
 * Holds a delimited record as a list of attribute strings, which can be filled whole from text,
 * set or read by 1-based position, split into values, and joined back with Contents().
 */
package sydavex.msafe_spv.clsumum;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Multivalue record: attributes separated by config.AM, values inside an attribute by config.VM.
 * Positions count from 1.
 */
public class mvitem {
    private final ArrayList<String> attributes = new ArrayList<>();

    public void SetData(String iData) {
        attributes.clear();
        // The -1 limit keeps trailing empty attributes, so Contents() gives back the same text.
        attributes.addAll(Arrays.asList(String.valueOf(iData).split(String.valueOf(config.AM), -1)));
    }

    public void SetData(int iPos, String iData) {
        // Pads with empty attributes: on an empty record SetData(3, "x") gives "", "", "x". iPos
        // must be at least 1.
        while (attributes.size() < iPos) {
            attributes.add("");
        }
        attributes.set(iPos - 1, iData);
    }

    public String GetData(int iPos) {
        if (iPos < 1 || iPos > attributes.size()) {
            return "";
        }
        return attributes.get(iPos - 1);
    }

    public String GetData(int iPos, int iVal) {
        String[] values = GetData(iPos).split(String.valueOf(config.VM), -1);
        return iVal >= 1 && iVal <= values.length ? values[iVal - 1] : "";
    }

    /** Number of values in an attribute; 0 when it is empty. */
    public int DCount(int iPos) {
        String adata = GetData(iPos);
        // Tested first because splitting "" still yields one element.
        return adata.isEmpty() ? 0 : adata.split(String.valueOf(config.VM), -1).length;
    }

    public String Contents() {
        return TextUtils.join(String.valueOf(config.AM), attributes);
    }
}
