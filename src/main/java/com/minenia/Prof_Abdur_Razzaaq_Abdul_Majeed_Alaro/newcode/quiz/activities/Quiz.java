/*
 * Runs a timed quiz one question at a time. onCreate sets up toolbar and ads, binds the views and
 * calls fetchQuestion, whose reply showQuestion puts on screen while starting a 60-second
 * QuizTimer. Once an answer is loaded and an option picked, the submit button asks for
 * confirmation; on Yes it stops the timer, compares the picked letter with the answer, updates the
 * static counters in quizResult and posts the outcome with submitScore. Every ending, whether
 * right, wrong, time-out or network error, goes through showResultDialog, whose positive button
 * loads another question and whose negative button opens quizResult.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.quiz.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdConfig;
import app.ads.AdController;
import app.network.request.ResponseListener;
import app.network.request.StringRequestSender;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3.MainActivity;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends AppCompatActivity {

    /**
     * Created in fetchQuestion and reused by submitScore, which only calls show on it again, so
     * submitScore needs fetchQuestion to have run first.
     */
    ProgressDialog progressDialog;
    ProgressBar timerBar;
    TextView timerText;
    RadioButton optionA;
    RadioButton optionB;
    RadioButton optionC;
    RadioButton optionD;
    TextView questionText;
    /**
     * Filled by showQuestion from the reply; answer stays null until the first question loads and
     * is set back to null when a reply lacks a key, and the submit button checks that null.
     */
    String answer,explanation,questionId;

    private InterstitialAd interstitialAd;
    AdController adManager;
    private ImageView adButlerImage;
    AdView adView;
    

    protected Handler handler;

    /**
     * Drives both timer views from one CountDownTimer; the instance is kept in countDownTimer so
     * that submitting or destroying the activity can cancel it.
     */
    public class QuizTimer extends CountDownTimer {

        public QuizTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        // Keeps only the leading seconds digits of the remaining milliseconds
        private String formatTime(String time){
            // Works on the raw millisecond count: 59000 has five digits and gives "59", while 9000
            // has four and gives "9". Any length other than 5 keeps a single digit.
            int length = time.length();
            int count = 1;

            if (length == 5){
                count = 2;
            }
            return time.substring(0,count);
        }

        @Override
        public void onFinish() {
            // Clears both views and offers Retry, which loads another question, or Quit, which
            // opens the results screen; the question counts as neither right nor wrong.
            timerText.setText("");
            timerBar.setProgress(0);
            showResultDialog("Time out \n you have reach your time limit"
                    ,"Retry","Quit",R.drawable.alert);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timerText.setText(formatTime(String.valueOf(millisUntilFinished)));
            // Dividing by 600 maps 60000 ms to 100, matching the setProgress(100) in showQuestion,
            // and 30000 ms to 50.
            int interval = (int)(millisUntilFinished / 600);
            timerBar.setProgress(interval);
        }
    }

    QuizTimer countDownTimer;
    private Runnable adRefresher = new Runnable() {

        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage,adView);
            handler.postDelayed(this,50000);
        }
    };


    /**
     * Guard for the submit button; when none of the four buttons is checked it shows a toast and
     * the confirmation dialog never opens.
     */
    private boolean hasSelection(){

        if (!optionA.isChecked() && !optionB.isChecked()
                && !optionC.isChecked() && !optionD.isChecked()) {
            Toast.makeText(this, "Kindly Select an Option Above"
                    , Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Returns the first checked option in A to D order, or an empty string when none is; it is
     * reached only after hasSelection has passed.
     */
    private String getSelectedOption(){
        String option = "";

        if (optionA.isChecked()){
            option = "A";
        }else if (optionB.isChecked()){
            option = "B";
        }else if (optionC.isChecked()){
            option = "C";
        }else if (optionD.isChecked()){
            option = "D";
        }

        return option;
    }

    /**
     * Each call builds a fresh non-cancelable dialog; a reply that fails to parse becomes a
     * VolleyError, so it ends in the same Retry/Quit dialog as a network error.
     */
    private void fetchQuestion() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("We are processing your request. \nPlease be patient.");
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequestSender sender = new StringRequestSender(this, new ResponseListener() {

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                showResultDialog("Connection Error. Please check Your Network Connection"
                        ,"Retry","Quit",R.drawable.alert);
            }

            @Override
            public void onResponse(String response) {
                try {

                    progressDialog.dismiss();
                    JSONObject rootObj = new JSONObject(response);
                    showQuestion(rootObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(new VolleyError(e));
                }
            }
        });

        sender.load("https://trivia.example/dbox/random_question.php");
    }

    /**
     * All eight keys must be present. The new 60000 ms timer ticking every 1000 ms starts only
     * after every field is read, so a failed read leaves no timer running for that reply.
     */
    private void showQuestion(JSONObject questionInfo){
        try {
            questionText.setText(questionInfo.getString("question"));
            optionA.setText(questionInfo.getString("opt_a"));
            optionB.setText(questionInfo.getString("opt_b"));
            optionC.setText(questionInfo.getString("opt_c"));
            optionD.setText(questionInfo.getString("opt_d"));
            explanation = questionInfo.getString("explanation");
            answer = questionInfo.getString("answer");
            questionId = questionInfo.getString("question_id");
            timerBar.setProgress(100);
            this.countDownTimer = new QuizTimer(1000*60,1000);
            countDownTimer.start();
        } catch (JSONException e) {
            e.printStackTrace();
            // No question to answer: a part-read one is dropped and the load offered again.
            answer = null;
            showResultDialog("Connection Error. Please check Your Network Connection"
                    ,"Retry","Quit",R.drawable.alert);
        }
    }

    /**
     * The score goes out as status, 1 for right and 0 for wrong, with the profile name as user_id.
     * Volley sends the getParams map as the form body of the POST. A reply only dismisses the
     * dialog; a failure offers Retry, which loads a new question rather than resending the score.
     */
    private void submitScore(final String username, final int score){

        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , "https://trivia.example/dbox/score_record.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showResultDialog("Connection Error. Please check Your Network Connection"
                        ,"Retry","Quit",R.drawable.alert);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", username);
                params.put("status", String.valueOf(score));
                params.put("question_id", questionId);
                params.put("channel_id", Quiz.this.getPackageName());

                return params;
            }

        };


        // A new request queue is created for each submission.
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Shared end point for every outcome; both buttons add to AdConfig.videoClickCount before
     * acting. The dialog is not cancelable, so tapping outside or pressing back cannot close it
     * and the user must choose one of the two paths.
     */
    private void showResultDialog(String message, String validText, String invalidText, Integer icon){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(message);
        alertDialog.setIcon(icon);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(validText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AdConfig.videoClickCount++;
                fetchQuestion();
            }
        });
        alertDialog.setNegativeButton(invalidText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AdConfig.videoClickCount++;

                Intent intent = new Intent(Quiz.this, quizResult.class);
                startActivity(intent);
            }
        });
        alertDialog.show();

    }

    private void bindViews(){
        timerBar = findViewById(R.id.timer);
        timerText = findViewById(R.id.timercount);

        optionA = findViewById(R.id.option1);
        optionB = findViewById(R.id.option2);
        optionC = findViewById(R.id.option3);
        optionD = findViewById(R.id.option4);
        questionText = findViewById(R.id.question);

        findViewById(R.id.quiz_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing to confirm until a question has been shown.
                if (answer != null && hasSelection()){
                    AdConfig.videoClickCount++;

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Quiz.this);
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setMessage("Is this your final answer ?");
                    alertDialog.setIcon(R.drawable.alert);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling first keeps onFinish from raising a time-out dialog over
                            // the result dialog. The comparison ignores case, so an answer of "b"
                            // matches a selection of B. A right answer adds 1 to correctCount and
                            // 10 to totalPoints; a wrong one adds 1 to wrongCount only.
                            countDownTimer.cancel();
                            if (Quiz.this.answer.equalsIgnoreCase(Quiz.this.getSelectedOption())){
                                quizResult.correctCount++;
                                quizResult.totalPoints+=10;
                                submitScore(UserSession.profile.getName(),1);
                                Quiz.this.showResultDialog("You are correct \n" + explanation
                                        ,"Next","Quit",R.drawable.sucessfull);
                            }
                            else{
                                quizResult.wrongCount++;
                                submitScore(UserSession.profile.getName(),0);
                                Quiz.this.showResultDialog("You are wrong \n" + explanation
                                        ,"Next","Quit",R.drawable.unsucessful);
                            }

                        }
                    });
                    // No has no listener, so the dialog simply closes and the timer keeps running.
                    alertDialog.setNegativeButton("No", null);
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { public void onClick(View v){ onBackPressed(); } });

        adManager = new AdController(this,this.interstitialAd);

        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        
        handler = new Handler();
        adManager.loadAds(adButlerImage,adView);

        // bindViews must run before fetchQuestion, since showQuestion and the timer write into the
        // views it looks up.
        bindViews();
        fetchQuestion();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key reaches this dialog; the toolbar's up button calls
        // onBackPressed directly and leaves without it. Unlike the result dialog this one is
        // cancelable, and false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage("Are you sure you want to quit ?");
            alertDialog.setIcon(R.drawable.alert);
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Go to Home", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AdConfig.videoClickCount++;

                    Intent intent = new Intent(Quiz.this, MainActivity.class);
                    startActivity(intent);
                }
            });
            alertDialog.setNegativeButton("See result", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AdConfig.videoClickCount++;

                    Intent intent = new Intent(Quiz.this, quizResult.class);
                    startActivity(intent);
                }
            });
            alertDialog.show();
        }

        return false;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(adRefresher);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A running question's timer would show its time-out dialog on the closed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The first banner refresh comes 50 s after each resume; onPause removes any pending one,
        // so refreshes never stack.
        handler.postDelayed(adRefresher,50000);
        super.onResume();
    }

}
