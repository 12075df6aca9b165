/*
 * Stand-in for the vendor router (com.base.router, an ARouter-like library, not served). Its route
 * table, which the real library generates from @Route annotations, is the map below; navigation()
 * starts the activity of the path with the extras as a new task.
 */
package com.base.router.launcher;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public class Router {
    private static final Map<String, String> ROUTES = Map.of(
            "/gs_cloud_storage/ArchiveManagerActivity", "com.gs.cloudstorage.archive.ArchiveManagerActivity");
    private static final Router INSTANCE = new Router();
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static final class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        public void navigation() {
            Intent intent = new Intent().setClassName(app, ROUTES.get(path))
                    .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }
}
