/*
 * Holds the app's shared static state: server endpoints and database names, the current user,
 * location, the loaded kunjungan record and the four table adapters, plus date, text and currency
 * helpers. cuser overwrites serverdb, Url3 and version from the MSAFE_LOGIN call and sets
 * mykunjungan, while ckunjungan reads the adapters and the delimiters AM, VM and VN. Nothing here
 * assigns the adapters, so they must be set before any ckunjungan.SetData call.
 */
package sydavex.msafe_spv.clsumum;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sydavex.msafe_spv.adapter.AsetAdapter;
import sydavex.msafe_spv.adapter.KunjunganAdapter;
import sydavex.msafe_spv.adapter.PembayaranAdapter;
import sydavex.msafe_spv.adapter.PembelianAdapter;
import sydavex.msafe_spv.clutama.ListPembayaranClass;
import sydavex.msafe_spv.clutama.ListPembelianClass;

public class config {
    public static String UrlDefault = "http://b2b.company.example/ws_middle3/service.asmx";

    /**
     * Replaced by the second value returned in cuser.GetServerDbDanVersi.
     */
    public static String Url3 = "http://b2b.company.example/ws_middle3/service.asmx";
    public static String Url5 = "http://b2b.company.example/safemiddle5/service.asmx";

    public static cuser myuser;

    public static String version;
    /**
     * Delimiters for mvitem data: VM splits a field into values, VN as a field's first value makes
     * ckunjungan skip that table, and AM is passed to the stored-procedure calls in cuser.
     */
    public static final char AM = 'þ';
    public static final char VM = 'ý';
    public static final char VN = 'ú';
    public static double latt;
    public static double longi;
    public static PhotoPath myPhotoPath;
    public static ListPembelianClass mylistbeli;
    public static ListPembayaranClass mylistbyr;
    public static ckunjungan mykunjungan;

    public static KunjunganAdapter kunjunganAdapter;
    public static PembelianAdapter pembelianAdapter;
    public static PembayaranAdapter pembayaranAdapter;
    public static AsetAdapter asetAdapter;

    public static String serverOrc = "1000ORC";
    public static String idcust;
    public static String serverdb = "1000PRODUKSI";
    public static String rsListKunjungan = "mst_listkunjungan";
    public static String rsListPembelian = "mst_listpembelian";
    public static String rsListPembayaran = "mst_listpembayaran";
    public static String rsAset = "mst_aset";

    static{
        myPhotoPath = new PhotoPath();
    }

    public static String Tglsekarang(){
        SimpleDateFormat asdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        String acurrentDateandTime = asdf.format(new Date());

        return acurrentDateandTime;
    }

    public static String JamSekarang(){
       final String DATE_FORMAT_NOW = "yyyyMMdd HH:mm:ss";
        String stringDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        stringDate = sdf.format(Calendar.getInstance().getTime());
        return stringDate;
    }

    /**
     * Index 0 parses a pattern with seconds and an AM/PM marker into dd-MMM-yyyy; any other index
     * parses dd-MMM-yyyy into yyyyMMdd. Month names are read and written in the default locale,
     * and a parse error is only printed.
     */
    public static  String TglSekarang(String iTgl, int index){ //0 = dari MM/dd/yyyy ke dd-MMM-yyyy, 1 = dari dd-MMM-yyyy ke yyyyMMdd

        DateFormat dffrom;
        if(index == 0) {
            dffrom = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
        }else{
            dffrom = new SimpleDateFormat("dd-MMM-yyyy"); //Kalau 1
        }
        Date today = null;
        try {
            today = dffrom.parse(iTgl);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat dfto;
        if(index == 0) {
            dfto = new SimpleDateFormat("dd-MMM-yyyy"); //Kalau 0
        }else{
            dfto = new SimpleDateFormat("yyyyMMdd"); //Kalau 1
        }

        return dfto.format(today);

    }

    public static String Replaceweirdchar(String aData){
        String aval = aData;
        // Each newline or double quote becomes two backticks and each single quote one backtick;
        // backslashes are then doubled, so the input a"b'c gives a``b`c.
        aval = aval.replace("\n", "``").replace("\"", "``").replace("'", "`").replace("\\", "\\\\");
        return aval;
    }

    public static String Rupiahconverter(String aData){
        // A non-numeric string makes parseDouble throw NumberFormatException, which reaches the
        // caller.
        double drupiah = Double.parseDouble(aData);
        DecimalFormat kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();

        // The default locale's currency pattern is kept but its symbols are replaced; with a
        // pattern that groups by three and shows two decimals, 1500000 becomes Rp. 1.500.000,00.
        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');

        kursIndonesia.setDecimalFormatSymbols(formatRp);

        String aval = kursIndonesia.format(drupiah);

        return aval ;
    }
}
