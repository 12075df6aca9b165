/*
 * Holds in memory the ids loaded once from ExternalStorage, behind a read-write lock so getters
 * can run together while load and the setters run alone. sStorageLoaded makes later init calls
 * return without reading storage again.
 */
package com.obratix.android.dc.buvid.file;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ExternalStorageCache {

    private static ReadWriteLock sLock = new ReentrantReadWriteLock();
    private static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);
    /**
     * Becomes null when the storage load finds nothing; the getters then return "" and the setters
     * create a fresh PersistEnv.
     */
    private static PersistEnv sContent = new PersistEnv();

    /**
     * True only when the storage load returned a PersistEnv.
     */
    private static boolean sHasPersistEnv = false;

    public static String getBuvid() {
        sLock.readLock().lock();
        try {
            return sContent == null ? "" : sContent.buvid;
        } finally {
            sLock.readLock().unlock();
        }
    }


    public static String getBuvid2(){
        sLock.readLock().lock();
        try {
            return sContent == null ? "" : sContent.buvid2;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static boolean hasPersistEnv(){
        sLock.readLock().lock();
        try {
            return sHasPersistEnv;
        } finally {
            sLock.readLock().unlock();
        }
    }

    private static void load() {
        if (sStorageLoaded.get()){
            return;
        }
        loadSync();
    }

    private static void loadSync(){
        // The storage read happens before the write lock is taken, so the lock is held only while
        // the fields are swapped.
        if (sStorageLoaded.get()){
            return;
        }
        final PersistEnv env = ExternalStorage.load();
        sLock.writeLock().lock();
        try {
            if (env!=null){
                sContent = env;
                sHasPersistEnv = true;
            }else {
                sContent = null;
                sHasPersistEnv = false;
            }
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }



    }

    public static void setBuvid(String newBuvid){
        sLock.writeLock().lock();
        try {
            if (sContent == null) {
                sContent = new PersistEnv();
            }
            // Changes only the in-memory copy; nothing here writes it back to storage.
            sContent.buvid = newBuvid;
        } finally {
            sLock.writeLock().unlock();
        }
    }


    public static void setBuvid2(String newBuvid2){
        sLock.writeLock().lock();
        try {
            if (sContent == null) {
                sContent = new PersistEnv();
            }
            sContent.buvid2 = newBuvid2;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static void init(){
        load();
    }
}
