package com.bumptech.glide.load.p.g;

public final class GifOptions {

   /**
    * DECODE_FORMAT defaults to b_2.e. DISABLE_ANIMATION defaults to false, so animation stays on
    * unless a caller sets it.
    */
   public static final com.bumptech.glide.load.h_2<com.bumptech.glide.load.b_2> DECODE_FORMAT = com.bumptech.glide.load.h_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", com.bumptech.glide.load.b_2.e);
   public static final com.bumptech.glide.load.h_2<Boolean> DISABLE_ANIMATION = com.bumptech.glide.load.h_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
