/*
 * Shows an OrderAcceptFragment under a styled toolbar. onCreate picks a layout from a stored
 * preference, sets up the toolbar, and adds the fragment on first creation only; the up arrow acts
 * as back.
 */
package com.sytevio.bantje.act.ord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.sytevio.bantje.R;
import com.sytevio.bantje.fragment.order.OrderAcceptFragment;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.PreferenceStore;

public class OrderAcceptActivity extends AppCompatActivity {
    /*
     * Init.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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

        // On restore the bundle is non-null and the fragment manager re-adds the earlier fragment
        // itself, so adding it here too would stack a second one.
        if (bundle == null) {
            OrderAcceptFragment fragment = new OrderAcceptFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mit) {
        int id = mit.getItemId();
        // Handled here, and returns true so the base class does not also act on the up arrow.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(mit);
    }
}
