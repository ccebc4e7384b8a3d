/*
 * Shows the quiz tally kept in the static counters, the user's name and the overall leader, with
 * buttons to share the score, play again or go home. onCreate sets up the toolbar and ads, then
 * showResults fills in the tally and wires the buttons, and fetchOverallScore loads the leader
 * without a progress dialog. Quiz writes the counters and this screen only reads them, so the
 * tally is whatever Quiz has accumulated, not just the last question.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.quiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdConfig;
import app.ads.AdController;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;

import com.android.volley.VolleyError;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3.MainActivity;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class quizResult extends AppCompatActivity{


    private InterstitialAd interstitialAd;
    AdController adManager;
    private ImageView adButlerImage;
    AdView adView;
    

    protected Handler handler;

    private Runnable adRefresher = new Runnable() {

        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage,adView);

            handler.postDelayed(this,50000);
        }
    };

    /**
     * Failures are ignored and malformed replies are only logged, so in either case the leader
     * views keep their layout text.
     */
    private void fetchOverallScore(){
        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject rootObj = new JSONObject(response);
                    TextView username = quizResult.this.findViewById(R.id.overallname);
                    username.setText(rootObj.getString("User ID"));
                    TextView point = quizResult.this.findViewById(R.id.overallpoint);
                    point.setText(rootObj.getString("Final Point") + " Points");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        sender.load("https://trivia.example/dbox/top_overall.php");
    }

    /**
     * Static so the values outlive each activity instance. Quiz adds 1 to correctCount and 10 to
     * totalPoints per right answer and 1 to wrongCount per wrong one, so 3 right and 2 wrong read
     * as 3, 2 and 30.
     */
    public static int correctCount;
    public static int wrongCount;
    public static int totalPoints;

    /**
     * Reads UserSession.profile, so a profile must be set before this screen opens. The counters
     * are read once here; later changes show only when the activity is created again.
     */
    private void showResults(){
        ((TextView)findViewById(R.id.username)).setText(UserSession.profile.getName());
        ((TextView)findViewById(R.id.correctAnswers)).setText(String.valueOf(correctCount));
        ((TextView)findViewById(R.id.wrongAnswers)).setText(String.valueOf(wrongCount));
        ((TextView)findViewById(R.id.totalPoint)).setText(String.valueOf(totalPoints));

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.videoClickCount++;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT
                        , quizResult.this.getResources().getString(R.string.app_name));

                // The text is built from totalPoints, the app name and a store link ending in this
                // package name; the chooser lets the user pick the receiving app.
                String shareBody = "i just score  - " + totalPoints + "point" + "\n\nvia "
                        + quizResult.this.getResources().getString(R.string.app_name)
                        + " - http://play.google.com/store/apps/details?id="
                        + quizResult.this.getPackageName();

                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent
                        , quizResult.this.getResources().getString(R.string.app_name)));
            }
        });

        // Play again and home each add to AdConfig.videoClickCount and start a new activity
        // without finishing this one.
        findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.videoClickCount++;

                Intent intent = new Intent(quizResult.this, Quiz.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.videoClickCount++;

                Intent intent = new Intent(quizResult.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { public void onClick(View v){ onBackPressed(); } });

        adManager = new AdController(this,this.interstitialAd);

        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        
        handler = new Handler();
        adManager.loadAds(adButlerImage,adView);

        // showResults runs first, so the tally appears at once while the leader request is still
        // in flight.
        showResults();
        fetchOverallScore();
    }


    @Override
    public void onPause() {
        handler.removeCallbacks(adRefresher);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The refresh starts 50 s after each resume and is removed in onPause, so at most one is
        // ever pending.
        handler.postDelayed(adRefresher,50000);
        super.onResume();
    }
}
