package com.bumptech.glide.load.p.g;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.n.v;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Buffers the whole stream into memory and hands it, as a ByteBuffer, to the injected ByteBuffer
 * decoder.
 */
public class StreamGifDecoder implements com.bumptech.glide.load.j<InputStream, c_2> {

   private final List<ImageHeaderParser> parsers;
   private final com.bumptech.glide.load.j<ByteBuffer, c_2> byteBufferDecoder;
   private final com.bumptech.glide.load.n.a0.b_2 c;


   public StreamGifDecoder(List<ImageHeaderParser> parsers, com.bumptech.glide.load.j<ByteBuffer, c_2> byteBufferDecoder, com.bumptech.glide.load.n.a0.b_2 pool) {
      this.parsers = parsers;
      this.byteBufferDecoder = byteBufferDecoder;
      this.c = pool;
   }

   @Override
   public v<c_2> b(InputStream source, int width, int height, com.bumptech.glide.load.i options) throws IOException {
      // A null result means reading failed, and it is passed on as a null resource.
      byte[] data = readStream(source);
      if(data ==null) {
         return null;
      }

      ByteBuffer byteBuffer = ByteBuffer.wrap(data);
      return this.byteBufferDecoder.b(byteBuffer, width, height, options);
   }


   @Override
   public boolean a(InputStream source, com.bumptech.glide.load.i options) throws IOException {
      // The options check comes first, so the stream is not read for its header when animation is
      // disabled.
      return !options.c(GifOptions.DISABLE_ANIMATION).booleanValue()
              && com.bumptech.glide.load.f_2.b(this.parsers, source, this.c) == ImageHeaderParser.ImageType.GIF;
   }


   /**
    * Reads in 16384-byte chunks until end of stream. It returns null on an IOException and leaves
    * the stream open.
    */
   private static byte[] readStream(InputStream is) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

      try {
         byte[] buffer = new byte[16384];
         int read;
         while((read = is.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, read);
         }
         byteArrayOutputStream.flush();
      } catch (IOException e) {
         // Level 5 is Log.WARN.
         if(Log.isLoggable("StreamGifDecoder", 5)) {
            Log.w("StreamGifDecoder", "Error reading data from stream", e);
         }
         return null;
      }

      return byteArrayOutputStream.toByteArray();
   }
}
