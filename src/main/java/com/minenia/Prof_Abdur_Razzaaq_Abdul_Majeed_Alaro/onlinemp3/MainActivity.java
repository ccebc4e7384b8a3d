/*
 * Main screen of the app: a navigation drawer whose items either swap a music fragment into one
 * container or start a separate activity. On create it puts its layout into the frame inherited
 * from BaseActivity and syncs the login entry with the session. With a network it runs LoadTask
 * and syncs after the result; without one it syncs at once and shows offline content. Fragment
 * navigation keeps the dashboard as root with at most one back-stack entry above it, and back
 * walks that stack after closing the drawer, a dialog or the expanded player panel. Request code 1
 * links hasStoragePermission to onRequestPermissionsResult.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import app.ads.AdConfig;
import app.listener.OnCompleteListener;
import app.listener.OnLoadListener;
import app.task.LoadTask;
import com.app.core.fragments.AllSongsFragment;
import com.app.core.fragments.AlbumsFragment;
import com.app.core.fragments.ArtistFragment;
import com.app.core.fragments.DownloadsFragment;
import com.app.core.fragments.FavouriteFragment;
import com.app.core.fragments.HomeFragment;
import com.app.core.fragments.MyPlaylistFragment;
import com.app.core.fragments.PlaylistFragment;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity.Article_categories;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity.Books_categories;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity.Events_List;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.forum.activity.Forum_List;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.gallery.activity.Gallery;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.quiz.activities.QuizWelcome;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.streaming.Radio;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity.Video_List;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.SyncManager;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UiHelper;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.EventListener;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, EventListener {

    /**
     * Assigned in onCreate before any fragment is shown; every call to showFragment in this class
     * passes this same manager.
     */
    FragmentManager fragmentManager;

    SyncManager syncManager;
    UiHelper uiHelper;
    /**
     * Drawer entry toggled between login and logout; stays null if the menu has no such item,
     * which updateLoginMenuItem checks for.
     */
    MenuItem loginMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout is inflated into the base frame before anything else, so views it
        // defines can be found afterwards.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.content_main, contentFrameLayout);

        // Looked up before the first update so the title matches the session at start; onResume
        // repeats the update to catch a login or logout made in another activity.
        loginMenuItem = navigationView.getMenu().findItem(R.id.nav_login);
        updateLoginMenuItem();

        // Static flag shared with other classes; onDestroy sets it back to false.
        UserSession.isAppOpen = true;

        uiHelper = new UiHelper(this);
        uiHelper.applyWindowSettings(getWindow());

        fragmentManager = getSupportFragmentManager();

        navigationView.setNavigationItemSelectedListener(this);

        // The callback reads the uiHelper field when sync completes, so uiHelper must be assigned
        // first, as it is just above.
        syncManager = new SyncManager(this, new OnCompleteListener() {
            @Override
            public void onComplete() {
                uiHelper.refresh();
            }
        });

        // Online, sync runs only after LoadTask reports a result (see loadContent); offline, it
        // runs right away before offline content is shown.
        if (uiHelper.isNetworkAvailable()) {
            loadContent();
        } else {
            syncManager.sync();
            contentHelper.showOfflineContent();
            initOfflineMode();
            updateOfflineMode();
        }

        // Runs on both paths, so the dashboard is always the root fragment once onCreate ends.
        showDashboard();
    }

    private void updateLoginMenuItem() {
        if (loginMenuItem != null) {
            if (UserSession.isLogged) {
                loginMenuItem.setTitle(getResources().getString(R.string.logout));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
            } else {
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
            }
        }
    }

    @Override
    protected void onDestroy() {
        UserSession.isAppOpen = false;
        // The player service is stopped only when a player exists and is not set to play, so audio
        // that is playing keeps going after this screen closes.
        if (PlayerService.exoPlayer != null
                && !PlayerService.exoPlayer.getPlayWhenReady()) {
            Intent intent = new Intent(getApplicationContext(), PlayerService.class);
            intent.setAction("action.ACTION_STOP");
            startService(intent);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        updateLoginMenuItem();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back acts in a fixed order of priority: open drawer, showing dialog, expanded player
        // panel, fragment back stack, then the exit prompt.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (dialog != null &&
                dialog.isShowing()) {
            dialog.dismiss();
        } else if (slidingPanel.getPanelState().equals(
                SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            if (fragmentManager.getBackStackEntryCount()
                    != 0) {
                // Reads the fragment beneath the top one, e.g. depth 1 reads index 0, the
                // dashboard. Its tag is the title shown after popping.
                String currentFragmentTitle = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag();
                // Returning to any of these top-level titles highlights the home item in the
                // drawer.
                if (currentFragmentTitle.equals(getString(R.string.dashboard)) ||
                        currentFragmentTitle.equals(getString(R.string.home)) ||
                        currentFragmentTitle.equals(getString(R.string.categories)) ||
                        currentFragmentTitle.equals(getString(R.string.latest))) {
                    navigationView.setCheckedItem(R.id.nav_home);
                }
                // The title is set before super pops the entry, using the tag of the fragment that
                // will show next.
                getSupportActionBar().setTitle(currentFragmentTitle);

                // Pops the single back-stack entry that showFragment pushed.
                super.onBackPressed();
            } else {
                // Empty stack means the dashboard is showing, so back asks before closing the app.
                showExitDialog();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items that start an activity or are refused leave fragment null, so the current fragment
        // stays in place.
        Fragment fragment = null;
        int title = R.string.app_name;

        Intent i;
        switch (item.getItemId()) {
            case R.id.nav_home:
                fragment = new HomeFragment();
                title = R.string.dashboard;
                break;
            case R.id.nav_playlist:
                fragment = new PlaylistFragment();
                title = R.string.playlist;
                break;
            case R.id.nav_artist:
                fragment = new ArtistFragment();
                title = R.string.artist;
                break;
            case R.id.nav_albums:
                fragment = new AlbumsFragment();
                title = R.string.albums;
                break;
            case R.id.nav_allsongs:
                fragment = new AllSongsFragment();
                title = R.string.all_songs;
                break;
            case R.id.nav_favourite:
                fragment = new FavouriteFragment();
                title = R.string.favourite;
                break;
            case R.id.nav_myplaylist:
                fragment = new MyPlaylistFragment();
                title = R.string.myplaylist;
                break;
            case R.id.nav_downloads:
                // Without permission, hasStoragePermission requests it and returns false; once
                // granted, the Downloads fragment is shown from onRequestPermissionsResult instead
                // of here.
                if (hasStoragePermission()) {
                    fragment = new DownloadsFragment();
                    title = R.string.downloads;
                }
                break;
            case R.id.nav_settings:
                i = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.nav_music_library:
                i = new Intent(MainActivity.this, OfflineMusicActivity.class);
                startActivity(i);
                break;
            case R.id.nav_login:
                //login
                uiHelper.clickLogin();
                break;
            case R.id.nav_profile:
                i = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(i);
                break;
            case R.id.nav_suggest:
                i = new Intent(MainActivity.this, SuggestionActivity.class);
                startActivity(i);
                break;
            case R.id.nav_gallery:
                // The shared counter goes up each time a content activity is started from the
                // drawer; for quiz and forum this happens only when the user is logged in.
                AdConfig.videoClickCount++;
                i = new Intent(MainActivity.this, Gallery.class);
                startActivity(i);
                break;

            case R.id.nav_video:
                AdConfig.videoClickCount++;
                i = new Intent(MainActivity.this, Video_List.class);
                startActivity(i);
                break;
            case R.id.nav_article:
                AdConfig.videoClickCount++;
                i = new Intent(MainActivity.this, Article_categories.class);
                startActivity(i);
                break;
            case R.id.nav_book:
                AdConfig.videoClickCount++;
                i = new Intent(MainActivity.this, Books_categories.class);
                startActivity(i);
                break;
            case R.id.nav_events:
                AdConfig.videoClickCount++;
                i = new Intent(MainActivity.this, Events_List.class);
                startActivity(i);
                break;
            case R.id.nav_streaming:
                AdConfig.videoClickCount++;
                i = new Intent(MainActivity.this, Radio.class);
                startActivity(i);
                break;
            case R.id.nav_quiz:

                // Quiz and forum need a logged-in session; otherwise only a toast is shown.
                if (!UserSession.isLogged) {
                    Toast.makeText(MainActivity.this, "you need to login to access this feature", Toast.LENGTH_SHORT).show();
                } else {
                    AdConfig.videoClickCount++;
                    i = new Intent(MainActivity.this, QuizWelcome.class);
                    startActivity(i);
                }
                break;

            case R.id.nav_forum:

                if (UserSession.isLogged) {
                    AdConfig.videoClickCount++;
                    i = new Intent(MainActivity.this, Forum_List.class);
                    startActivity(i);
                } else {
                    Toast.makeText(MainActivity.this, "you need to login to access this feature", Toast.LENGTH_SHORT).show();
                }
                break;


        }

        // Only fragment items reach showFragment, titled with the string chosen in the switch.
        if (fragment != null)
            showFragment(fragment, getString(title), fragmentManager);

        // The drawer closes for every item, including the ones that were refused.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Uses the dashboard title so showFragment replaces the container instead of stacking, leaving
     * the back stack empty.
     */
    private void showDashboard() {
        Fragment fragment = new HomeFragment();
        String title = getResources().getString(R.string.dashboard);
        showFragment(fragment, title, fragmentManager);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    private void showExitDialog() {

        AlertDialog.Builder builder;
        // On Lollipop and later the dialog uses the app's dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.sure_exit));
        builder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // finish leads to onDestroy, which may stop an idle player.
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * onStart does nothing; onResult ignores both its arguments, so sync and loaded content happen
     * whatever the load result was.
     */
    public void loadContent() {
        new LoadTask(this, new OnLoadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String success, String msg) {

                syncManager.sync();
                contentHelper.showLoadedContent();

            }
        }).execute();
    }

    /**
     * Clears the back stack, then either replaces the container (dashboard) or hides the root and
     * adds the new fragment as the one back-stack entry. Example: with Playlist above the
     * dashboard (depth 1), one pop is queued and run, depth becomes 0, index 0 is hidden and
     * Albums is added and pushed under its title.
     */
    public void showFragment(Fragment fragment, String fragmentTitle,
                             FragmentManager fragmentManager) {
        // popBackStack is queued, so the count does not drop while looping; depth n queues n pops.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        // The pops are queued: run them now, so the depth read below is that of the cleared stack.
        fragmentManager.executePendingTransactions();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (!fragmentTitle.equals(getString(R.string.dashboard))) {
            // After the pops the depth is 0, so this hides the first fragment in the manager's
            // list, the one showDashboard placed.
            fragmentTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            fragmentTransaction.add(R.id.fragment, fragment, fragmentTitle);
            // The title doubles as tag and back-stack name; onBackPressed reads tags to restore
            // the action bar title.
            fragmentTransaction.addToBackStack(fragmentTitle);
        } else {
            // Replace with no back-stack entry, so the dashboard becomes the root again.
            fragmentTransaction.replace(R.id.fragment, fragment, fragmentTitle);
        }
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(fragmentTitle);

        // Opening any fragment collapses an expanded player panel so the new content is visible.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the request made by hasStoragePermission.
        switch (requestCode) {
            case 1:
                // Only the first result (the storage permission) is checked; an empty array, as
                // when the request is cancelled, counts as denied.
                boolean readAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (readAccepted) {
                    showFragment(new DownloadsFragment(), getString(R.string.downloads), fragmentManager);
                } else {
                    readAccepted = false;
                }

                if (!readAccepted) {
                    Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public Boolean hasStoragePermission() {
        // Returns false whenever storage write access is missing. From Android M on it also asks
        // for it and for phone state under code 1; on older versions nothing is asked, so
        // Downloads is simply not opened.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"}, 1);
            }
            return false;
        } else {
            return true;
        }
    }
}
