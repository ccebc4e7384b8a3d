/*
 * Startup screen that decides where the user lands and starts loading advert settings. onCreate
 * builds three helpers. On first launch it resets the session and sends the user to login.
 * Otherwise it copies push-notification extras into UserSession statics, then routes after a
 * delay, re-logs in with stored credentials, or routes straight away. Each routing method fires
 * advert requests that write into AdConfig statics, then starts the next activity and finishes
 * this one, so the responses arrive after the screen has closed.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.LoginCallback;
import app.listener.OnLoadListener;
import app.model.UserProfile;
import app.ads.AdConfig;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;
import app.task.LoadTask;
import app.task.LoginTask;

import com.android.volley.VolleyError;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.DbHelper;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.SessionManager;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UiHelper;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SplashActivity extends AppCompatActivity {

    /**
     * These three helpers are created in onCreate; every other method reads them, so none may run
     * before onCreate sets them.
     */
    UiHelper connectivity;
    SessionManager userPrefs;
    DbHelper dbHelper;

    /**
     * The title decides the buttons. Only the no-internet and server-error titles get a Try again
     * button, which reruns resetSession. Exit always closes the screen, and the dialog can't be
     * dismissed any other way.
     */
    private void showErrorDialog(String flag, String msg) {
        androidx.appcompat.app.AlertDialog.Builder bdr = new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this, R.style.ThemeDialog);
        bdr.setTitle(flag);
        bdr.setMessage(msg);
        bdr.setCancelable(false);
        if (flag.equals(getString(R.string.err_internet_not_conn)) || flag.equals(getString(R.string.server_error))) {
            bdr.setNegativeButton(getString(R.string.try_again), (dialog, which) -> {
                resetSession();
            });
        }
        bdr.setPositiveButton(getString(R.string.exit), (dialog, which) -> finish());
        bdr.show();
    }

    /**
     * Loads the advert provider name into the static AdConfig.adProvider. Retry builds a new
     * sender and repeats the whole request.
     */
    private void fetchAdvert() {
        StringRequestSender stringRequestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                // The splash finishes as soon as it asks: no dialog on a closed screen.
                if (isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchAdvert();
                    }
                });
                // A null listener just dismisses the dialog, so no further request is made.
                builder.setNegativeButton("Okay",null);
                builder.show();

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // getString throws when the "name" key is missing, so a bad reply leaves the
                    // earlier adProvider value in place.
                    AdConfig.adProvider = jsonobject.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        stringRequestSender.load("https://media-portal.example/api/advert.php");
    }

    /**
     * Same request pattern as fetchAdvert, but it stores the "status" field in
     * AdConfig.adsEnabled. It needs UserSession.profile to be set, because it reads the email from
     * it.
     */
    private void fetchAdvertStatus() {
        StringRequestSender stringRequestSender = new StringRequestSender(this, new ResponseListener() {
            @Override
            public void onError(VolleyError error) {
                // The splash finishes as soon as it asks: no dialog on a closed screen.
                if (isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Connection Error. Please check Your Network Connection");
                builder.setIcon(R.drawable.alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchAdvertStatus();
                    }
                });
                builder.setNegativeButton("Okay",null);
                builder.show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    AdConfig.adsEnabled = jsonobject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        stringRequestSender.load("https://media-portal.example/api/advert_user_status.php?id=" + Uri.encode(UserSession.profile.getEmail()));
    }

    /**
     * Re-authenticates with the user id and token kept in SessionManager. Without a network it
     * only shows a toast and routes nowhere.
     */
    private void loginUser() {
        if (connectivity.isNetworkAvailable()) {
            LoginTask loginTask = new LoginTask(new LoginCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String success, String error, String msg, String username, String email) {
                    // Only success "1" with error "1" counts as logged in. Success "1" with any
                    // other error sends the user to login, and any other success value is treated
                    // as a server error.
                    if (success.equals("1")) {
                        if (error.equals("1")) {
                            // The profile is rebuilt from the reply's username and email plus the
                            // stored user id, with an empty fourth field.
                            UserSession.profile = new UserProfile(username, email, userPrefs.getUserId(), "");
                            UserSession.isLogged = true;
                            Toast.makeText(SplashActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                            openNextScreen();
                        } else {
                            Toast.makeText(SplashActivity.this, getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();
                            openLoginScreen();
                        }
                    } else {
                        Toast.makeText(SplashActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                        openLoginScreen();
                    }
                }
            }, connectivity.buildLoginRequest("user_login", 0, "", "",
                    "", "", "", "", "", "", "", userPrefs.getUserId(), userPrefs.getToken(),
                    "", "", "", "", null));
            loginTask.execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The status request runs only when UserSession.isLogged is true, because fetchAdvertStatus
     * reads the profile's email.
     */
    private void openLoginScreen() {
        fetchAdvert();
        if (UserSession.isLogged) {
            fetchAdvertStatus();
        }
        Intent i = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task instead of
        // stacking a second one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("from", "");
        startActivity(i);
        finish();
    }

    /**
     * Push targets are checked in a fixed order: category, then artist, then album, and "0" means
     * unset. For example, isPush true with categoryId "0" and artistId "12" opens
     * SongByCatActivity with the artist type and id "12". When isPush is false, the id fields are
     * never read.
     */
    private void openNextScreen() {
        fetchAdvert();

        Intent i;
        if (UserSession.isPush && !UserSession.categoryId.equals("0")) {
            i = new Intent(SplashActivity.this, SongByCatActivity.class);
            i.putExtra("isPush", true);
            i.putExtra("type", getString(R.string.categories));
            i.putExtra("id", UserSession.categoryId);
            i.putExtra("name", UserSession.categoryName);
        } else if (UserSession.isPush && !UserSession.artistId.equals("0")) {
            i = new Intent(SplashActivity.this, SongByCatActivity.class);
            i.putExtra("isPush", true);
            i.putExtra("type", getString(R.string.artist));
            i.putExtra("id", UserSession.artistId);
            i.putExtra("name", UserSession.artistName);
        } else if (UserSession.isPush && !UserSession.albumId.equals("0")) {
            i = new Intent(SplashActivity.this, SongByCatActivity.class);
            i.putExtra("isPush", true);
            i.putExtra("type", getString(R.string.albums));
            i.putExtra("id", UserSession.albumId);
            i.putExtra("name", UserSession.albumName);
        } else if (UserSession.isLogged || (UserSession.isPush && !UserSession.playlistId.equals("0"))) {
            i = new Intent(SplashActivity.this, MainActivity.class);
        } else {
            i = new Intent(SplashActivity.this, LoginActivity.class);
            i.putExtra("from", "");
        }
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    void hideSystemUi() {
        View decor = getWindow().getDecorView();
        // Applied after setContentView so the decor view already exists. The flag hides the status
        // bar.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The LoadTask's success and message are ignored: any result clears the logged-in flag and the
     * local database, then opens login. Offline, it shows the no-internet dialog, whose Try again
     * button calls this method again.
     */
    public void resetSession() {
        if (connectivity.isNetworkAvailable()) {
            LoadTask loadTask = new LoadTask(SplashActivity.this, new OnLoadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String success, String msg) {
                    userPrefs.setLoggedIn(false);
                    dbHelper.clearData();
                    openLoginScreen();
                }
            });
            loadTask.execute();
        } else {
            showErrorDialog(getString(R.string.err_internet_not_conn),
                    getString(R.string.error_connect_net_tryagain));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideSystemUi();

        connectivity = new UiHelper(SplashActivity.this);
        userPrefs = new SessionManager(SplashActivity.this);
        dbHelper = new DbHelper(SplashActivity.this);

        // The first-launch path skips reading push extras, so UserSession push fields keep
        // whatever values they already hold.
        if (userPrefs.isFirstLaunch()) {
            resetSession();
        } else {
            try {
                // getExtras() returns null when the intent has no extras. The resulting exception
                // is caught and the flag falls back to false.
                UserSession.isPush = getIntent().getExtras().getBoolean("ispushnoti", false);
            } catch (Exception e) {
                UserSession.isPush = false;
            }
            try {
                UserSession.isNoti = getIntent().getExtras().getBoolean("isnoti", false);
            } catch (Exception e) {
                UserSession.isNoti = false;
            }

            // Not logged in: wait 2000 ms on the main thread, then route. Logged in with a
            // network: log in again first. Logged in but offline: route at once using what
            // UserSession already holds.
            if (!userPrefs.isLoggedIn()) {
                new Handler().postDelayed(() ->
                        openNextScreen(), 2000);
            } else if (connectivity.isNetworkAvailable()) {
                loginUser();
            } else {
                openNextScreen();
            }
        }
    }
}
