/*
 * Reads the email and password fields, posts them to the API through LoginTask, and acts on its
 * answer. On a good login it stores them through SessionManager, fills the shared UserSession, and
 * opens MainActivity, finishing itself. In every other case it shows a toast and stays on this
 * screen.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.LoginCallback;
import app.model.UserProfile;
import app.task.LoginTask;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.SessionManager;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UiHelper;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;

/**
 * Signs the user in with an email and a password, which are kept as the user id and token that
 * SplashActivity renews the login with.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The email is trimmed but the password is sent as typed, so spaces around it count.
        findViewById(R.id.login).setOnClickListener(v -> login(
                ((EditText) findViewById(R.id.email)).getText().toString().trim(),
                ((EditText) findViewById(R.id.password)).getText().toString()));
    }

    private void login(final String userId, final String token) {
        // The request places userId and token at indexes 9 and 10 of its sixteen values; besides
        // method and page, those are the only values buildLoginRequest reads.
        new LoginTask(new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String success, String error, String msg, String username, String email) {
                // A failed call from LoginTask gives success "0" and lands on the server-error
                // toast. With success "1", only error "1" counts as a good login, so any other
                // error value, empty included, shows the wrong-login toast.
                if (success.equals("1")) {
                    if (error.equals("1")) {
                        SessionManager userPrefs = new SessionManager(LoginActivity.this);
                        userPrefs.saveLogin(userId, token);
                        userPrefs.setLoggedIn(true);
                        // The profile takes the name and email from the answer but the id the user
                        // typed; its last value is left empty.
                        UserSession.profile = new UserProfile(username, email, userId, "");
                        UserSession.isLogged = true;
                        Toast.makeText(LoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        // CLEAR_TOP reuses a MainActivity already in the task and removes the
                        // screens above it; finish then drops this screen so Back does not return
                        // to it.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                }
            }
        }, new UiHelper(this).buildLoginRequest("user_login", 0, "", "",
                "", "", "", "", "", "", "", userId, token,
                "", "", "", "", null)).execute();
    }
}
