package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.core.fragments.HomeFragment;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3.LoginActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen helpers: the network state, the API's form fields, the window, the dashboard and the
 * login item.
 */
public class UiHelper {

    /**
     * Where the user id and the token stand among the values of buildLoginRequest.
     */
    private static final int USER_ID = 9, TOKEN = 10;

    private final Context context;

    public UiHelper(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and that counts as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The form fields of one call of the app's API: its method and page, the user id and the
     * token; the other values are empty in every call and are not sent.
     */
    public Map<String, String> buildLoginRequest(String method, int page, String... values) {
        // LinkedHashMap keeps this order in the posted form.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("method", method);
        fields.put("page", String.valueOf(page));
        // Fewer than 11 values throws ArrayIndexOutOfBoundsException. Example: ("user_login", 0,
        // ...) gives method=user_login, page=0, user_id and token.
        fields.put("user_id", values[USER_ID]);
        fields.put("token", values[TOKEN]);
        return fields;
    }

    /**
     * Draws the status bar in the app's dark primary colour.
     */
    public void applyWindowSettings(Window window) {
        // The flag is needed for the status bar colour to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.primary_dark));
    }

    /**
     * Redraws the dashboard, where it is shown, with the sections synced last.
     */
    public void refresh() {
        // The context must be a FragmentActivity, or the cast throws.
        Fragment dashboard = ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentByTag(context.getString(R.string.dashboard));
        // A missing dashboard, or another fragment under that tag, is left alone.
        if (dashboard instanceof HomeFragment) {
            ((HomeFragment) dashboard).showSections();
        }
    }

    /**
     * The login item: a signed-in user is logged out; either way the login screen opens.
     */
    public void clickLogin() {
        if (UserSession.isLogged) {
            // Only the logged-in flag is cleared. The saved user id and token stay.
            new SessionManager(context).setLoggedIn(false);
            UserSession.isLogged = false;
            UserSession.profile = null;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", "");
        context.startActivity(intent);
    }
}
