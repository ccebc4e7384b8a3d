/*
 * Robolectric tests that drive the article screens (categories grid, category list, search,
 * reader) against the server StandIn starts, then check row texts, alerts, started intents and the
 * request log. A screen is opened either with the intent a tap recorded on the previous screen, or
 * with a null intent after a test sets a static field such as Article_List.categoryId,
 * Article_Search.searchTerm or ReadArticle.articleId. These statics are never reset, so every test
 * that relies on one sets it first. The request log is static and never cleared, so counts build
 * up across tests. Tests therefore compare before and after, or count paths no other test asks
 * for.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.articles.activity;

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

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;

import app.data.content.Article;
import app.ui.articles.ArticleListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * StandIn.start returns at once while a server is running, so every test class in the JVM
     * shares one server process.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The categories grid, loaded, and the article list that tapping the first category opens. */
    private static Article_List openFirstCategory() throws InterruptedException {
        // open runs setup(), which creates, starts and resumes the screen, so its load is already
        // under way when waitForRows starts polling.
        Article_categories categories = open(Article_categories.class, null);
        RecyclerView grid = categories.findViewById(R.id.recyclerView_main);
        // waitForRows polls until the adapter holds exactly 2 items, failing after 20 s of real
        // time. It then idles once more so the cells are laid out before getChildAt(0) is read.
        waitForRows(grid, 2);
        grid.getChildAt(0).performClick();
        // Under Robolectric the tap only records the intent on the shadow; taking it here builds
        // the list screen with the extras the tap set.
        return open(Article_List.class, shadowOf(categories).getNextStartedActivity());
    }

    @Test
    public void categoriesGridShowsTheServersCategoriesAndRefreshesItsAds() throws Exception {
        Article_categories categories = open(Article_categories.class, null);
        RecyclerView grid = categories.findViewById(R.id.recyclerView_main);
        waitForRows(grid, 2);
        // rowTexts reads only the cells laid out, so this also requires both categories to fit on
        // the screen.
        assertEquals(List.of("Aqeedah", "Manners"), rowTexts(grid, R.id.textView_main_adapter));

        // no ad provider is set: the 50 s refresh asks AdButler, which has no ad, so AdMob shows
        TextView banner = categories.findViewById(R.id.admodView);
        // The banner must be empty before the delayed refresh has run.
        assertEquals("", banner.getText().toString());
        // Moving the looper clock 50 s fires the delayed refresh without waiting in real time. Its
        // answer comes on another thread, so the test then polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        idleUntil(() -> banner.getText().toString().equals("Ad"), "the AdMob banner");
    }

    @Test
    public void aCategoryListsItsFirstTenArticlesAndScrollingToTheEndLoadsTheNext() throws Exception {
        Article_List list = openFirstCategory();
        // The tap on the first category is expected to leave this static at "1".
        assertEquals("1", Article_List.categoryId);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        assertEquals("Tawheed", rowTexts(rows, R.id.title).get(0));
        // no loading row before the scroll
        assertEquals(10, rows.getAdapter().getItemCount());
        // Counts build up in the static log, so the test takes this baseline and expects exactly
        // one more after the scroll.
        long asked = requests("/articles/10/1?offset=10");

        // Position 9 is the last of the 10 rows; 5 s of looper clock lets any delayed step of the
        // load run.
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The next page is expected to bring the list from 10 to 12 items.
        waitForRows(rows, 12);
        assertEquals(asked + 1, requests("/articles/10/1?offset=10"));
        // Scrolling to 11 lays out the new last item, so the last laid-out title is the second
        // page's last article.
        rows.scrollToPosition(11);
        List<String> shown = rowTexts(rows, R.id.title);
        assertEquals("Sincerity", shown.get(shown.size() - 1));
    }

    @Test
    public void aNextPageThatFailsIsAskedAgainOnTheNextScrollAndItsRowsGoInAtTheirPlaces() throws Exception {
        Article_List list = openFirstCategory();
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // The helper returns the start position of every insertion the adapter reports. Three
        // insertions at 10 and one at 11, and none below 10, show the new rows go in after the ten
        // already shown.
        assertEquals(List.of(10, 10, 10, 11), failANextPageThenLoadIt(rows, 12));
    }

    @Test
    public void tappingAnArticleShowsItsTitleAuthorAndBody() throws Exception {
        Article_List list = openFirstCategory();
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // Row 1 is the second article, and the assertions below expect its fields. The click goes
        // to the row's R.id.layout child.
        rows.getChildAt(1).findViewById(R.id.layout).performClick();

        ReadArticle read = open(ReadArticle.class, shadowOf(list).getNextStartedActivity());
        TextView title = read.findViewById(R.id.title);
        // The title stays empty until the answer, which arrives on another thread, has been
        // applied.
        idleUntil(() -> title.getText().length() > 0, "the article");
        assertEquals("The Names of Allah", title.getText().toString());
        assertEquals("Author 2", ((TextView) read.findViewById(R.id.author)).getText().toString());
        assertEquals("Lesson 2 on the names of allah.", ((TextView) read.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void shareOffersATextNamingTheTitle() throws Exception {
        // With a null intent the reader takes its article from this static, so it must be set
        // before open.
        ReadArticle.articleId = "203";
        ReadArticle read = open(ReadArticle.class, null);
        TextView title = read.findViewById(R.id.title);
        idleUntil(() -> title.getText().length() > 0, "the article");

        assertTrue(shadowOf(read).clickMenuItem(R.id.share));
        // The share item starts a chooser whose EXTRA_INTENT holds the actual send intent carrying
        // the text.
        Intent chooser = shadowOf(read).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am Reading - Visiting the Sick\n"));
    }

    @Test
    public void theListsSearchBoxOpensTheResultsForTheTerm() throws Exception {
        // No categories tap comes first here, so the static is set directly.
        Article_List.categoryId = "1";
        Article_List list = open(Article_List.class, null);
        // One idle runs the work posted during creation before the query is submitted; passing
        // true to setQuery submits it.
        shadowOf(Looper.getMainLooper()).idle();
        list.searchView.setQuery("patience", true);

        Article_Search search = open(Article_Search.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 2);
        assertEquals(List.of("Patience in Belief", "Patience with Parents"), rowTexts(rows, R.id.title));
    }

    @Test
    public void aPhraseIsSearchedAsOneTerm() throws Exception {
        // The term holds a space; a single expected row shows both words are matched together, not
        // one by one.
        Article_Search.searchTerm = "the last";
        Article_Search search = open(Article_Search.class, null);
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 1);
        assertEquals(List.of("The Last Day"), rowTexts(rows, R.id.title));
    }

    @Test
    public void aSearchsNextPageThatFailsIsAskedAgainOnTheNextScroll() throws Exception {
        // A one-letter term matches enough articles to fill a first page of 10.
        Article_Search.searchTerm = "e";
        Article_Search search = open(Article_Search.class, null);
        RecyclerView rows = search.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 10);
        // Reaching 14 items takes four new rows. Besides the retries at 10, single insertions are
        // expected at 11, 12 and 13.
        assertEquals(List.of(10, 10, 10, 11, 12, 13), failANextPageThenLoadIt(rows, 14));
        // Asks made while the server is stopped never reach its log, so only the successful ask
        // after restart is counted.
        assertEquals(1, requests("/articlesearch/10/e?offset=10"));
    }

    @Test
    public void aSearchWithNoResultShowsAnAlertWhoseOkClosesTheScreen() throws Exception {
        Article_Search.searchTerm = "nothing";
        Article_Search search = open(Article_Search.class, null);

        // waitForAlert skips progress dialogs. This alert is the androidx class, while the retry
        // alert below is the framework one.
        AlertDialog alert = (AlertDialog) waitForAlert();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK is expected to finish the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aServerErrorShowsTheRetryAlertAndRetryAsksAgain() throws Exception {
        // The test expects the server to answer category 99 with an error.
        Article_List.categoryId = "99";
        open(Article_List.class, null);

        android.app.AlertDialog alert = (android.app.AlertDialog) waitForAlert();
        // One logged request means the alert came from the first failure, with no automatic retry
        // before it.
        assertEquals(1, requests("/articles/10/99"));
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry must send the request again, and its failure must raise a new alert rather than
        // reuse the old one.
        idleUntil(() -> requests("/articles/10/99") == 2, "the second request");
        assertTrue(waitForAlert() != alert);
    }

    @Test
    public void aMalformedEntryIsSkippedWhileTheRestShow() throws Exception {
        // Category 2's data holds one entry expected to be skipped; the two valid entries must
        // still show.
        Article_List.categoryId = "2";
        Article_List list = open(Article_List.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView_main);
        waitForRows(rows, 2);
        assertEquals(List.of("Patience with Parents", "Visiting the Sick"), rowTexts(rows, R.id.title));
    }

    @Test
    public void theListAsksForMoreOnceTheLastVisibleRowIsFiveFromTheEndAndOnceUntilLoaded() {
        // This test exercises ArticleListAdapter alone, in a bare Activity, with no server.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        List<Article> articles = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Twenty articles with ids "0" to "19", so the last position is 19.
            articles.add(new Article("" + i, "Title " + i, "Author", "Body", "1", null));
        }
        ArticleListAdapter adapter = new ArticleListAdapter(articles, list, host);
        list.setAdapter(adapter);
        // A one-element array lets the lambda count calls.
        int[] asked = {0};
        adapter.setLoadMoreListener(() -> asked[0]++);

        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        shadowOf(Looper.getMainLooper()).idle();
        // The number of rows that fit on screen from the top. All rows have the same layout, so it
        // stays constant while scrolling.
        int rowsShown = layout.findLastVisibleItemPosition() + 1;
        int[] lastVisible = {14, 15, 16, 17};
        // With 20 rows the threshold is position 15 (five from the end). At 14 there is no ask; at
        // 15 there is one ask; at 16 there is still one, since the load is unfinished. After
        // finishLoading, 17 asks again.
        int[] askedAfter = {0, 1, 1, 2};
        for (int i = 0; i < lastVisible.length; i++) {
            if (i == 3) {
                adapter.finishLoading();
            }
            // Putting row lastVisible - rowsShown + 1 at the top makes lastVisible the last one
            // seen. For example, with 8 rows shown and a target of 14, row 7 goes on top and rows
            // 7 to 14 show.
            layout.scrollToPositionWithOffset(lastVisible[i] - rowsShown + 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Checks that the scroll landed as planned before the count is judged.
            assertEquals(lastVisible[i], layout.findLastVisibleItemPosition());
            assertEquals("asked after row " + lastVisible[i] + " shows", askedAfter[i], asked[0]);
        }
    }
}
