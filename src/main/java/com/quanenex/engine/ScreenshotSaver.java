package com.quanenex.engine;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as a JPEG into the shared images, where other apps can read it.
 */
public final class ScreenshotSaver
{
  /** Returns the image's Uri, or null when it could not be written. */
  public final Uri save(Bitmap bitmap, String fileName, Context context)
  {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    // insert returns null when the media store refuses the entry.
    if (uri == null)
      return null;
    // The stream closes on leaving the block, whether or not the write fails.
    try (OutputStream out = context.getContentResolver().openOutputStream(uri))
    {
      // Quality is 90 of 100; JPEG keeps no alpha, so transparent pixels do not survive.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    catch (IOException e)
    {
      return null;
    }
    return uri;
  }
}
