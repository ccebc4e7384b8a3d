package com.bumptech.glide.load.p.g;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Accepts every source whatever the options. Width and height are ignored, and the bitmap comes
 * from source.getNextFrame() using the bitmap pool.
 */
public final class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {

   private final BitmapPool bitmapPool;

   public GifFrameResourceDecoder(BitmapPool pool) {
      this.bitmapPool = pool;
   }

   @Override
   public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
      // width and height play no part, so the bitmap keeps the frame's own size. A null frame
      // gives a null resource.
      return BitmapResource.obtain(source.getNextFrame(), this.bitmapPool);
   }

   @Override
   public boolean handles(GifDecoder source, Options options) {
      // This never refuses a source, so which sources reach it depends only on where it is
      // registered.
      return true;
   }
}
