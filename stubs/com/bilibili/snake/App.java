/*
 * Temporary stand-in for the project's own Application, src/main/java/com/bilibili/snake/App.java,
 * which stays out of this build until the libraries it needs are in: only the two static calls
 * ASdk makes, which here only log. Delete this file when App comes into the build.
 */
package com.bilibili.snake;

import android.util.Log;

public class App {
    public static void buglyInit() {
        Log.i("App：", "buglyInit: no App in the build yet");
    }

    public static void setBuglyUID(String uid) {
        Log.i("App：", "setBuglyUID: no App in the build yet: " + uid);
    }
}
