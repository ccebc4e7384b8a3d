/*
 * Robolectric tests of the Gallery screen: images load into a horizontal list with captions, and
 * tapping a photo opens it in a viewer dialog. Share writes the image to the cache and offers it
 * through a chooser, download hands the full image URL to DownloadManager, and a failed load
 * offers Retry. firstCard opens a fresh Gallery, stores it in the gallery field and waits for
 * three rows and the first photo, so tests read gallery only after calling it. StandIn is started
 * once per class and restarted after the error test stops it.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.gallery.activity;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.idleUntil;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForAlert;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForRows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Holds the activity opened by the latest firstCard call; it is null until then.
     */
    private Gallery gallery;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The first card of the loaded gallery, once its photo has arrived. */
    private View firstCard() throws InterruptedException {
        gallery = open(Gallery.class, null);
        RecyclerView list = gallery.findViewById(R.id.recyclerView_main);
        waitForRows(list, 3);
        View card = list.getChildAt(0);
        ImageView photo = card.findViewById(R.id.image);
        // The photo arrives later than the row, so the viewer and share tests would otherwise act
        // before any drawable exists.
        idleUntil(() -> photo.getDrawable() != null, "the photo");
        return card;
    }

    @Test
    public void theHorizontalListShowsTheServersImagesWithTheirCaptions() throws Exception {
        View card = firstCard();
        RecyclerView list = gallery.findViewById(R.id.recyclerView_main);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals("The masjid at dawn.", ((TextView) card.findViewById(R.id.message)).getText().toString());
        // Not every card may be laid out at first, so the list is scrolled and the test waits
        // until position 2 has a view holder before reading it.
        list.scrollToPosition(2);
        idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null, "the last card");
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("The reading room of the library.", ((TextView) last.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void tappingAPhotoShowsItInTheViewer() throws Exception {
        ImageView photo = firstCard().findViewById(R.id.image);
        photo.performClick();

        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer's content view holds one layout whose first child is the ImageView;
        // assertSame requires the very same Drawable object, not a copy loaded again.
        ViewGroup layout = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(photo.getDrawable(), ((ImageView) layout.getChildAt(0)).getDrawable());
    }

    @Test
    public void shareOffersTheDownloadedImageWithItsSubject() throws Exception {
        firstCard().findViewById(R.id.share).performClick();
        // getNextStartedActivity consumes the intent, so the lambda keeps it in this one-element
        // array instead of asking for it twice.
        Intent[] chooser = new Intent[1];
        idleUntil(() -> (chooser[0] = shadowOf(gallery).getNextStartedActivity()) != null, "the chooser");

        // The started activity is a chooser that wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Image from Dawah Box", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("image/png", share.getType());
        // The URI names cache/shared/g601.png, and the bytes below are read from that same path,
        // which ties the offered URI to the file that was written.
        assertEquals(Uri.parse("content://com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.share/shared/g601.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] png = Files.readAllBytes(new File(gallery.getCacheDir(), "shared/g601.png").toPath());
        // A PNG file begins with 0x89 followed by "PNG", so this shows image data was saved rather
        // than an empty or text file.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void downloadEnqueuesTheFullImage() throws Exception {
        firstCard().findViewById(R.id.download).performClick();
        DownloadManager downloads = (DownloadManager) gallery.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request shows that a single tap enqueues only once.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("https://media.example/showcase/images/g601.png"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void aServerErrorShowsRetry() throws Exception {
        // The screen's load fails while StandIn is stopped; finally restarts it for the other
        // tests.
        StandIn.stop();
        try {
            open(Gallery.class, null);
            AlertDialog alert = (AlertDialog) waitForAlert();
            assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            StandIn.start();
        }
    }
}
