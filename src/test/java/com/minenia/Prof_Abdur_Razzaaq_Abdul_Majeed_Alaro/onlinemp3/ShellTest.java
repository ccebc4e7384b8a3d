/*
 * Robolectric tests drive the app's screens (splash, login, the main drawer and its dashboard, the
 * ad banner) and check which activity each one starts next, the toasts, the login state saved
 * through SessionManager, and the static fields of UserSession and AdConfig. The helpers open an
 * activity through StandIn, act on it, then run the main looper until the expected result appears.
 * UserSession and AdConfig are static, so they are reset around every test and no test depends on
 * the order the tests run in. StandIn is started once for the class, and its requests(...) counts
 * let tests check what the app asked for.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.idleUntil;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity.Article_categories;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity.Books_categories;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity.Events_List;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.forum.activity.Forum_List;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.gallery.activity.Gallery;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.quiz.activities.QuizWelcome;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.streaming.Radio;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity.Video_List;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.SessionManager;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;

import app.ads.AdConfig;
import app.model.UserProfile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Built over the application context, so it reads the same saved state the activities write;
     * some tests also seed it before opening the splash.
     */
    private SessionManager prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class; the one test that stops StandIn starts it again in its
        // finally block, so later tests find it running.
        StandIn.start();
    }

    @Before
    public void signedOut() {
        // UserSession's fields are static, so a login in one test would otherwise carry into the
        // next; the quiz and forum test relies on starting signed out.
        prefs = new SessionManager(RuntimeEnvironment.getApplication());
        UserSession.isLogged = false;
        UserSession.profile = null;
    }

    @After
    public void noAdSettings() {
        // The ad-settings test fills these and the banner test sets adProvider, so they are
        // cleared to keep each test from seeing another's values.
        AdConfig.adProvider = null;
        AdConfig.adsEnabled = null;
    }

    /** The class of the next screen the activity starts, once it has started one. */
    private static String nextScreen(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda can't assign a local; Robolectric's
        // getNextStartedActivity removes the intent it returns, so the first non-null result must
        // be kept rather than fetched again.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "the next screen");
        return next[0].getComponent().getClassName();
    }

    /** Runs the main looper 16 ms at a time, drawing each frame, so that animations move on. */
    private static void runFrames(Activity activity, Duration duration) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size; createBitmap refuses a zero width or height,
        // so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // For 600 ms this gives 38 frames (t = 0, 16, …, 592), about 608 ms of looper time.
        for (long t = 0; t < duration.toMillis(); t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the work the listener posted, such as fragment transactions and toasts, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(MainActivity main) {
        return main.getSupportActionBar().getTitle().toString();
    }

    /** The titles the dashboard lists, once it lists the given number. */
    private static List<String> dashboard(MainActivity main, int count) throws InterruptedException {
        // Waits until the fragment tagged "Dashboard" has a ListView whose adapter holds exactly
        // count items, since the sections arrive after the activity opens.
        idleUntil(() -> {
            ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("Dashboard").getView();
            return list != null && list.getAdapter().getCount() == count;
        }, count + " sections");
        // Looked up again, because the list found inside the lambda isn't visible here.
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("Dashboard").getView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add((String) list.getAdapter().getItem(i));
        }
        return titles;
    }

    private static LoginActivity typeLogin(String email, String password) {
        // Opened with a null intent; the method returns right after the click, and the outcome
        // arrives later, so callers wait with nextScreen or idleUntil.
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void aNewInstallGoesFromSplashToTheLoginScreen() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertFalse(prefs.isLoggedIn());
        // Splash has consumed the first-launch answer, so a later call reports false.
        assertFalse(prefs.isFirstLaunch());
    }

    @Test
    public void signingInWithAServerUserOpensMainWhoseLoginItemReadsLogout() throws Exception {
        LoginActivity login = typeLogin("aisha@example.com", "date-palm");
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isLoggedIn());
        // The typed email is saved as the user id and the password as the token.
        assertEquals(List.of("aisha@example.com", "date-palm"), List.of(prefs.getUserId(), prefs.getToken()));
        assertEquals(List.of("aisha", "aisha@example.com"), List.of(UserSession.profile.getId(), UserSession.profile.getName()));

        MainActivity main = open(MainActivity.class, null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Once signed in, the drawer's login item reads Logout.
        assertEquals("Logout", nav.getMenu().findItem(R.id.nav_login).getTitle().toString());
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreenWithTheRefusal() throws Exception {
        LoginActivity login = typeLogin("aisha@example.com", "wrong");
        // The refusal comes back asynchronously, so the test waits for its toast before checking
        // that no screen was started.
        idleUntil(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLogged);
    }

    @Test
    public void aSavedLoginIsRenewedAtStartAndOpensMain() throws Exception {
        // Called only for its effect: it uses up the first-launch answer, so the splash treats
        // this as a returning install.
        prefs.isFirstLaunch();
        prefs.saveLogin("musa@example.com", "olive-tree");
        prefs.setLoggedIn(true);
        SplashActivity splash = open(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(UserSession.isLogged);
        assertEquals("musa@example.com", UserSession.profile.getEmail());
        // Exactly one renewal call is made; the @ of the saved email is percent-encoded as %40,
        // and the saved token goes in the token parameter.
        assertEquals(1, requests("api.php?method=user_login&page=0&user_id=musa%40example.com&token=olive-tree"));
    }

    @Test
    public void notLoggedInSplashOpensTheLoginScreenAfterTwoSeconds() {
        prefs.isFirstLaunch();
        SplashActivity splash = open(SplashActivity.class, null);
        // At 1900 ms nothing is started yet; the next 100 ms reach 2000 ms, when the login screen
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedAdSettingsLoadShowsNoDialogOnTheClosedSplash() throws Exception {
        prefs.isFirstLaunch();
        // With StandIn stopped, the splash's ad-settings request fails.
        StandIn.stop();
        try {
            SplashActivity splash = open(SplashActivity.class, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(splash.isFinishing());
            // the refused request's answer comes back within moments; no dialog may follow it
            long end = System.currentTimeMillis() + 2_000;
            // Sleeping between short looper runs lets answers from other threads post to the
            // paused main looper and run; 2 s in 10 ms steps is about 200 rounds.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Restarted even when an assertion fails, so the tests after this one still get
            // answers.
            StandIn.start();
        }
    }

    @Test
    public void theAdSettingsOfTheServerLandInAdConfig() throws Exception {
        // Sets a signed-in session directly instead of going through the login screen.
        UserSession.isLogged = true;
        UserSession.profile = new UserProfile("musa", "musa@example.com", "musa@example.com", "");
        open(SplashActivity.class, null);
        idleUntil(() -> AdConfig.adProvider != null && AdConfig.adsEnabled != null, "the ad settings");
        // The values come as StandIn serves them: the "adbutler" provider with ads "no".
        assertEquals(List.of("adbutler", "no"), List.of(AdConfig.adProvider, AdConfig.adsEnabled));
    }

    @Test
    public void withAdMobNamedTheBannerShowsAnAdAndWithNoneItIsGone() {
        // The activity reads AdConfig when it is created, so each open sees the value set just
        // before it.
        AdConfig.adProvider = "admob";
        AdView admob = open(Article_categories.class, null).findViewById(R.id.admodView);
        assertEquals(View.VISIBLE, admob.getVisibility());
        // The AdView in use sets the text "Ad" only in loadAd, so this shows that an ad was
        // requested.
        assertEquals("Ad", admob.getText().toString());

        AdConfig.adProvider = "none";
        admob = open(Article_categories.class, null).findViewById(R.id.admodView);
        assertEquals(View.GONE, admob.getVisibility());
        // With "none", the banner is hidden and no ad is requested, so its text stays empty.
        assertEquals("", admob.getText().toString());
    }

    @Test
    public void eachDrawerItemOpensItsScreenUnderItsTitle() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertEquals("Dashboard", title(main));
        // These items swap fragments inside MainActivity; each fragment is tagged with its title,
        // and the dashboard is hidden rather than removed.
        int[] fragments = {R.id.nav_playlist, R.id.nav_artist, R.id.nav_albums, R.id.nav_allsongs, R.id.nav_favourite,
                R.id.nav_myplaylist};
        String[] titles = {"Playlist", "Artist", "Albums", "All Songs", "Favourite", "My Playlist"};
        for (int i = 0; i < fragments.length; i++) {
            select(main, fragments[i]);
            assertEquals(titles[i], title(main));
            assertFalse(main.getSupportFragmentManager().findFragmentByTag(titles[i]).isHidden());
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("Dashboard").isHidden());
        }

        // Map.of gives no iteration order, so the titles are gathered into a list and checked with
        // containsAll, not in sequence.
        Map<Integer, Class<? extends Activity>> screens = Map.of(R.id.nav_settings, SettingActivity.class,
                R.id.nav_music_library, OfflineMusicActivity.class, R.id.nav_profile, ProfileActivity.class,
                R.id.nav_suggest, SuggestionActivity.class, R.id.nav_streaming, Radio.class);
        String[] labels = {"Settings", "Music Library", "Profile", "Suggestion", "Radio"};
        List<String> shown = new ArrayList<>();
        for (Map.Entry<Integer, Class<? extends Activity>> screen : screens.entrySet()) {
            select(main, screen.getKey());
            // Each selection queues one started intent, and taking it here leaves the queue empty
            // for the next item.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screen.getValue().getName(), next.getComponent().getClassName());
            // Opening the screen with the very intent it was started with lets its own title be
            // checked.
            shown.add(open(screen.getValue(), next).getTitle().toString());
        }
        assertTrue(shown.containsAll(List.of(labels)));

        // For these items only the class of the started screen is checked; the screens are not
        // opened.
        Map<Integer, Class<? extends Activity>> parts = Map.of(R.id.nav_gallery, Gallery.class, R.id.nav_video, Video_List.class,
                R.id.nav_article, Article_categories.class, R.id.nav_book, Books_categories.class, R.id.nav_events, Events_List.class);
        for (Map.Entry<Integer, Class<? extends Activity>> part : parts.entrySet()) {
            select(main, part.getKey());
            assertEquals(part.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void quizAndForumOpenOnlyWhenLoggedIn() {
        MainActivity main = open(MainActivity.class, null);
        for (int item : new int[] {R.id.nav_quiz, R.id.nav_forum}) {
            select(main, item);
            // While signed out, nothing is started and a toast explains why.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("you need to login to access this feature", ShadowToast.getTextOfLatestToast());
        }
        // Setting the static flag alone unlocks both items; the profile stays null.
        UserSession.isLogged = true;
        select(main, R.id.nav_quiz);
        assertEquals(QuizWelcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        select(main, R.id.nav_forum);
        assertEquals(Forum_List.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsNeedsTheStoragePermission() {
        MainActivity main = open(MainActivity.class, null);
        select(main, R.id.nav_downloads);
        assertEquals("Dashboard", title(main));
        // The item only asks for the storage permission and stays on the dashboard until it is
        // granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The result callback is called directly with request code 1 and a denial, as the system
        // would after a refusal.
        main.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Without the storage permission Downloads can't be used", ShadowToast.getTextOfLatestToast());
        assertEquals("Dashboard", title(main));

        // Once the permission is held, selecting the item again opens Downloads without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(main, R.id.nav_downloads);
        assertEquals("Downloads", title(main));
    }

    @Test
    public void backClosesTheDrawerThenPopsToTheDashboardThenAsksToExit() {
        MainActivity main = open(MainActivity.class, null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        select(main, R.id.nav_favourite);
        drawer.openDrawer(Gravity.START);
        // Frames are drawn so the drawer's slide finishes; isDrawerOpen becomes true only once it
        // has.
        runFrames(main, Duration.ofMillis(600));

        // The first back press only closes the drawer and keeps the current screen.
        main.onBackPressed();
        runFrames(main, Duration.ofMillis(600));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Favourite", title(main));

        // The second back press returns to the dashboard and checks the home item again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dashboard", title(main));
        assertTrue(nav.getMenu().findItem(R.id.nav_home).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Dashboard").isVisible());

        // On the dashboard, a third back press shows an exit dialog, and its positive button
        // finishes the activity.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromTheDrawerSignsOutAndOpensTheLoginScreen() throws Exception {
        typeLogin("aisha@example.com", "date-palm");
        // The login is waited for through the static flag, so MainActivity opens signed in and its
        // login item acts as logout.
        idleUntil(() -> UserSession.isLogged, "the login");
        MainActivity main = open(MainActivity.class, null);
        select(main, R.id.nav_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSession.isLogged);
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void onlineTheDashboardListsTheServersSectionsAndOfflineTheSavedOnes() throws Exception {
        MainActivity online = open(MainActivity.class, null);
        assertEquals(List.of("New Lectures", "Featured Books"), dashboard(online, 2));
        assertEquals(View.GONE, online.findViewById(R.id.offline).getVisibility());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app takes the device to be offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // The count taken before opening offline must stay the same, which shows the two sections
        // listed offline come from what the online run saved and not from a new request.
        long asked = requests("/api/home.php");
        MainActivity offline = open(MainActivity.class, null);
        assertEquals(List.of("New Lectures", "Featured Books"), dashboard(offline, 2));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.offline).getVisibility());
        assertEquals(asked, requests("/api/home.php"));
    }
}
