/*
 * Robolectric tests of the video screens. Video_List loads ten videos a page and fetches the next
 * page when scrolled to the end, and Video_Search pages the same way for the static searchQuery. A
 * tapped video opens Playing_Video with its key and details, and server failures show an OK alert.
 * The paging tests count matching requests before and after a load, so they check for one extra
 * request rather than an absolute number. Video_Search.searchQuery and
 * VideoListAdapter.selectedVideoId are static and decide what a screen shows when it opens with no
 * intent, so tests set them before open.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.video.activity;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.failANextPageThenLoadIt;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.idleUntil;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.requests;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.rowTexts;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForAlert;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import app.video.list.VideoListAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Scrolls to the tenth row, lets the 5 s wait (and the loading row) pass and waits for the grown list. */
    private static void loadNextPage(RecyclerView rows, int count) throws InterruptedException {
        // Position 9 is the tenth and last row of the first page; reaching it is what asks for the
        // next page.
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForRows(rows, count);
        // This brings the new last row on screen before its title is read.
        rows.scrollToPosition(count - 1);
    }

    @Test
    public void theListShowsTheFirstTenVideosAndScrollingToTheEndLoadsTheNext() throws Exception {
        Video_List list = open(Video_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // The first row must show the title and author of the first video on page one.
        assertEquals(List.of("Purpose of Life", "Speaker 1"),
                List.of(rowTexts(rows, R.id.title).get(0), rowTexts(rows, R.id.author).get(0)));

        // The next page is asked with offset=10, the number of videos already shown, so the count
        // before and after must differ by exactly one.
        long asked = requests("videos.media-host.example/api/video/10/?offset=10");
        loadNextPage(rows, 12);
        assertEquals(asked + 1, requests("videos.media-host.example/api/video/10/?offset=10"));
        List<String> shown = rowTexts(rows, R.id.title);
        assertEquals("The Last Sermon", shown.get(shown.size() - 1));
    }

    @Test
    public void aNextPageThatFailsIsAskedAgainAndOnlyItsReadableVideosAreInsertedAtTheirPlaces() throws Exception {
        Video_List list = open(Video_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(List.of(10, 10, 10, 11), failANextPageThenLoadIt(rows, 12));

        // searchQuery is static and read when Video_Search opens, so it is set before open.
        Video_Search.searchQuery = "e";
        Video_Search search = open(Video_Search.class, null);
        rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(List.of(10, 10, 10), failANextPageThenLoadIt(rows, 11));
    }

    @Test
    public void aPhraseIsSearchedAsOneTerm() throws Exception {
        // A two-word phrase must be sent as one term, so only the title containing "signs of"
        // matches and a single row appears.
        Video_Search.searchQuery = "signs of";
        Video_Search search = open(Video_Search.class, null);
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 1);
        assertEquals(List.of("Signs of the Hour"), rowTexts(rows, R.id.title));
    }

    @Test
    public void tappingAVideoPlaysItsKeyUnderItsTitleWithTheServersDetails() throws Exception {
        Video_List list = open(Video_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // The click goes to the fourth row's layout view, which is the part that opens the player.
        rows.getChildAt(3).findViewById(R.id.layout).performClick();

        Playing_Video playing = open(Playing_Video.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Rights of Parents", playing.getSupportActionBar().getTitle().toString());
        YouTubePlayerView player = playing.findViewById(R.id.youtube_player_view);
        // videoId stays null until the player is given a video, so the test polls for it.
        idleUntil(() -> player.player.videoId != null, "the video");
        assertEquals("key504", player.player.videoId);
        // A start of 0 seconds means playback begins at the very beginning.
        assertEquals(0f, player.player.startSeconds, 0f);
        assertEquals(List.of("Rights of Parents", "Speaker 4", "A talk on rights of parents."),
                List.of(((TextView) playing.findViewById(R.id.title)).getText().toString(),
                        ((TextView) playing.findViewById(R.id.author)).getText().toString(),
                        ((TextView) playing.findViewById(R.id.description)).getText().toString()));
    }

    @Test
    public void theSearchBoxOpensTheTermsResultsWhichPageToo() throws Exception {
        Video_List list = open(Video_List.class, null);
        // Idling lets the list's first load finish, so its requests are counted before the search
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
        long asked = requests("/api/videosearch/10/e");
        long askedNext = requests("/api/videosearch/10/e?offset=10");
        // The query has spaces at both ends, yet the counted path ends in /e, so the term is
        // trimmed; true submits the query.
        list.searchView.setQuery(" e ", true);

        // The search screen is opened with the intent the list started, so it receives the term
        // from the search box.
        Video_Search search = open(Video_Search.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(asked + 1, requests("/api/videosearch/10/e"));
        loadNextPage(rows, 11);
        assertEquals(askedNext + 1, requests("/api/videosearch/10/e?offset=10"));
        List<String> shown = rowTexts(rows, R.id.title);
        assertEquals("The Last Sermon", shown.get(shown.size() - 1));
        assertFalse(shown.contains("Humility"));
    }

    @Test
    public void aServerErrorOnTheListOrAVideoShowsTheOkAlert() throws Exception {
        // While StandIn is stopped both loads fail; finally restarts it even when an assertion
        // throws.
        StandIn.stop();
        try {
            open(Video_List.class, null);
            AlertDialog alert = (AlertDialog) waitForAlert();
            assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

            // Playing_Video is opened with no intent, so the video to load comes from this static
            // field.
            VideoListAdapter.selectedVideoId = "504";
            Playing_Video playing = open(Playing_Video.class, null);
            AlertDialog failed = (AlertDialog) waitForAlert();
            assertEquals("OK", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The progress dialog must be dismissed on failure, not left showing under the alert.
            assertFalse(playing.progressDialog.isShowing());
        } finally {
            StandIn.start();
        }
    }
}
