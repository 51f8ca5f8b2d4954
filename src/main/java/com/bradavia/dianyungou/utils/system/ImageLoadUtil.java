/*
 * Implements Matisse's ImageEngine by passing every load to Glide. Glide is bound to the
 * application instance instead of the given context, so loads follow the app's lifetime rather
 * than an activity's. Each method loads the Uri directly into the ImageView, with no resize or
 * placeholder applied.
 */
package com.bradavia.dianyungou.utils.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;
import com.bradavia.dianyungou.MyApplication;

public class ImageLoadUtil implements ImageEngine {


  @Override
  public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    Glide.with(MyApplication.instance).load(uri).into(imageView);
  }

  @Override
  public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    Glide.with(MyApplication.instance).load(uri).into(imageView);
  }

  @Override
  public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    Glide.with(MyApplication.instance).load(uri).into(imageView);
  }

  @Override
  public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    Glide.with(MyApplication.instance).load(uri).into(imageView);
  }

  @Override
  public boolean supportAnimatedGif() {
    // Tells Matisse this engine does not play animated GIFs.
    return false;
  }

}
