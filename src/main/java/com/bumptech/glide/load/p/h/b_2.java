package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import c.b.a.s.j;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;
import com.bumptech.glide.load.p.c.q;

public class b_2 implements e_2<Bitmap, BitmapDrawable> {

   private final Resources resources;

   /**
    * The value from j.d is what gets stored. Each conversion goes through q.b with these
    * resources.
    */
   public b_2(Resources resources) {
      this.resources = (Resources) j.d(resources);
   }

   @Override
   public v<BitmapDrawable> a(v<Bitmap> toConvert, i options) {
      return q.b(this.resources, toConvert);
   }
}
