/*
 * Landing screen for the quiz. It shows two leaderboard entries, an overall leader and a leader
 * for today, each fetched by its own request, and a start button that opens Quiz. onCreate must
 * create progressDialog before calling fetchOverall and fetchToday, because both call show on it.
 * Each reply is read as one object with "User ID" and "Final Point" keys and written into its own
 * pair of text views, while banner ads refresh every 50 s between onResume and onPause.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.quiz.activities;

import android.app.ProgressDialog;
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

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizWelcome extends AppCompatActivity{

    protected Handler handler;

    private InterstitialAd interstitialAd;
    AdController adManager;
    private ImageView adButlerImage;
    AdView adView;
    

    ProgressDialog progressDialog;

    private Runnable adRefresher = new Runnable() {

        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage,adView);

            handler.postDelayed(this,50000);
        }
    };

    /**
     * Uses the same progress dialog as fetchOverall's twin fetchToday; because both requests show
     * that one dialog, whichever reply or error arrives first dismisses it for both. An error only
     * dismisses it and leaves the views with their layout text.
     */
    private void fetchOverall() {
        progressDialog.show();
        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a malformed reply, which is only logged, cannot
                // leave the blocking dialog on screen.
                progressDialog.dismiss();
                try {

                    JSONObject rootObj = new JSONObject(response);
                    TextView username = QuizWelcome.this.findViewById(R.id.overallname);
                    username.setText(rootObj.getString("User ID"));
                    TextView point = QuizWelcome.this.findViewById(R.id.overallpoint);
                    point.setText(rootObj.getString("Final Point") + " Points");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        sender.load("https://trivia.example/dbox/top_overall.php");
    }

    /**
     * Works like fetchOverall but fills overallname2 and overallpoint2; a Final Point of 120 shows
     * as "120 Points".
     */
    private void fetchToday() {
        progressDialog.show();
        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                try {

                    JSONObject rootObj = new JSONObject(response);
                    TextView username = QuizWelcome.this.findViewById(R.id.overallname2);
                    username.setText(rootObj.getString("User ID"));
                    TextView point = QuizWelcome.this.findViewById(R.id.overallpoint2);
                    point.setText(rootObj.getString("Final Point") + " Points");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        sender.load("https://trivia.example/dbox/top_today.php");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_welcome);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { public void onClick(View v){ onBackPressed(); } });

        adManager = new AdController(this,this.interstitialAd);

        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        
        handler = new Handler();
        adManager.loadAds(adButlerImage,adView);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \n Please be patient.");
        progressDialog.setCancelable(false);

        // Each tap adds to AdConfig.videoClickCount and starts a new Quiz activity; this screen is
        // not finished, so it stays beneath it.
        findViewById(R.id.startquiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.videoClickCount++;

                Intent intent = new Intent(QuizWelcome.this, Quiz.class);
                startActivity(intent);
            }
        });

        fetchOverall();
        fetchToday();
    }


    @Override
    public void onPause() {
        handler.removeCallbacks(adRefresher);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Delayed by 50 s, so the first timed refresh follows the immediate load from loadAds in
        // onCreate by that interval.
        handler.postDelayed(adRefresher,50000);
        super.onResume();
    }
}
