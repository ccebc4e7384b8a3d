/*
 * Shows the live chat thread for one forum topic and lets the signed-in user post to it, with a
 * banner ad that refreshes while the screen is visible. The send button and the list adapter both
 * use the database node named by the static forumKey, so it must be set before this screen is
 * created. The send handler pushes a new ForumPost under that node. The FirebaseListAdapter
 * listens on the same node, so a sent post reaches the list through that listener rather than
 * being added locally. Each row is colored by whether its author matches the session user's email,
 * then filled in by bindMessage.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.forum.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdConfig;
import app.ads.AdController;
import app.model.forum.ForumPost;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;
import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.firebase.ui.database.FirebaseListAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;

public class Forum_Chat extends AppCompatActivity {
    /**
     * Static, so every instance of this screen shares one value; it names the database node that
     * is both written and listed here.
     */
    public static String forumKey;
    protected Handler handler;
    AdController adManager;
    AdView adView;
    private InterstitialAd interstitialAd;
    private ImageView adButlerImage;
    private FirebaseListAdapter<ForumPost> adapter;
    /**
     * Reloads the banner and then reposts itself. It runs between onResume, which starts the
     * chain, and onPause, which removes it.
     */
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {

            adManager.loadAdButlerBanner(adButlerImage, adView);

            // Re-run ad refresh after 50 seconds
            handler.postDelayed(this, 50000);
        }
    };

    /**
     * Fills a chat row's three text views from the post. The time is formatted from getCreatedAt
     * as day-month-year followed by a 24-hour clock time.
     */
    private void bindMessage(View v, ForumPost model) {
        TextView messageText = v.findViewById(R.id.message_text);
        TextView messageUser = v.findViewById(R.id.message_user);
        TextView messageTime = v.findViewById(R.id.message_time);
        messageText.setText(model.getId());
        messageUser.setText(model.getTitle());
        messageTime.setText(DateFormat.format("dd-MM-yyyy (HH:mm:ss)", model.getCreatedAt()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forum_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        handler = new Handler();
        adManager = new AdController(this, interstitialAd);
        adButlerImage = findViewById(R.id.adbutler);
        adView = findViewById(R.id.admodView);
        handler = new Handler();
        adManager.loadAds(adButlerImage, adView);
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counted on every tap, including taps that are rejected for empty input.
                AdConfig.videoClickCount++;
                EditText input = findViewById(R.id.input);
                // Whitespace-only input counts as empty and only shows a toast, but the text that
                // gets stored is the untrimmed input.
                if (input.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Forum_Chat.this, "Enter a message",
                            Toast.LENGTH_LONG).show();
                } else {
                    // push creates a new child key under forumKey for each post, so posts do not
                    // overwrite one another. The post carries the input text plus the session
                    // profile's name and email.
                    FirebaseDatabase
                            .getInstance()
                            .getReference(forumKey)
                            .push()
                            .setValue(
                                    new ForumPost(input.getText().toString(), UserSession.profile.getName(), UserSession.profile
                                            .getEmail()));

                    // Clear the input
                    input.setText("");
                }
            }
        });

        ListView listOfMessages = findViewById(R.id.list_of_messages);
        // Listens on the same node that posts are written to, so the list updates whenever a post
        // lands there.
        adapter = new FirebaseListAdapter<ForumPost>(this, ForumPost.class,
                R.layout.layout_chat, FirebaseDatabase.getInstance().getReference(forumKey)) {
            @Override
            protected void populateView(View v, ForumPost model, int position) {
                // Own messages are matched by author (the signed-in user's email) case-insensitively;
                // a null email would throw here.
                if (UserSession.profile.getEmail().equalsIgnoreCase(model.getAuthor()))
                    v.findViewById(R.id.chat_layout).setBackgroundColor(getResources().getColor(R.color.mymessage));
                else
                    v.findViewById(R.id.chat_layout).setBackgroundColor(getResources().getColor(R.color.othermessage));

                // Fill in the message text, user and time
                bindMessage(v, model);
            }

        };

        listOfMessages.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Stops following the topic, so the database no longer holds this screen.
        adapter.cleanup();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cancel ad refresh
        handler.removeCallbacks(adRefreshTask);
        // Removing the pending refresh keeps the banner idle while the screen is hidden.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-run ad refresh after 50 seconds
        handler.postDelayed(adRefreshTask, 50000);
        // Each resume starts one new refresh chain, which the next onPause clears.
        super.onResume();
    }
}
