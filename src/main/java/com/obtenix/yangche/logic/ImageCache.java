/*
 * Keeps decoded bitmaps in a weak-keyed in-memory map and mirrors each one as a PNG file on disk,
 * so an image dropped from memory can come back without being fetched again. put writes the file
 * and then the map entry. isCached checks memory first; on a miss, restoreFromDisk decodes the
 * file and adds it again with a memory-only put. toLocalBitmap reads the same file as raw bytes.
 * All three map a key to the same file name and directory: a folder on external storage when it is
 * mounted, else the app cache dir.
 */
package com.obtenix.yangche.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.obtenix.yangche.BiHuApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.WeakHashMap;

/**
 * Hashmap of bitmaps backed by a file cache on disk
 */
@SuppressWarnings("serial")
public final class ImageCache extends WeakHashMap<String, Bitmap> {
  /**
   * Tells whether the image is already cached or not, restoring it from disk
   * if possible
   */
  public boolean isCached(String uri) {
    // A key whose value is null counts as a miss, so the disk copy is tried.
    boolean ret = containsKey(uri) && get(uri) != null;
    return ret ? true : restoreFromDisk(uri);
  }

  @Override
  public Bitmap get(Object key) {
    return super.get(key);
  }

  /**
   * Puts a new {@link Bitmap} in the hashmap and writes it to disk
   */
  @Override
  public Bitmap put(String key, Bitmap value) {

    // File name: the fixed host prefix becomes "__" and every slash becomes "_", so the key
    // "img/a/b.png" maps to "img_a_b.png". replaceAll reads its first argument as a regex.
    // toLocalBitmap and restoreFromDisk repeat this mapping and must stay in step with it.
    String filename = key.replaceAll("http://gc.91bihu.com", "__").replaceAll(
        "/", "_");

    File dir = BiHuApplication.getInstance().getCacheDir();
    // With external storage mounted, files go in a SaleShop folder at its root, which is created
    // here if it is missing; otherwise the app cache dir is used.
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      dir = new File(Environment.getExternalStorageDirectory().getPath()
          + "/" + "SaleShop");
      if (dir.exists() == false) {
        dir.mkdir();
      }
    } else {
      dir = BiHuApplication.getInstance().getCacheDir();
    }

    File file = new File(dir, filename);
    OutputStream out = null;

    try {
      // Write errors are only logged, and the bitmap still goes into the map below, so memory can
      // hold an entry with no file behind it.
      if (!file.exists())
        file.createNewFile();
      out = new FileOutputStream(file);
      // PNG is lossless, so the quality value of 100 has no effect.
      value.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      try {
        if (out != null)
          out.close();
      } catch (IOException ex) {
      }
    }

    return super.put(key, value);
  }

  /**
   * With writeThrough false the bitmap goes only into memory; restoreFromDisk uses this so it does
   * not rewrite the file it has just read.
   */
  public Bitmap put(String key, Bitmap value, boolean writeThrough) {
    if (!writeThrough) {
      return super.put(key, value);
    }

    return put(key, value);
  }

  /**
   * Returns the stored file's raw bytes, or null if the file is missing or cannot be read. Unlike
   * put, it never creates the folder.
   */
  public byte[] toLocalBitmap(String key) {

    String filename = key.replaceAll("http://gc.91bihu.com", "__").replaceAll(
        "/", "_");

    File dir = BiHuApplication.getInstance().getCacheDir();
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      dir = new File(Environment.getExternalStorageDirectory().getPath()
          + "/" + "SaleShop");
    } else {
      dir = BiHuApplication.getInstance().getCacheDir();
    }

    File file = new File(dir, filename);

    if (file.exists()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(file);
        return readInputStream(fis);
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        try {
          if (fis != null)
            fis.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Returns true only when the file exists and decodes to a bitmap; a missing file, data that will
   * not decode, or a read error all give false.
   */
  private boolean restoreFromDisk(String key) {
    String filename = key.replaceAll("http://gc.91bihu.com", "__").replaceAll(
        "/", "_");

    File dir = BiHuApplication.getInstance().getCacheDir();
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      dir = new File(Environment.getExternalStorageDirectory().getPath()
          + "/" + "SaleShop");
    } else {
      dir = BiHuApplication.getInstance().getCacheDir();
    }

    File file = new File(dir, filename);

    if (file.exists()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(file);
        byte[] data = readInputStream(fis);
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp != null) {
          put(key, bmp, false);
          return true;
        } else {
          return false;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        try {
          if (fis != null)
            fis.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    }
    return false;
  }

  /**
   * Reads in 1024-byte chunks until read returns -1, and closes the given stream itself before it
   * returns the bytes.
   */
  public static byte[] readInputStream(InputStream inputStream)
      throws Exception {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len = 0;
    while ((len = inputStream.read(buffer)) != -1) {
      byteArrayOutputStream.write(buffer, 0, len);
    }
    byteArrayOutputStream.close();
    inputStream.close();
    return byteArrayOutputStream.toByteArray();
  }
}
