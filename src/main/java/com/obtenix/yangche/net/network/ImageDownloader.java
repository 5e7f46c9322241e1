/*
 * Loads bitmaps for ImageViews through three tiers: an in-memory hard LRU map whose overflow
 * spills into a soft-reference map, a directory of files named from the URL, and an HTTP GET run
 * on an AsyncTask. The download, headDownload and headDownload_BG entry points check memory and
 * then disk. They start a BitmapDownloaderTask only when neither has the image and forceRefresh is
 * false. A running task is tied to its view by a DownloadedDrawable set as the view's image, so a
 * later request can find and cancel it, and a finished task only updates a view still showing that
 * drawable. getInstance must run first, since it sets the shared context and cache directory.
 */
package com.obtenix.yangche.net.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.tools.ChacheFile;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class ImageDownloader {
    /**
     * LruBitmapCache.removeEldestEntry enforces this bound, so the hard map holds at most 50
     * bitmaps. Half of it (25) is only the initial table size of both maps, not a limit.
     */
    static final int HARD_CACHE_CAPACITY = 50;
    private static final String CACHE_ROOT = "youguu_finance_cache";

    /**
     * Built by the first getInstance call; later calls return it and ignore their context.
     */
    private static ImageDownloader instance = null;

    private final String TAG = ImageDownloader.class.getSimpleName();
    // hard reference LRU bitmap cache; evicted entries move to the soft cache
    private static HashMap<String, Bitmap> sHardBitmapCache = new LruBitmapCache(
            HARD_CACHE_CAPACITY / 2, 0.75f, true);

    // soft reference bitmap cache
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
            HARD_CACHE_CAPACITY / 2);
    // cache directory, ChacheFile.PIC_CACHE_PATH when available
    private static File sCacheDirectory;
    /**
     * Placeholder passed by the overloads that take no defaultBmp argument; it starts as null.
     */
    static Bitmap defaultBitmap = null;
    /**
     * Context from the first getInstance call; offline tasks use it to build their HTTP client.
     */
    private static Context mContext;

    /**
     * Stores the directory in the static field that the static file helpers read, so it is shared
     * by every caller.
     */
    private ImageDownloader(File sCache) {
        sCacheDirectory = sCache;
    }

    /**
     * Synchronized so that two first calls cannot both build an instance and overwrite the shared
     * static fields.
     */
    public synchronized static ImageDownloader getInstance(Context context) {
        if (instance == null) {
            mContext = context;
            // A set PIC_CACHE_PATH selects the directory from ChacheFile.checkPicFile(). Otherwise
            // context.getDir supplies a private app directory named by CACHE_ROOT.
            if (ChacheFile.PIC_CACHE_PATH!=null) {
                instance = new ImageDownloader(new ChacheFile().checkPicFile());
            }else {
                File sCache = context.getDir(CACHE_ROOT, Context.MODE_PRIVATE);
                instance = new ImageDownloader(sCache);
            }
        }

        return instance;
    }

    /**
     * Prefetches into the disk tier only. When the URL's file is absent it starts a task that
     * writes the file, but that task never decodes the data, fills the memory maps or touches a
     * view.
     */
    public void offLineDownload(String url) {
        String filename = MD5.encodeMD5String(url);
        File bitmapFile = new File(sCacheDirectory, filename);
        if (!bitmapFile.exists()){
            BitmapOffLineDownloaderTask task = new BitmapOffLineDownloaderTask();
            task.execute(url);
        }
    }

    /**
     * Always yields null; on a non-200 status or any exception it logs, aborts if needed, and
     * leaves no file written.
     */
    class BitmapOffLineDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private String url;

        public BitmapOffLineDownloaderTask() {
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            url = params[0];

            HttpClient httpClient = BihuHttpClient.getNewInstance(mContext);
            HttpGet request = new HttpGet(url);

            try {
                HttpResponse response = httpClient.execute(request);
                int status = response.getStatusLine().getStatusCode();
                if (status != HttpStatus.SC_OK) {
                    Log.w("ImageDownloader", "Error " + status
                            + " while retrieving bitmap from " + url);
                    return null;
                }
                final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        // The whole body is read into memory before writing. consumeContent in the
                        // finally block releases the connection even if saving throws.
                        byte[] data = EntityUtils.toByteArray(entity);
                        // for cache bitmap to sdcard
                        saveImageCacheFile(url, data);
                    } finally {
                        entity.consumeContent();
                    }
                }
            } catch (IOException e) {
                Log.w("ImageDownloader", "Error " + e + " while retrieving bitmap from " + url);
                request.abort();
            } catch (IllegalStateException e) {
                Log.w("ImageDownloader", "Error " + e + " while retrieving bitmap from " + url);
                request.abort();
            } catch (Exception e) {
                Log.w("ImageDownloader", "Error " + e + " while retrieving bitmap from " + url);
                request.abort();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap currentBitmap) {
            isCancelled();
        }
    }


    /**
     * Overloads without a cookie pass null, and those without defaultBmp fall back to
     * defaultBitmap.
     */
    public void download(String url, ImageView imageView, boolean forceRefresh) {
        download(url, imageView, forceRefresh, null, defaultBitmap);
    }

    public void download(String url, ImageView imageView, boolean forceRefresh, Bitmap defaultBmp) {
        download(url, imageView, forceRefresh, null, defaultBmp);
    }

    public void headDownload(String url, ImageView imageView, boolean forceRefresh) {
        headDownload(url, imageView, forceRefresh, null, defaultBitmap);
    }

    /**
     * Memory is checked before disk, and a disk hit also fills the hard map, so the next call for
     * the same URL is served from memory. With forceRefresh true and nothing cached, no request is
     * made and the view gets R.drawable.default_picture. defaultBmp is used only as the
     * placeholder while a task runs.
     */
    public void download(String url, ImageView imageView, boolean forceRefresh, String cookie, Bitmap defaultBmp) {
        Bitmap bmp = getBitmapFromCache(url);
        if (bmp == null){
            bmp = getBitmapCacheFile(url);
        }

        // 没有缓存的bitmap且forceRefresh为false时执行下载,否则显示缓存或默认图片
        if (bmp == null && !forceRefresh) {
            forceDownload(url, imageView, cookie, defaultBmp);
        } else {
            // Cancels a task still loading another URL into this view. Setting the image also
            // replaces the view's DownloadedDrawable, so a task left running for the same URL
            // finds it is no longer current and leaves the view alone.
            cancelPotentialDownload(url, imageView);

            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            } else {
                imageView.setImageResource(R.drawable.default_picture);
            }
        }
    }
    /**
     * Same lookup as download, but when nothing is cached and forceRefresh is true the view is
     * left unchanged rather than set to the default picture.
     */
    public void headDownload(String url, ImageView imageView, boolean forceRefresh, String cookie, Bitmap defaultBmp) {
        Bitmap bmp = getBitmapFromCache(url);
        if (bmp == null){
            bmp = getBitmapCacheFile(url);
        }
        // 没有缓存的bitmap且forceRefresh为false时执行下载,否则从cache中取出并显示
        if (bmp == null && !forceRefresh) {
            forceHeadDownload(url, imageView, cookie, defaultBmp);
        } else {
            cancelPotentialDownload(url, imageView);

            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            }
        }
    }
    public void headDownload_BG(String url, ImageView imageView, boolean forceRefresh) {
        headDownload_BG(url, imageView, forceRefresh, null, defaultBitmap);
    }
    /**
     * A cached bitmap is wrapped in a BitmapDrawable and set as the view's background; the
     * foreground image is not changed on that path.
     */
    public void headDownload_BG(String url, ImageView imageView, boolean forceRefresh, String cookie, Bitmap defaultBmp) {
        Bitmap bmp = getBitmapFromCache(url);
        if (bmp == null){
            bmp = getBitmapCacheFile(url);
        }
        // 没有缓存的bitmap且forceRefresh为false时执行下载,否则从cache中取出并设为背景
        if (bmp == null && !forceRefresh) {
            forceHeadDownload(url, imageView, cookie, defaultBmp);
        } else {
            cancelPotentialDownload(url, imageView);

            if (bmp != null) {
                Drawable drawable = new BitmapDrawable(bmp);
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * A null URL shows the default picture without starting a task. A false result from
     * cancelPotentialDownload means this URL is already loading into this view, so nothing new
     * starts. The drawable is set before execute so the task can be found from the view from the
     * moment it is queued.
     */
    private void forceDownload(String url, ImageView imageView, String cookie, Bitmap defaultBmp) {
        if (url == null) {
            imageView.setImageResource(R.drawable.default_picture);
            return;
        }

        if (cancelPotentialDownload(url, imageView)) {
            BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
            DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
                    task, defaultBmp);
            if (downloadedDrawable != null) {
                imageView.setImageDrawable(downloadedDrawable);
            } else {
                imageView.setImageResource(R.drawable.default_picture);
            }
            // The cookie travels as params[1] and may be null.
            task.execute(url, cookie);
        }
    }
    /**
     * Like forceDownload, except a null URL returns without touching the view.
     */
    private void forceHeadDownload(String url, ImageView imageView, String cookie, Bitmap defaultBmp) {
        if (url == null) {
            return;
        }
        if (cancelPotentialDownload(url, imageView)) {
            BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
            DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
                    task, defaultBmp);

            if (downloadedDrawable != null) {
                imageView.setImageDrawable(downloadedDrawable);
            }
            task.execute(url, cookie);
        }
    }

    /**
     * Empties only the memory tiers. Files stay on disk, so the next lookup reloads from the
     * directory and refills the hard map.
     */
    public void clearCache() {
        sHardBitmapCache.clear();
        sSoftBitmapCache.clear();
    }

    /**
     * Returns true if the current download has been canceled or if there was no
     * download in progress on this image view. Returns false if the download in
     * progress deals with the same url. The download is not stopped in that
     * case.
     */
    private static boolean cancelPotentialDownload(String url,
                                                   ImageView imageView) {
        BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

        if (bitmapDownloaderTask != null) {
            String bitmapUrl = bitmapDownloaderTask.url;
            // The task's url is assigned only once doInBackground starts. A task still queued
            // therefore has a null url and is cancelled even if it was started for this same URL.
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                // cancel(true) may interrupt the worker thread. A cancelled AsyncTask gets
                // onCancelled instead of onPostExecute, so it will not update the view.
                bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active download task (if any) associated
     * with this imageView. null if there is no such task.
     */
    private static BitmapDownloaderTask getBitmapDownloaderTask(
            ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only a DownloadedDrawable carries a task, so once a bitmap or resource replaces it
            // the view has no active task. The weak reference may also have been cleared, which
            // also yields null.
            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }
        return null;
    }

    /**
     * Takes the URL as params[0] and an optional cookie as params[1]. It holds the view strongly
     * for its context and weakly for the final update.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private String url;
        private ImageView imageView;
        private final WeakReference<ImageView> imageViewReference;

        public BitmapDownloaderTask(ImageView imageView) {
            this.imageView = imageView;
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            url = params[0];

            // Checks the disk again on the worker thread, because the file may have been written
            // after the UI-thread check. A hit returns without any request.
            Bitmap bitmap = ImageDownloader.getBitmapCacheFile(url);
            if (bitmap != null){
                return bitmap;
            }
            // get a HttpClient
            HttpClient httpClient = BihuHttpClient.getNewInstance(imageView.getContext());
            HttpGet request = new HttpGet(url);
            String cookie = params[1];
            // The cookie is sent as a raw "cookie" header only when one was given.
            if (null != cookie){
                request.setHeader("cookie", cookie);
            }

            try {
                HttpResponse response = httpClient.execute(request);
                int status = response.getStatusLine().getStatusCode();
                if (status != HttpStatus.SC_OK) {
                    Log.w("ImageDownloader", "Error " + status
                            + " while retrieving bitmap from " + url);
                    return null;
                }
                final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        // The bytes are saved before decoding, so the file holds the exact
                        // response body even when decoding fails.
                        byte[] data = EntityUtils.toByteArray(entity);
                        // for cache bitmap to sdcard
                        saveImageCacheFile(url, data);

                        // decodeByteArray returns null for data it cannot decode, and
                        // onPostExecute then shows the default picture.
                        bitmap = BitmapFactory.decodeByteArray(data, 0,
                                data.length);
                        return bitmap;
                    } finally {
                        if (entity != null) {
                            entity.consumeContent();
                        }
                    }
                }
            } catch (IOException e) {
                // Every failure path logs, aborts the request to free the connection, and falls
                // through to a null result.
                Log.w("ImageDownloader", "Error " + e + " while retrieving bitmap from " + url);
                request.abort();
            } catch (IllegalStateException e) {
                Log.w("ImageDownloader", "Error " + e + " while retrieving bitmap from " + url);
                request.abort();
            } catch (Exception e) {
                Log.w("ImageDownloader", "Error " + e + " while retrieving bitmap from " + url);
                request.abort();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (isCancelled()) {
                bitmap = null;
            }

            // save to hard cache
            if (bitmap != null) {
                // The map is in access order, so even a get reorders it. Every read and write
                // therefore locks on it, including puts from worker threads in getBitmapCacheFile.
                synchronized (sHardBitmapCache) {
                    sHardBitmapCache.put(url, bitmap);
                }
            }

            if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                    // the result is displayed only while this task is still the view's active task
                    if (this == bitmapDownloaderTask) {
                        // A failed download shows R.drawable.default_picture, not the defaultBmp
                        // placeholder.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView
                                    .setImageResource(R.drawable.default_picture);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no directory or no file, or when reading fails. Catching Error
     * also covers a failed allocation during decoding, which leaves the result null. It runs on
     * both the UI thread and worker threads, hence the lock around the put.
     */
    private static Bitmap getBitmapCacheFile(String url) {
        Bitmap bitmap = null;
        if (sCacheDirectory != null) {
            String filename = MD5.encodeMD5String(url);
            File bitmapFile = new File(sCacheDirectory, filename);

            if (bitmapFile.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(bitmapFile);
                    try {
                        bitmap = BitmapFactory.decodeStream(fis);
                    } finally {
                        fis.close();
                    }

                    // save to hard cache
                    synchronized (sHardBitmapCache) {
                        sHardBitmapCache.put(url, bitmap);
                    }
                } catch (FileNotFoundException e) {
                    Log.e("ImageDownloader", e.getMessage());
                } catch (IOException e) {
                    Log.e("ImageDownloader", e.getMessage());
                } catch (Error e) {
                    Log.e("ImageDownloader", e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Synchronized and static, so tasks finishing together write files one at a time.
     */
    public synchronized static void saveImageCacheFile(String url, byte[] data) {
        if (sCacheDirectory != null) {
            String filename = MD5.encodeMD5String(url);
            File bitmapFile = new File(sCacheDirectory, filename);

            if (bitmapFile != null) {
                FileOutputStream fos;
                try {
                    // File.length() is 0 for a missing or empty file, so only those are written. A
                    // file that already has content is never overwritten, so a refetched image
                    // does not replace the stored one.
                    if (bitmapFile.length() == 0) {
                        fos = new FileOutputStream(bitmapFile);
                        try {
                            fos.write(data);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        Log.d("ImageDownloader", "save Image ==" + url);
                    }
                } catch (IOException e) {
                    Log.d("ImageDownloader", e.getMessage());
                    // Deletes a partly written file so its nonzero length cannot block a later
                    // retry or be decoded as a cached image.
                    bitmapFile.delete();
                }
            }
        }
    }

    /**
     * @param url
     * @return null if no bitmap is in the cache or bitmap if it is.
     */
    private Bitmap getBitmapFromCache(String url) {
        // first try the hard reference cache
        synchronized (sHardBitmapCache) {
            final Bitmap bitmap = sHardBitmapCache.get(url);
            if (bitmap != null) {
                return bitmap;
            }
        }

        // then try the soft reference cache
        SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
        // Soft entries come only from hard-map eviction, and a hit here is returned without moving
        // it back into the hard map.
        if (bitmapReference != null) {
            final Bitmap bitmap = bitmapReference.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                // soft reference has been Garbage Collected
                sSoftBitmapCache.remove(url);
            }
        }

        return null;
    }

    /**
     * Shows defaultBmp while loading and links the view to its task. The weak reference keeps the
     * drawable from holding a finished task, and a collected task reads as no task.
     */
    static class DownloadedDrawable extends BitmapDrawable {
        private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

        public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask,
                                  Bitmap defaultBmp) {
            super(defaultBmp);
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                    bitmapDownloaderTask);
        }

        public BitmapDownloaderTask getBitmapDownloaderTask() {
            return bitmapDownloaderTaskReference.get();
        }
    }
}
