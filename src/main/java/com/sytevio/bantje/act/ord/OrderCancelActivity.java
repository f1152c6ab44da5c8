/*
 * Hosts an OrderCancelFragment in a toolbar screen. onCreate sets the layout and toolbar before
 * adding the fragment, because the fragment goes into R.id.container from that layout.
 */
package com.sytevio.bantje.act.ord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.sytevio.bantje.R;
import com.sytevio.bantje.fragment.order.OrderCancelFragment;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.PreferenceStore;

public class OrderCancelActivity extends AppCompatActivity {
    /*
     * Init.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The black layout is used when PreferenceStore reports the premium icon enabled; either
        // layout must supply toolbar, toolbar_title and container.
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

        // Skipped on restore to avoid a duplicate fragment.
        if (bundle == null) {
            OrderCancelFragment fragment = new OrderCancelFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow triggers onBackPressed, returning to the previous screen rather than to a
        // declared parent.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
