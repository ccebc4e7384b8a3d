package com.bumptech.glide.load.p.g;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {

   /**
    * DECODE_FORMAT defaults to DecodeFormat.DEFAULT. DISABLE_ANIMATION defaults to false, so animation stays on
    * unless a caller sets it.
    */
   public static final Option<DecodeFormat> DECODE_FORMAT = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
   public static final Option<Boolean> DISABLE_ANIMATION = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
