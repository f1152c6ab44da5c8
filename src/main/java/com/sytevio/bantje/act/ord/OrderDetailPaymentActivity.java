/*
 * Displays an OrderDetailPaymentFragment in a styled toolbar screen. onCreate must set the content
 * view before looking up the toolbar and container, then adds the fragment once per fresh start.
 */
package com.sytevio.bantje.act.ord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.sytevio.bantje.R;
import com.sytevio.bantje.fragment.order.OrderDetailPaymentFragment;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.PreferenceStore;

public class OrderDetailPaymentActivity extends AppCompatActivity {
    /*
     * Init.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fresh PreferenceStore is queried on each creation to pick the black or default layout.
        setContentView(((new PreferenceStore(this)).isPremiumIconEnabled()) ?
                R.layout.act_def_black : R.layout.act_def);
        Toolbar tlb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tlb);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppConstants.styleToolbar(this, tlb);
            AppConstants.styleToolbarTitle(this, (TextView) tlb.findViewById(R.id.toolbar_title));
        }

        // When restoring, the fragment manager already holds the earlier fragment, so nothing is
        // added.
        if (bundle == null) {
            OrderDetailPaymentFragment fragment = new OrderDetailPaymentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mit) {
        int id = mit.getItemId();
        // Home is the up arrow; it behaves as back and returns true so nothing else handles it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(mit);
    }
}
