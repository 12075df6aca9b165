package com.obbedex.services.external.hex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base for stores that encrypt their own values. Every encrypt or decrypt call fetches the key
 * from CipherUtil with the stored context.
 */
public abstract class CipherDatabase<T> {

    private Context context;
    private DatabaseHelper dbHelper;

    public CipherDatabase(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.context = context;
    }

    public SQLiteDatabase getReadableDb() {
        return this.dbHelper.getReadableDatabase();
    }

    public byte[] encrypt(byte[] data) {
        return CipherUtil.encrypt(data, CipherUtil.getKey(this.context));
    }

    public SQLiteDatabase getWritableDb() {
        return this.dbHelper.getWritableDatabase();
    }

    public byte[] decrypt(byte[] data) {
        return CipherUtil.decrypt(data, CipherUtil.getKey(this.context));
    }
}
