/*
 * Robolectric tests for the book screens (categories, list, search, details, viewer) against the
 * shared StandIn server. They follow taps through the intents recorded on each screen's shadow, or
 * set static fields such as Books_list.bookCategory, Books_Search.searchTerm and
 * BookDetails.bookId before opening a screen with a null intent. The two helpers chain into each
 * other: openBook calls openFirstCategory, then opens the tapped row's details and waits for its
 * title. The request log is static and shared across the JVM, so counts are taken as baselines or
 * on paths only one test asks for.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.books.activity;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.failANextPageThenLoadIt;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.idleUntil;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.requests;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.rowTexts;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForAlert;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * Starts the server once for the JVM; later calls return at once.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The categories grid, loaded, and the book list that tapping the first category opens. */
    private static Books_list openFirstCategory() throws InterruptedException {
        Books_categories categories = open(Books_categories.class, null);
        RecyclerView grid = categories.findViewById(R.id.recyclerView_main);
        waitForRows(grid, 2);
        // Because the check sits in the helper, every test that goes through it also checks the
        // categories grid.
        assertEquals(List.of("Fiqh", "Seerah"), rowTexts(grid, R.id.textView_main_adapter));
        grid.getChildAt(0).performClick();
        // The tap only records the intent; opening it builds the list with the category the tap
        // set.
        return open(Books_list.class, shadowOf(categories).getNextStartedActivity());
    }

    /** The details screen that tapping the given row of the first category opens, loaded. */
    private static BookDetails openBook(int row) throws InterruptedException {
        Books_list list = openFirstCategory();
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // The click goes to the row's R.id.layout child, and the started intent carries the book
        // to the details screen.
        rows.getChildAt(row).findViewById(R.id.layout).performClick();
        BookDetails details = open(BookDetails.class, shadowOf(list).getNextStartedActivity());
        TextView title = details.findViewById(R.id.title);
        // The title is filled only after the answer arrives on another thread, so an empty title
        // means not yet loaded.
        idleUntil(() -> title.getText().length() > 0, "the book");
        return details;
    }

    @Test
    public void aCategoryListsItsFirstTenBooksAndScrollingToTheEndLoadsTheNext() throws Exception {
        Books_list list = openFirstCategory();
        // The tap on the first category is expected to leave this static at "1".
        assertEquals("1", Books_list.bookCategory);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals(List.of("The Book of Purification", "Scholar 1"),
                List.of(rowTexts(rows, R.id.title).get(0), rowTexts(rows, R.id.author).get(0)));

        // Baseline taken because the static log keeps requests from other tests.
        long asked = requests("/elibrary/10/1?offset=10");
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The next page is expected to bring the list from 10 to 12 items.
        waitForRows(rows, 12);
        assertEquals(asked + 1, requests("/elibrary/10/1?offset=10"));
        // Laying out position 11 makes the last title shown the second page's last book.
        rows.scrollToPosition(11);
        List<String> shown = rowTexts(rows, R.id.title);
        assertEquals("The Book of Funerals", shown.get(shown.size() - 1));
    }

    @Test
    public void aNextPageThatFailsIsAskedAgainOnTheNextScrollAndItsRowsGoInAtTheirPlaces() throws Exception {
        Books_list list = openFirstCategory();
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // Insertions are expected at 10 three times, then at 11, and never below 10, so the first
        // ten rows stay where they were.
        assertEquals(List.of(10, 10, 10, 11), failANextPageThenLoadIt(rows, 12));
    }

    @Test
    public void aPhraseIsSearchedAsOneTermAndAFailedNextPageIsAskedAgain() throws Exception {
        // A two-word phrase; the first hit must be the book whose title holds both words in order.
        Books_Search.searchTerm = "book of";
        Books_Search search = open(Books_Search.class, null);
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals("The Book of Purification", rowTexts(rows, R.id.title).get(0));
        assertEquals(List.of(10, 10, 10, 11), failANextPageThenLoadIt(rows, 12));
        // The space goes out encoded as %20. Only the ask made after restart reaches the log, so
        // the count is exactly one.
        assertEquals(1, requests("/elibrarysearch/10/book%20of?offset=10"));
    }

    @Test
    public void searchListsTheMatchingBooks() throws Exception {
        Books_Search.searchTerm = "prophet";
        Books_Search search = open(Books_Search.class, null);
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 2);
        assertEquals(List.of("The Life of the Prophet", "The Prophet's Companions"), rowTexts(rows, R.id.title));
    }

    @Test
    public void aSearchWithNoResultShowsAnAlertWhoseOkClosesTheScreen() throws Exception {
        Books_Search.searchTerm = "nothing";
        Books_Search search = open(Books_Search.class, null);

        // The no-result alert is the androidx class; the server-error alert below is the framework
        // one.
        AlertDialog alert = (AlertDialog) waitForAlert();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }

    @Test
    public void tappingABookShowsItsTitleAuthorAndBody() throws Exception {
        // Row 1 is the second book in the first category.
        BookDetails details = openBook(1);
        assertEquals("The Book of Prayer", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("Scholar 2", ((TextView) details.findViewById(R.id.author)).getText().toString());
        assertEquals("Rulings of prayer.", ((TextView) details.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void shareOffersATextNamingTheTitle() throws Exception {
        // With a null intent the details screen reads this static, so it is set before open.
        BookDetails.bookId = "401";
        BookDetails details = open(BookDetails.class, null);
        TextView title = details.findViewById(R.id.title);
        idleUntil(() -> title.getText().length() > 0, "the book");

        assertTrue(shadowOf(details).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT; the text must begin with this exact
        // prefix and the title.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am reading  - The Life of the Prophet\n"));
    }

    @Test
    public void readOpensTheViewerOnTheTappedBooksFile() throws Exception {
        // Row 2 is the third book; Read is expected to open the viewer with that book's file.
        BookDetails details = openBook(2);
        details.findViewById(R.id.read).performClick();

        ReadBook read = open(ReadBook.class, shadowOf(details).getNextStartedActivity());
        WebView web = read.findViewById(R.id.webview);
        // The WebView must have loaded the third book's file address wrapped in a viewer query.
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://library.example/files/b303.pdf",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aServerErrorShowsTheRetryAlert() throws Exception {
        // The test expects the server to answer category 99 with an error.
        Books_list.bookCategory = "99";
        open(Books_list.class, null);

        android.app.AlertDialog alert = (android.app.AlertDialog) waitForAlert();
        // One logged request means the alert followed the first failure, with no automatic retry.
        assertEquals(1, requests("/elibrary/10/99"));
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
