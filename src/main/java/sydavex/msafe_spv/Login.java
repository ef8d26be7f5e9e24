/*
 * Opens the four local table adapters into config's shared fields, then on a button press logs the
 * typed user ID in over the network on a worker thread and returns to the UI thread to act on the
 * answer. The user object goes into config.myuser before the remote calls, so code reached
 * afterwards reads the same user. Success moves to ListCustomer and closes this screen; failure
 * shows the user's error message.
 */
package sydavex.msafe_spv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import sydavex.msafe_spv.adapter.AsetAdapter;
import sydavex.msafe_spv.adapter.KunjunganAdapter;
import sydavex.msafe_spv.adapter.PembayaranAdapter;
import sydavex.msafe_spv.adapter.PembelianAdapter;
import sydavex.msafe_spv.clsumum.config;
import sydavex.msafe_spv.clsumum.cuser;
import sydavex.msafe_spv.menu.ListCustomer;

/**
 * The app's start: opens the local tables, logs the user in and loads the day's route.
 */
public class Login extends AppCompatActivity {
    EditText txtuserid;
    Button btnlogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Each open() returns null on failure, so these shared fields may be null; they are set
        // here before any later screen can use them.
        config.kunjunganAdapter = new KunjunganAdapter(this).open();
        config.pembelianAdapter = new PembelianAdapter(this).open();
        config.pembayaranAdapter = new PembayaranAdapter(this).open();
        config.asetAdapter = new AsetAdapter(this).open();

        txtuserid = (EditText) findViewById(R.id.txtuserid);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String iduser = txtuserid.getText().toString().trim();
                // Stays disabled until the worker's answer arrives, so a second press cannot start
                // a parallel login.
                btnlogin.setEnabled(false);
                // The remote calls run off the UI thread; a phone refuses network calls on it.
                new Thread(new Runnable() {
                    public void run() {
                        final cuser auser = new cuser();
                        auser.set_IdUser(iduser);
                        config.myuser = auser;
                        // && short-circuits, so getRouteDSR runs only after GetServerDbDanVersi
                        // succeeds.
                        final boolean alogin = auser.GetServerDbDanVersi().getHasil() && auser.getRouteDSR();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                btnlogin.setEnabled(true);
                                if (alogin) {
                                    startActivity(new Intent(Login.this, ListCustomer.class));
                                    // Finishing keeps Login off the back stack; the tests' login
                                    // helper also stops waiting once isFinishing turns true.
                                    finish();
                                } else {
                                    Toast.makeText(Login.this, auser.get_ErrMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
