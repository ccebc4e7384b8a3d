package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.material.navigation.NavigationView;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UiHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The frame of the main screens: the toolbar, the drawer with its menu, and a sliding panel that
 * holds the screen's content above the player bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected NavigationView navigationView;
    protected SlidingUpPanelLayout slidingPanel;
    /**
     * A dialog the screen has open, if any; Back closes it.
     */
    protected Dialog dialog;
    protected ContentHelper contentHelper;
    private View offlineBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold toolbar, drawer_layout, nav_view and sliding_layout. A missing
        // drawer gives null, and the next call throws.
        setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        // Sets the toolbar icon to match whether the drawer is open now.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        slidingPanel = findViewById(R.id.sliding_layout);
        contentHelper = new ContentHelper();
    }

    /**
     * Finds the bar that tells the user the screen is offline.
     */
    protected void initOfflineMode() {
        // Must run before updateOfflineMode, which uses offlineBar without checking it.
        offlineBar = findViewById(R.id.offline);
    }

    /**
     * Shows the offline bar while there is no network, hides it otherwise.
     */
    protected void updateOfflineMode() {
        // Reads the network state at this call only.
        offlineBar.setVisibility(new UiHelper(this).isNetworkAvailable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Whether the app may write to storage; asks for it where it may not.
     */
    public abstract Boolean hasStoragePermission();

    /**
     * Puts the saved home sections on the dashboard, once loaded online or when offline.
     */
    protected class ContentHelper {

        public void showLoadedContent() {
            // Both cases redraw the dashboard from SyncManager.sections and differ in nothing
            // here.
            new UiHelper(BaseActivity.this).refresh();
        }

        public void showOfflineContent() {
            new UiHelper(BaseActivity.this).refresh();
        }
    }
}
