/*
 * Wraps an OrderConfirmPaymentFragment in an activity whose toolbar offers an up arrow. onCreate
 * chooses between two layouts by a stored preference and adds the fragment only when the activity
 * is not being restored.
 */
package com.sytevio.bantje.act.ord;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.sytevio.bantje.R;
import com.sytevio.bantje.fragment.order.OrderConfirmPaymentFragment;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.PreferenceStore;

public class OrderConfirmPaymentActivity extends AppCompatActivity {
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

        // Styling runs only when setSupportActionBar left an action bar in place; with none, the
        // toolbar stays unstyled and no up arrow is shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppConstants.styleToolbar(this, tlb);
            AppConstants.styleToolbarTitle(this, (TextView) tlb.findViewById(R.id.toolbar_title));
        }

        // A saved bundle means the fragment manager restores the fragment itself; adding it again
        // would place two in the container.
        if (bundle == null) {
            OrderConfirmPaymentFragment fragment = new OrderConfirmPaymentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mit) {
        int id = mit.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(mit);
    }
}
