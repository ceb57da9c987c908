/*
 * Shows the customer's orders in two swipeable tabs, fed by a pager adapter built inline in
 * onCreate. The tab titles array sets both the page count and the tab labels, and TabLayout reads
 * those labels from the adapter once it is linked to the ViewPager. The toolbar's up arrow goes
 * through onBackPressed.
 */
package com.alritec.caddycart.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alritec.caddycart.Fragments.CurrentOrderFragment;
import com.alritec.caddycart.Fragments.OrderHistoryFragment;
import com.alritec.caddycart.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Two tabs: the customer's current order and the order history. MainActivity opens it only for a
 * signed-in customer.
 */
public class OrderActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleTextView;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        toolbar = (Toolbar) findViewById(R.id.orderToolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.orderTitleTextView);
        tabLayout = (TabLayout) findViewById(R.id.orderTabLayout);
        viewPager = (ViewPager) findViewById(R.id.orderViewPager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleTextView.setText(getString(R.string.orderTitle));

        final String[] tabTitles = {getString(R.string.currentOrderTab), getString(R.string.orderHistoryTab)};

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state; the neighbour that the pager keeps alive stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks for a page only when no fragment exists for it yet; position 0 is
                // the current order, and any other position (here just 1) is the history.
                if (position == 0) {
                    return new CurrentOrderFragment();
                } else {
                    return new OrderHistoryFragment();
                }
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Must come after setAdapter: the tabs are created from the adapter's getCount and
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
