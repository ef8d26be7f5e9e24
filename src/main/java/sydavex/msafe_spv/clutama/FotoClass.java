/*
 * Reads and saves a customer's photos through the remote Database calls, and shrinks a camera JPEG
 * on disk. GetListFoto turns the reply's date and photo columns into a JSON array; SaveListFoto
 * sends the file as Base64 in an mvitem record, then fetches the list again on success.
 * SaveListFoto reports through the public DispMsg and ErrMsg fields rather than a return value.
 */
package sydavex.msafe_spv.clutama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import sydavex.msafe_spv.clsumum.Database;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clsumum.mvitem;
import sydavex.msafe_spv.clsumum.nilaihasil;
import sydavex.msafe_spv.webservice.GET_SP_MV_DET;

public class FotoClass {
    static final int MAX_SIZE = 1024;

    private Context context;
    public String ErrMsg = "";
    public String DispMsg = "";

    public FotoClass(Context c) {
        this.context = c;
    }

    /**
     * Returns [{"tanggal","foto"}...] of config.idcust's saved photos (foto is Base64 JPEG), or ""
     * when there are none.
     */
    public String GetListFoto() {
        GET_SP_MV_DET aDetail = Database.Foto_GetListFoto();
        // GET_SP_MV_DET gives config.VN for a column with no values or after a failed call, so
        // there is nothing to list.
        if (aDetail.get_at1().matches(Character.toString(config.VN))) {
            return "";
        }
        String[] atgl = aDetail.get_at2().split(String.valueOf(config.VM), -1);
        String[] afoto = aDetail.get_at3().split(String.valueOf(config.VM), -1);
        JSONArray ajsonarray = new JSONArray();
        // Pairs dates and photos by index; if a photo has no date at its index, the exception is
        // caught and that photo is left out.
        for (int i = 0; i < afoto.length; i++) {
            try {
                JSONObject ajsonobject = new JSONObject();
                ajsonobject.put("tanggal", atgl[i]);
                ajsonobject.put("foto", afoto[i]);
                ajsonarray.put(ajsonobject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ajsonarray.toString();
    }

    /**
     * Sends the JPEG at iData for config.idcust. On success DispMsg is the refreshed list, else
     * ErrMsg is set.
     */
    public void SaveListFoto(String iData) {
        String afoto;
        try {
            // NO_WRAP keeps the Base64 text on one line; a missing or unreadable file ends the
            // save with ErrMsg set and nothing sent.
            afoto = Base64.encodeToString(readFile(toFile(iData)), Base64.NO_WRAP);
        } catch (Exception ex) {
            ErrMsg = ex.toString();
            return;
        }
        mvitem amvitem = new mvitem();
        // Record layout: 1 customer, 2 user ID, 3 today's date, 4 the photo.
        amvitem.SetData(1, config.idcust);
        amvitem.SetData(2, config.myuser.get_IdUser());
        amvitem.SetData(3, config.Tglsekarang());
        amvitem.SetData(4, afoto);

        nilaihasil aval = Database.Foto_SaveListFoto(config.idcust, amvitem);
        if (aval.getHasil())
            DispMsg = GetListFoto();
        else
            ErrMsg = aval.getErrMsg();
    }

    /**
     * Scales the JPEG at iPath down to at most MAX_SIZE pixels a side and recompresses it in place.
     * Returns "" on success, else the message.
     */
    public String compressImage(String iPath) {
        try {
            File afile = toFile(iPath);
            BitmapFactory.Options aoptions = new BitmapFactory.Options();
            aoptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the width and height are read and no pixels are
            // allocated.
            BitmapFactory.decodeFile(afile.getPath(), aoptions);
            int asample = 1;
            // Doubles the sample factor until the longest side fits: for a 4000x3000 photo the
            // side goes 4000, 2000, 1000, so asample is 4 and the decoded bitmap is about
            // 1000x750.
            while (Math.max(aoptions.outWidth, aoptions.outHeight) / asample > MAX_SIZE) {
                asample *= 2;
            }
            aoptions = new BitmapFactory.Options();
            aoptions.inSampleSize = asample;
            Bitmap abitmap = BitmapFactory.decodeFile(afile.getPath(), aoptions);
            if (abitmap == null) {
                return "Foto tidak dapat dibaca";
            }
            // Opening the same file truncates it, so the original is overwritten by the quality-70
            // JPEG.
            OutputStream aout = new FileOutputStream(afile);
            try {
                abitmap.compress(Bitmap.CompressFormat.JPEG, 70, aout);
            } finally {
                aout.close();
            }
            return "";
        } catch (Exception ex) {
            return ex.toString();
        }
    }

    private static File toFile(String iPath) {
        // Accepts a uri-style path: "file:/storage/a.jpg" becomes "/storage/a.jpg"; plain paths
        // pass through.
        return new File(iPath.startsWith("file:") ? iPath.substring("file:".length()) : iPath);
    }

    private static byte[] readFile(File iFile) throws Exception {
        byte[] abytes = new byte[(int) iFile.length()];
        InputStream ain = new FileInputStream(iFile);
        try {
            int aread = 0;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (aread < abytes.length) {
                int n = ain.read(abytes, aread, abytes.length - aread);
                if (n < 0) break;
                aread += n;
            }
        } finally {
            ain.close();
        }
        return abytes;
    }
}
