/*
 * Holds bitmaps by string key in an access-ordered LinkedHashMap and keeps a running byte total of
 * the stored values. The total is measured with sizeOf. After each put, trimToSize evicts the
 * least recently accessed entries until the total is back under the limit. get returns null for a
 * missing key.
 */
package com.obbedex.services.external.hex;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache {
    private Map<String, Bitmap> cache;
    private long currentSize;
    private long maxSize;

    public BitmapCache() {
        // The third argument true orders iteration from least to most recently accessed, so
        // trimToSize evicts the oldest-used entries first.
        cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f,
                true));
        currentSize = 0;
        maxSize = 1000000;

        // The limit is a quarter of the largest heap the runtime may use, e.g. a 256 MB maximum
        // heap gives a 64 MB limit.
        setMaxSize(Runtime.getRuntime().maxMemory() / 4);
    }

    private void trimToSize() {
        if (currentSize > maxSize) {
            Iterator<Map.Entry<String, Bitmap>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Bitmap> entry = iterator.next();
                Bitmap bitmap = entry.getValue();

                long size = sizeOf(bitmap);

                currentSize -= size;

                iterator.remove();
                // Stops as soon as the total fits, so only as many entries are removed as needed.
                if (currentSize <= maxSize) {
                    break;
                }
            }
        }
    }

    public long sizeOf(Bitmap value) {
        if (value == null) {
            return 0;
        }

        int bytesPerRow = value.getRowBytes();
        int height = value.getHeight();

        // Size is row stride times height, e.g. 400 rows of 1600 bytes give 640000 bytes.
        return bytesPerRow * height;
    }

    public Bitmap get(String key) {
        try {
            if (!cache.containsKey(key)) {
                return null;
            }

            return cache.get(key);
        } catch (NullPointerException ex) {
            return null;
        }
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void put(String key, Bitmap value) {
        try {
            if (cache.containsKey(key)) {
                // Subtracts the old value's size first so a replaced key is not counted twice.
                currentSize -= sizeOf(cache.get(key));
            }

            cache.put(key, value);
            currentSize += sizeOf(value);
            trimToSize();
        } catch (Throwable th) {

        }
    }
}
