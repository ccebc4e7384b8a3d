/*
 * Robolectric tests of the forum screens: the topic list opens the chat for the tapped topic, and
 * the chat shows sent and received posts in different colours. They also check that a destroyed
 * chat stops updating, that blank input is refused and that a failed list load offers Retry. Each
 * chat test sets the static Forum_Chat.forumKey before opening the chat, because that field picks
 * the database reference the chat reads and writes. StandIn is started once for the class, and the
 * error test stops it and starts it again in a finally block so that later tests still find it
 * running.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.forum.activity;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.rowTexts;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForAlert;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.google.firebase.database.FirebaseDatabase;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;

import app.model.UserProfile;
import app.model.forum.ForumPost;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void signIn() {
        // Runs before every test because UserSession.profile is static and shared; the colour test
        // expects the post it sends to carry the name "Aisha" from here.
        UserSession.profile = new UserProfile("7", "Aisha", "aisha@example.com", "");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // The cast assumes the adapter sets a plain ColorDrawable on chat_layout; any other
        // drawable throws ClassCastException and fails the test.
        return ((ColorDrawable) row.findViewById(R.id.chat_layout).getBackground()).getColor();
    }

    /** Types the message into the chat's box and taps send. */
    private static void send(Forum_Chat chat, String message) {
        ((EditText) chat.findViewById(R.id.input)).setText(message);
        chat.findViewById(R.id.fab).performClick();
    }

    @Test
    public void theListShowsTheTopicsAndTappingOneOpensItsChat() throws Exception {
        Forum_List list = open(Forum_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 3);
        // The titles must arrive in exactly this order, so a change in the list's ordering fails
        // here.
        assertEquals(List.of("Rulings of Prayer", "Fasting Questions", "Zakah Matters"), rowTexts(rows, R.id.title));
        assertEquals("Moderator 2", rowTexts(rows, R.id.author).get(1));

        // The tap must both start Forum_Chat and set the static forumKey to the tapped title,
        // because the chat tests open Forum_Chat with no intent and only that field.
        rows.getChildAt(1).performClick();
        assertEquals(Forum_Chat.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Fasting Questions", Forum_Chat.forumKey);
    }

    @Test
    public void ownMessagesAndOtherUsersMessagesShowUnderTheTopicInTheirColours() {
        Forum_Chat.forumKey = "Zakah Matters";
        Forum_Chat chat = open(Forum_Chat.class, null);
        ListView messages = chat.findViewById(R.id.list_of_messages);
        send(chat, "Is zakah due on gold?");
        // A second post is written straight to the database under the same key, so the test checks
        // that the chat shows posts it did not send itself.
        FirebaseDatabase.getInstance().getReference("Zakah Matters").push()
                .setValue(new ForumPost("Yes, above the nisab.", "Musa", "musa@example.com"));
        // Idling the main looper delivers the pending callbacks, so the adapter count includes
        // both posts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.input)).getText().toString());
        View mine = messages.getAdapter().getView(0, null, messages);
        ForumPost sent = (ForumPost) messages.getAdapter().getItem(0);
        // The expected time is formatted with the same pattern from the stored post's createdAt,
        // so it matches whatever moment the post was given.
        assertEquals(List.of("Is zakah due on gold?", "Aisha", DateFormat.format("dd-MM-yyyy (HH:mm:ss)", sent.getCreatedAt()).toString()),
                List.of(text(mine, R.id.message_text), text(mine, R.id.message_user), text(mine, R.id.message_time)));
        assertEquals(chat.getColor(R.color.mymessage), background(mine));
        View theirs = messages.getAdapter().getView(1, null, messages);
        assertEquals("Musa", text(theirs, R.id.message_user));
        assertEquals(chat.getColor(R.color.othermessage), background(theirs));
        // Without this check, equal colour resources would let both colour assertions pass without
        // telling the two posts apart.
        assertTrue(chat.getColor(R.color.mymessage) != chat.getColor(R.color.othermessage));
    }

    @Test
    public void aClosedChatNoLongerFollowsItsTopic() {
        Forum_Chat.forumKey = "Fasting Questions";
        ActivityController<Forum_Chat> chat = Robolectric.buildActivity(Forum_Chat.class).setup();
        ListView messages = chat.get().findViewById(R.id.list_of_messages);
        // A one-element array lets the anonymous observer increment a count that the test reads
        // afterwards.
        int[] changes = {0};
        messages.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The activity is destroyed before the push, so any onChanged call after this point would
        // come from a listener that was left attached.
        chat.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("Fasting Questions").push()
                .setValue(new ForumPost("Is the fast broken?", "Musa", "musa@example.com"));
        assertEquals(0, changes[0]);
    }

    @Test
    public void aBlankMessageIsRefusedAndNothingIsStored() {
        Forum_Chat.forumKey = "Rulings of Prayer";
        Forum_Chat chat = open(Forum_Chat.class, null);
        // The input holds only spaces, so the chat must trim it before it checks for an empty
        // message.
        send(chat, "   ");
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast());
        // Zero children under the topic's key shows that nothing was pushed for the refused
        // message.
        assertEquals(0, FirebaseDatabase.getInstance().getReference("Rulings of Prayer").children().size());
    }

    @Test
    public void aServerErrorShowsRetry() throws Exception {
        // With StandIn stopped, the list's load fails; the finally block restarts it even when an
        // assertion throws.
        StandIn.stop();
        try {
            open(Forum_List.class, null);
            AlertDialog alert = (AlertDialog) waitForAlert();
            assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            StandIn.start();
        }
    }
}
