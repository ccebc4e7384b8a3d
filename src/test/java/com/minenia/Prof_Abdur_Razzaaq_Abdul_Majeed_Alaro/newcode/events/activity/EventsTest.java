/*
 * Robolectric tests for the event list, details and search screens against the shared StandIn
 * server. The list and the search each ask their own host, so request counts are matched with the
 * host included. Some tests stop the server to force failures and always restart it in a finally
 * block. Without the restart, every later test in the JVM would run with no server. The request
 * log is static and shared, so counts are compared against a baseline.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.events.activity;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.failANextPageThenLoadIt;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.requests;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.rowTexts;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForAlert;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity.Article_Search;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Reads the text of a TextView on the given screen; the details test uses it for each field.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheFirstTenEventsAndScrollingToTheEndLoadsTheNext() throws Exception {
        Events_List list = open(Events_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(List.of("Tafsir Circle", "Lecturer 1"),
                List.of(rowTexts(rows, R.id.title).get(0), rowTexts(rows, R.id.author).get(0)));

        // Includes the list's host because the search screen asks a different host for the same
        // kind of path.
        long asked = requests("events.content-api.example/api/events/10/?offset=10");
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The next page is expected to bring the list from 10 to 12 items.
        waitForRows(rows, 12);
        assertEquals(asked + 1, requests("events.content-api.example/api/events/10/?offset=10"));
    }

    @Test
    public void tappingAnEventShowsItsDetails() throws Exception {
        Events_List list = open(Events_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // Row 2 is the third event; the details below are expected to be its own.
        rows.getChildAt(2).findViewById(R.id.layout).performClick();

        EventDetails details = open(EventDetails.class, shadowOf(list).getNextStartedActivity());
        assertEquals(List.of("Youth Seminar", "Lecturer 3", "2027-01-03", "4:00 PM", "Hall 3", "About the youth seminar."),
                List.of(text(details, R.id.title), text(details, R.id.lecture), text(details, R.id.date),
                        text(details, R.id.time), text(details, R.id.venue), text(details, R.id.message)));
    }

    @Test
    public void theSearchBoxOpensTheSearchScreenWhichListsEvents() throws Exception {
        Events_List list = open(Events_List.class, null);
        // One idle runs the work posted during creation before the query is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        long asked = requests("events.outreach.example/api/events/10/");
        list.searchView.setQuery("night talk", true);
        // The query is stored URL-encoded, with the space as %20, and the events list sets the
        // article search's static title.
        assertEquals("night%20talk", UserSession.searchQuery);
        assertEquals("Search", Article_Search.searchTitle);

        Events_Search search = open(Events_Search.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals("Tafsir Circle", rowTexts(rows, R.id.title).get(0));
        // The search screen must show the same first event and ask the search host's events path
        // exactly once more.
        assertEquals(asked + 1, requests("events.outreach.example/api/events/10/"));
    }

    @Test
    public void aServerErrorShowsRetryWhichLoadsTheListOnceTheServerAnswers() throws Exception {
        // Stopping the server first makes the list's first load fail.
        StandIn.stop();
        Events_List list;
        android.app.AlertDialog alert;
        try {
            list = open(Events_List.class, null);
            alert = (android.app.AlertDialog) waitForAlert();
        } finally {
            // Restarted in finally so the server is back even if no alert shows and the wait
            // fails.
            StandIn.start();
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry, pressed after the restart, must load the full first page of 10.
        waitForRows(list.findViewById(R.id.recyclerView_main), 10);
    }

    @Test
    public void aLaterPageThatFailsShowsTheOkAlertAndKeepsTheRows() throws Exception {
        Events_List list = open(Events_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        StandIn.stop();
        AlertDialog alert;
        try {
            // The scroll asks for the second page while the server is down, so that page's load
            // fails.
            rows.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            alert = (AlertDialog) waitForAlert();
        } finally {
            StandIn.start();
        }
        assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // After the failure the list keeps exactly its 10 rows, with no extra loading item left
        // behind.
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageThatFailsIsAskedAgainOnTheNextScrollAndItsRowsGoInAtTheirPlaces() throws Exception {
        Events_List list = open(Events_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(List.of(10, 10, 10, 11), failANextPageThenLoadIt(rows, 12));

        // Opened with no intent, the search screen must load 10 rows. Its failed next page must be
        // retried, with insertions at the same positions as the list's.
        Events_Search search = open(Events_Search.class, null);
        rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(List.of(10, 10, 10, 11), failANextPageThenLoadIt(rows, 12));
    }
}
