// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (library not served):
// instead of a local HTTP proxy it downloads each requested url once into a cache folder and hands out
// the cached file's url once complete (the original url until then), within a size limit.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File dir;
    private final long maxSize;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> loading = ConcurrentHashMap.newKeySet();
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

    private HttpProxyCacheServer(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
        dir.mkdirs();
    }

    public File getCacheFile(String url) {
        // Names files by String.hashCode plus the last path segment; the library uses an MD5 of
        // the url.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /** The cached file when complete; otherwise the url itself, while its download starts. */
    public String getProxyUrl(String url) {
        if (url.startsWith("file:") || url.startsWith("android.resource:")) return url;
        File file = getCacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        if (loading.add(url)) executor.execute(() -> download(url, file));
        return url;
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) list.remove(listener);
    }

    public void shutdown() {
        listeners.clear();
    }

    private void download(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (Exception e) {
            part.delete();
            loading.remove(url);
            return;
        }
        // maxSize limits each file and nothing is evicted; the library keeps the folder's total
        // under it, deleting least recently used files.
        if (part.length() <= maxSize) part.renameTo(file); else part.delete();
        loading.remove(url);
        List<CacheListener> list = listeners.get(url);
        // Listeners hear once, at 100 percent; the library reports progress as data arrives.
        if (list != null && file.exists()) for (CacheListener l : list) l.onCacheAvailable(file, url, 100);
    }

    public static final class Builder {
        private final Context context;
        private long maxSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(new File(context.getCacheDir(), "video-cache"), maxSize);
        }
    }
}
