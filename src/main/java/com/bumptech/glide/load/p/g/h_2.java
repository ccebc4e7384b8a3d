package com.bumptech.glide.load.p.g;

import android.graphics.Bitmap;

import com.bumptech.glide.load.n.v;

/**
 * Accepts every source whatever the options. Width and height are ignored, and the bitmap comes
 * from source.a() using pool a.
 */
public final class h_2 implements com.bumptech.glide.load.j<c.b.a.m.a_2, Bitmap> {

   private final com.bumptech.glide.load.n.a0.e_2 a;

   public h_2(com.bumptech.glide.load.n.a0.e_2 pool) {
      this.a = pool;
   }

   @Override
   public v<Bitmap> b(c.b.a.m.a_2 source, int width, int height, com.bumptech.glide.load.i options) {
      return com.bumptech.glide.load.p.c.d_2.b(source.a(), this.a);
   }

   @Override
   public boolean a(c.b.a.m.a_2 source, com.bumptech.glide.load.i options) {
      return true;
   }
}
