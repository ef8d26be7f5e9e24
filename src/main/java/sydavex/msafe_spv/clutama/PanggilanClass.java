/*
 * Fetches the call-number list for a user and returns it as a JSON array of objects with id, nama
 * and number. These come from index-aligned parts of at2, at3 and at1. When there is no data,
 * ErrMsg is set and "" is returned.
 */
package sydavex.msafe_spv.clutama;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.Database;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.webservice.GET_SP_MV_DET;

public class PanggilanClass {
    public String ErrMsg = "";
    public String DispMsg = "";

    public String GetPanggilan(String iUser) {
        String ahasil = "";
        GET_SP_MV_DET aDetail = Database.Panggilan_GetPanggilan(iUser);

        // The part count of at1 sets how many contacts are read, so at2 and at3 must split into at
        // least as many parts.
        int njml = aDetail.get_at1().split(Character.toString(config.VM)).length;
        JSONArray ajsonarray = new JSONArray();
        if (njml > 0 && !(aDetail.get_at1().matches(Character.toString(config.VN)))) {
            for (int i = 0; i < njml; i++) {
                // One object per contact.
                JSONObject ajsonobject = new JSONObject();
                try {
                    ajsonobject.put("id", aDetail.get_at2().split(String.valueOf(config.VM))[i]);
                    // Replaceweirdchar leaves config.VM alone, so cleaning the whole field before
                    // splitting keeps indexes aligned with at1 and at2.
                    ajsonobject.put("nama", Replaceweirdchar(aDetail.get_at3()).split(String.valueOf(config.VM))[i]);
                    ajsonobject.put("number", aDetail.get_at1().split(String.valueOf(config.VM))[i]);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ajsonarray.put(ajsonobject);
            }
            ahasil = ajsonarray.toString();
        } else {
            ErrMsg = "Tidak Ada List Nomor Panggilan ";
        }
        return ahasil;
    }

    /**
     * Applies four plain text replacements in order: a newline becomes a space, a double quote
     * becomes two backticks, a single quote becomes one backtick and a backslash is doubled. For
     * example, a"b\c becomes a``b\\c. None of the earlier replacements adds a backslash, so the
     * last step doubles only backslashes already in the input.
     */
    public String Replaceweirdchar(String aData){
        String aval = aData;
        aval = aval.replace("\n", " ");
        aval = aval.replace("\"", "``");
        aval = aval.replace("'", "`");
        aval = aval.replace("\\", "\\\\");

        return aval;
    }
}
