package com.bumptech.glide.load.p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.p.g.GifOptions;
import com.bumptech.glide.load.p.g.StreamGifDecoder;
import com.bumptech.glide.load.p.g.GifFrameResourceDecoder;
import com.bumptech.glide.load.p.h.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifPiecesTest {

    private static final byte[] GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000;".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};

    /** A ByteBuffer decoder that keeps what it was handed. */
    private static class Capture implements ResourceDecoder<ByteBuffer, GifDrawable> {
        byte[] data;
        int width, height;

        @Override
        public boolean handles(ByteBuffer source, Options options) {
            return true;
        }

        @Override
        public Resource<GifDrawable> decode(ByteBuffer source, int width, int height, Options options) {
            data = new byte[source.remaining()];
            source.get(data);
            this.width = width;
            this.height = height;
            return null;
        }
    }

    @Test
    public void streamGifDecoderHandsTheWholeStreamToItsByteBufferDecoderAndHandlesOnlyAnimatedGifs() throws Exception {
        Capture bytes = new Capture();
        List<ImageHeaderParser> parsers = List.of(new DefaultImageHeaderParser());
        StreamGifDecoder decoder = new StreamGifDecoder(parsers, bytes, new LruArrayPool());

        assertNull(decoder.decode(new ByteArrayInputStream(GIF), 30, 20, new Options()));
        assertArrayEquals(GIF, bytes.data);
        assertEquals(List.of(30, 20), List.of(bytes.width, bytes.height));

        assertTrue(decoder.handles(new ByteArrayInputStream(GIF), new Options()));
        assertFalse(decoder.handles(new ByteArrayInputStream(PNG), new Options()));
        Options still = new Options().set(GifOptions.DISABLE_ANIMATION, true);
        assertFalse(decoder.handles(new ByteArrayInputStream(GIF), still));
    }

    @Test
    public void theFrameDecoderGivesTheNextFrameAndTheTranscoderADrawableOfTheBitmap() {
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        GifDecoder gif = (GifDecoder) Proxy.newProxyInstance(GifDecoder.class.getClassLoader(),
                new Class<?>[] {GifDecoder.class},
                (proxy, method, args) -> method.getName().equals("getNextFrame") ? frame : null);
        GifFrameResourceDecoder frames = new GifFrameResourceDecoder(new BitmapPoolAdapter());
        assertTrue(frames.handles(gif, new Options()));
        assertSame(frame, frames.decode(gif, 1, 1, new Options()).get());

        BitmapDrawableTranscoder transcoder = new BitmapDrawableTranscoder(RuntimeEnvironment.getApplication().getResources());
        Resource<BitmapDrawable> drawable = transcoder.transcode(BitmapResource.obtain(frame, new BitmapPoolAdapter()), new Options());
        assertSame(frame, drawable.get().getBitmap());
    }
}
