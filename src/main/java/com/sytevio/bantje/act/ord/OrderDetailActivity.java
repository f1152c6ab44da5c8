/*
 * Presents an OrderDetailFragment under a toolbar. The layout depends on a preference, the toolbar
 * becomes the action bar and is styled, and the fragment is added on first creation.
 */
package com.sytevio.bantje.act.ord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.sytevio.bantje.R;
import com.sytevio.bantje.fragment.order.OrderDetailFragment;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.PreferenceStore;

public class OrderDetailActivity extends AppCompatActivity {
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
            // The activity title is cleared, and the toolbar_title view is styled separately by
            // AppConstants.
            setTitle(null);
            AppConstants.styleToolbar(this, tlb);
            AppConstants.styleToolbarTitle(this, (TextView) tlb.findViewById(R.id.toolbar_title));
        }

        // Guarded by the null bundle, so recreation after a configuration change such as rotation
        // keeps one fragment, not two.
        if (bundle == null) {
            OrderDetailFragment fragment = new OrderDetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation reuses back handling and consumes the event.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
