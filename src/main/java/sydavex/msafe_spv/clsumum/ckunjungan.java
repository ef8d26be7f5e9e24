/*
 * Copies one mvitem record into four local tables through the static adapters in config:
 * kunjungan, aset, pembelian and pembayaran. SetData takes the date from field 6, then handles
 * each table in turn, reading its row count and values by field number and 1-based value index.
 * The _tahun pair only stores a string; SetData never sets it.
 */
package sydavex.msafe_spv.clsumum;

public class ckunjungan {
    private String _tgl = "";
    private String _tahun = "";

    public String get_tahun() {
        return _tahun;
    }

    public void set_tahun(String _tahun) {
        this._tahun = _tahun;
    }

    public String get_tgl() {
        return _tgl;
    }

    public void set_tgl(String _tgl) {
        this._tgl = _tgl;
    }

    public void SetData(mvitem iMvitem) {

        // Only the first VM-separated value of field 6 is kept, and it is the date passed to each
        // deleteOtherTGl call.
        this._tgl = iMvitem.GetData(6).split(String.valueOf(config.VM))[0];

        //Table 1
        int ajmlrec = iMvitem.DCount(1);
        String adata = iMvitem.GetData(1).split(String.valueOf(config.VM))[0];
        // A count of 3 from DCount(1) reads value indices 1, 2 and 3 of fields 1 to 6 and 34. If
        // the first value equals VN, the whole block, delete included, is skipped.
        if(!adata.matches(Character.toString(config.VN))) {

            for (int i = 0; i < ajmlrec; i++) {
                // Exceptions from the create calls are not caught here, so they end SetData and
                // the later tables are not loaded.
                config.kunjunganAdapter.createCustomer(iMvitem.GetData(1, i + 1), iMvitem.GetData(2, i + 1), iMvitem.GetData(3, i + 1), iMvitem.GetData(4, i + 1), iMvitem.GetData(5, i + 1), iMvitem.GetData(6, i + 1), iMvitem.GetData(34, i + 1));
            }

            try {
                config.kunjunganAdapter.deleteOtherTGl(this._tgl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Table 2 Aset
        ajmlrec = iMvitem.DCount(45);
        adata = iMvitem.GetData(45).split(String.valueOf(config.VM))[0];
        if(!adata.matches(Character.toString(config.VN))) {
            try {
                // Aset clears all rows before inserting; the other tables insert first and then
                // call deleteOtherTGl.
                config.asetAdapter.deleteAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < ajmlrec; i++) {
                config.asetAdapter.createAset(iMvitem.GetData(45, i + 1), iMvitem.GetData(46, i + 1), iMvitem.GetData(47, i + 1), iMvitem.GetData(49, i + 1));
            }
        }



        //Table 3 Pembelian
        ajmlrec = iMvitem.DCount(7);
        adata = iMvitem.GetData(7).split(String.valueOf(config.VM))[0];
        if(!adata.matches(Character.toString(config.VN))) {
            for (int i = 0; i < ajmlrec; i++) {
                config.pembelianAdapter.createPembelian(iMvitem.GetData(7, i + 1), iMvitem.GetData(8, i + 1), iMvitem.GetData(9, i + 1), iMvitem.GetData(10, i + 1), iMvitem.GetData(11, i + 1), iMvitem.GetData(12, i + 1));
            }

            try {
                config.pembelianAdapter.deleteOtherTGl(this._tgl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //Table 4 Pembayaran
        ajmlrec = iMvitem.DCount(23);
        adata = iMvitem.GetData(23).split(String.valueOf(config.VM))[0];
        if(!adata.matches(Character.toString(config.VN))) {
            for (int i = 0; i < ajmlrec; i++) {
                config.pembayaranAdapter.createPembayaran(iMvitem.GetData(23, i + 1), iMvitem.GetData(24, i + 1), iMvitem.GetData(25, i + 1), iMvitem.GetData(26, i + 1), iMvitem.GetData(27, i + 1), iMvitem.GetData(30, i + 1));
            }

            try {
                config.pembayaranAdapter.deleteOtherTGl(this._tgl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    }

}
