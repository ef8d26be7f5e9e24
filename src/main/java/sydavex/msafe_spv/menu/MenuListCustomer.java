/*
 * Shows the customer's six screens as tabs of a ViewPager tied to a TabLayout, and sends the user
 * back to the visit list instead of taking the default back step.
 */
package sydavex.msafe_spv.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import sydavex.msafe_spv.R;
import sydavex.msafe_spv.fragment.BuatPanggilan;
import sydavex.msafe_spv.fragment.Catatan;
import sydavex.msafe_spv.fragment.Foto;
import sydavex.msafe_spv.fragment.InfoCustomer;
import sydavex.msafe_spv.fragment.ListPembayaran;
import sydavex.msafe_spv.fragment.ListPembelian;

/**
 * The chosen customer's screens (config.idcust), one tab each.
 */
public class MenuListCustomer extends AppCompatActivity {
    /**
     * Tab titles in position order; getCount comes from this array, so a new title needs a
     * matching case in getItem, or it gets BuatPanggilan.
     */
    static final String[] TITLES = {"Info", "Pembelian", "Pembayaran", "Catatan", "Foto", "Panggilan"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list_customer);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions follow TITLES: 0 Info, 1 Pembelian, 2 Pembayaran, 3 Catatan, 4 Foto, 5
                // Panggilan by default; the tests select tabs by these numbers.
                switch (position) {
                    case 0: return new InfoCustomer();
                    case 1: return new ListPembelian();
                    case 2: return new ListPembayaran();
                    case 3: return new Catatan();
                    case 4: return new Foto();
                    default: return new BuatPanggilan();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ListCustomer.class);
        // The extra back="1" marks the return for ListCustomer, and finish() removes this menu so
        // back does not come here again.
        intent.putExtra("back", "1");
        startActivity(intent);
        finish();
    }
}
