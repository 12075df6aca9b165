/*
 * Stand-in for OpenCV's loader (org.opencv, native, not served): there is no native library to load.
 */
package org.opencv;

public class OpenCV {
    public static void initOpenCV() {
    }
}
