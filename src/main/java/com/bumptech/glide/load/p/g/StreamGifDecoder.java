/*
 * Turns an InputStream into a GifDrawable resource. It reads the whole stream into a byte array,
 * wraps that array in a ByteBuffer and passes it to the injected ByteBuffer decoder with the same
 * width, height and options. handles() gates this path: it accepts only when the DISABLE_ANIMATION
 * option is false and the header parsers report the stream as GIF.
 */
package com.bumptech.glide.load.p.g;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {

   private final List<ImageHeaderParser> parsers;
   private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
   private final ArrayPool arrayPool;


   public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool pool) {
      this.parsers = parsers;
      this.byteBufferDecoder = byteBufferDecoder;
      this.arrayPool = pool;
   }

   @Override
   public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
      // A read failure is logged and becomes null here, so decode returns null instead of
      // throwing.
      byte[] data = readStream(source);
      if(data ==null) {
         return null;
      }

      ByteBuffer byteBuffer = ByteBuffer.wrap(data);
      return this.byteBufferDecoder.decode(byteBuffer, width, height, options);
   }


   @Override
   public boolean handles(InputStream source, Options options) throws IOException {
      // The option check runs first, so when animation is disabled the && skips the header parsers
      // and the stream is not read.
      return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue()
              && ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
   }


   private static byte[] readStream(InputStream is) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

      try {
         // Copies the stream in 16384-byte chunks until read returns -1; the stream is not closed
         // here.
         byte[] buffer = new byte[16384];
         int read;
         while((read = is.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, read);
         }
         byteArrayOutputStream.flush();
      } catch (IOException e) {
         if(Log.isLoggable("StreamGifDecoder", Log.WARN)) {
            Log.w("StreamGifDecoder", "Error reading data from stream", e);
         }
         return null;
      }

      return byteArrayOutputStream.toByteArray();
   }
}
