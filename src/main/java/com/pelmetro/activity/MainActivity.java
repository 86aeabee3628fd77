/*
 * Hosts the toolbar and a fragment container, starting on OrderFragment. The toolbar title and
 * filter views are kept in static fields that fragments can reach. Each options item either starts
 * another activity or swaps the container's fragment. Only the seller form swap is added to the
 * back stack, so Back returns from it to the previous fragment. The other swaps replace the
 * fragment with no back step. A SavePref user type of "1" relabels the become-seller item and
 * tells the form it is updating services.
 */
package com.pelmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelmetro.R;
import com.pelmetro.fragment.SellerFirstFormFragment;
import com.pelmetro.utils.SavePref;
import com.pelmetro.fragment.JobRequestFragment;
import com.pelmetro.fragment.NotificationsFragment;
import com.pelmetro.fragment.OrderFragment;
import com.pelmetro.fragment.ProvideQuotesFragment;

/**
 * The launcher: a toolbar with the title and filter the fragments set, the fragment container,
 * and a menu leading to the screens nothing else opens.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static, so code outside this activity can reach them. Each onCreate overwrites them with the
     * newest instance's views.
     */
    public static TextView toolbar_title, filter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initUi();
        // On recreation the fragment manager restores the container itself. Adding OrderFragment
        // again here would stack a second one over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new OrderFragment()).commit();
        }
    }

    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        filter = findViewById(R.id.filter);
        setSupportActionBar(toolbar);
        // The default title is hidden because toolbar_title shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Checked each time the menu is built, so a user type change shows up the next time the
        // menu is created.
        if (new SavePref(this).getUserType().equals("1")) {
            menu.findItem(R.id.menu_become_seller).setTitle(R.string.update_services);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refer_friend:
                startActivity(new Intent(this, ReferAFriendActivity.class));
                return true;
            case R.id.menu_chat:
                startActivity(new Intent(this, ChatActivity.class));
                return true;
            case R.id.menu_country_code:
                startActivity(new Intent(this, CountryCodeActivity.class));
                return true;
            case R.id.menu_legal:
                startActivity(new Intent(this, LegalActivity.class));
                return true;
            case R.id.menu_become_seller:
                Bundle bundle = new Bundle();
                // True only for user type "1", the same test that relabels the menu item.
                bundle.putBoolean("is_update_service", new SavePref(this).getUserType().equals("1"));
                SellerFirstFormFragment sellerFirstFormFragment = new SellerFirstFormFragment();
                sellerFirstFormFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, sellerFirstFormFragment)
                        .addToBackStack(null).commit();
                return true;
            case R.id.menu_my_documents:
                startActivity(new Intent(this, ProviderDocumentActivity.class));
                return true;
            case R.id.menu_sales_management:
                startActivity(new Intent(this, SalesManagmentActivity.class));
                return true;
            case R.id.menu_my_orders:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new OrderFragment()).commit();
                return true;
            case R.id.menu_notifications:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new NotificationsFragment()).commit();
                return true;
            case R.id.menu_job_requests:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new JobRequestFragment()).commit();
                return true;
            case R.id.menu_available_jobs:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new ProvideQuotesFragment()).commit();
                return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
