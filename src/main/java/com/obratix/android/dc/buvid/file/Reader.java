/*
 * Looks for a stored id file on external storage and decodes it into a PersistEnv. read tries four
 * places in a fixed order and returns the first one that decodes: the Documents path for filename,
 * then for commonFileName, then the per-package paths of the related apps for filename, then for
 * commonFileName. Each attempt goes through doRead, which reads the whole file and hands the bytes
 * to Decoder with crypto version 1. On any failure it logs and returns null.
 */
package com.obratix.android.dc.buvid.file;

import android.text.TextUtils;

import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Reader  {

    private static final String TAG = "biliid.reader";

    private static List<String> getRelativeApps() {
        try {
            String apps = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";
            // A non-empty related-apps string from BaseContext replaces the three built-in package
            // names; it must be a JSON array of strings.
            if (!TextUtils.isEmpty(BaseContext.getInstance().getRelativeAppsString())) {
                apps = BaseContext.getInstance().getRelativeAppsString();
            }
            JSONArray list = new JSONArray(apps);
            List<String> pkgs = new ArrayList<>();
            // At most the first five packages are used. A non-string entry or bad JSON throws, and
            // the catch returns an empty list, so no related app is searched.
            for (int i = 0; i < Math.min(list.length(), 5); i++) {
                pkgs.add((String) list.get(i));
            }
            return pkgs;
        } catch (Throwable tr) {

        }
        return new ArrayList<>();
    }

    private static PersistEnv doRead(String path, int cryptoVer){
        PersistEnv buvid = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream ins = null;
        try {
            File file = new File(path);
            ins = new FileInputStream(file);
            byte[] bytes = toByteArray(ins, baos);
            buvid = Decoder.decode(bytes, cryptoVer);
        } catch (Throwable tr) {
            LogUtils.e(TAG, "Error read from path " + path + " with " + tr.getMessage());
        } finally {
            // toByteArray has already closed both streams on success; closing them again here
            // covers the failure paths, and errors from closing are dropped.
            try {
                if (ins != null) {
                    ins.close();
                }
                baos.close();
            } catch (Throwable tr) {

            }
        }
        return buvid;
    }


    /**
     * 从公共存储中读id
      * @param fileName 公共文件名名
     */
    public static PersistEnv readCommon(String fileName){
        String path = Paths.getExternalCommonPath(fileName);
        if (path != null) {
            PersistEnv ids = doReadPublic(path);
            if (ids != null) {
                LogUtils.v("Read public env from common path " + path);
                return ids;
            }
        }
        return null;
    }

    /**
     * 从关联App中读id
     * @param fileName 文件名
     * @return id
     */
    private static PersistEnv readRelatives(String fileName){
        List<String> pkgs = getRelativeApps();
        for (String pkg : pkgs) {
            List<String> paths = Paths.getExternalPackagePaths(pkg, fileName);
            if (paths == null) {
                continue;
            }
            // For each package, the root-folder path is tried before the Documents hash-folder
            // path.
            for (String path : paths) {
                PersistEnv ids = doReadPublic(path);
                if (ids != null) {
                    LogUtils.v("Read public env from relatives path " + path + "--" + ids.buvid2);
                    return ids;
                }
            }
        }
        return null;
    }


    private static PersistEnv doReadPublic(String path){
        return doRead(path, 1);
    }

    public static PersistEnv read(String commonFileName, String filename){
        PersistEnv data = null;
        try {
            data = readCommon(filename);
        }catch (Throwable ignore){

        }

        if (data == null){
            try {
                data = readCommon(commonFileName);
            }catch (Throwable ignore){
            }

        }

        if (data == null) {
            try {
                data = readRelatives(filename);
            }catch (Throwable ignore){
            }

        }
        if (data == null) {
            try {
                data = readRelatives(commonFileName);
            }catch (Throwable ignore){

            }
        }
        return data;
    }




    private static byte[] toByteArray(InputStream in, ByteArrayOutputStream baos) throws Exception {
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        // Copies in 4 KB chunks until read returns -1; calling toByteArray after close still works
        // because closing a ByteArrayOutputStream has no effect.
        while (-1 != (n = in.read(buffer))) {
            baos.write(buffer, 0, n);
        }
        in.close();
        baos.close();
        return baos.toByteArray();
    }


}
