package com.obbedex.services.external.hex;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads one file on its own thread, resuming from a known size.
 */
public final class DownloadManager {
    private DownloadManager() {
    }

    public static Task create() {
        return new Task();
    }

    /**
     * What is fetched, where to, its size, and how much of it is already there.
     */
    public static final class Request {
        final String url;
        final String dir;
        final String name;
        final long size;
        final long progress;

        public Request(String url, String dir, String name, long size, long progress) {
            this.url = url;
            this.dir = dir;
            this.name = name;
            this.size = size;
            this.progress = progress;
        }
    }

    /**
     * Failure codes: 1 cancelled, 2 network, 3 no space, 4 check failed, 5 other, 6 timeout.
     */
    public interface Listener {
        void onFailed(int errCode, long received);

        void onStopped(long received);

        boolean verify(File file);

        void onCompleted(File file);

        void onProgress(long current, long total);
    }

    public static final class Task {
        private Listener listener;
        private volatile int stop;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void pause() {
            stop = 2;
        }

        public void cancel() {
            stop = 1;
        }

        public void download(final Request request) {
            stop = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetch(request);
                }
            }, "mumu-download").start();
        }

        private void fetch(Request request) {
            File dir = new File(request.dir);
            File file = new File(dir, request.name);
            long received = request.progress;
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    fail(3, received);
                    return;
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (received > 0) conn.setRequestProperty("Range", "bytes=" + received + "-");
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) received = 0;
                try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(received);
                    out.seek(received);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (stop != 0) {
                            if (stop == 1) fail(1, received);
                            else if (listener != null) listener.onStopped(received);
                            return;
                        }
                        out.write(buf, 0, n);
                        received += n;
                        if (listener != null) listener.onProgress(received, request.size);
                    }
                }
            } catch (SocketTimeoutException e) {
                fail(6, received);
                return;
            } catch (Exception e) {
                fail(2, received);
                return;
            }
            if (listener == null) return;
            if (listener.verify(file)) {
                listener.onCompleted(file);
            } else {
                fail(4, received);
            }
        }

        private void fail(int code, long received) {
            if (listener != null) listener.onFailed(code, received);
        }
    }
}
