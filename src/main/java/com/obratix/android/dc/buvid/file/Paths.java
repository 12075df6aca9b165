/*
 * Builds candidate file paths on shared external storage for a given file name. The common path is
 * in the public Documents folder. For each package name there are two more: one under a folder
 * named after the package at the storage root, and one under Documents in a folder named by the
 * package name's hash code. Every path builder returns null when storage is not mounted or an
 * exception occurs. Each creates a missing folder before returning, so looking up a path can
 * create directories.
 */
package com.obratix.android.dc.buvid.file;

import android.os.Environment;

import com.android.data.sdk.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Paths {

    private static final String TAG = "biliid.fileutils";

    /**
     * 得到存储卡上的所有App数据储存路径
     * {外部存储根目录}/{packageName}/fileName
     * /Documents/{String.valueOf(packageName.hashCode())}/fileName
     *
     * @param packageName 包名
     * @param fileName    文件名
     * @return 可能存在buvid的路径
     */
    public static List<String> getExternalPackagePaths(String packageName, String fileName){
        try {
            if (!checkExternalStorage()){
                return null;
            }
            List<String> paths = new ArrayList<>();
            paths.add(getPackagePath(packageName, fileName));
            // The hash folder is String.valueOf(packageName.hashCode()); for example, "abc" gives
            // folder "96354", and a negative hash keeps its minus sign in the name.
            paths.add(getDocumentsPath(packageName, fileName));
            return paths;
        } catch (Exception ignore){

        }
        return null;
    }


    /**
     * 得到存储卡上的通用路径
     * /Documents/fileName
     *  @param fileName 文件名
     * @return 可能存在 fileName 的路径
     */
    public static String getExternalCommonPath(String fileName){
        try {
            if (!checkExternalStorage()){
                return null;
            }
            File documentsRootFile = getDocumentsRootFile();
            return getFilePathInDir(documentsRootFile, fileName);
        }catch (Exception ignore){
        }
        return null;
    }

    private static File getDocumentsRootFile(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * 检查外部文件是否存在
     * @param filePath 文件路径
     * @return 存在
     */
    public static boolean filePathExist(String filePath){

        try {
            File file = new File(filePath);
            // A null path makes the File constructor throw, which is reported as false.
            return file.exists();
        }catch (Exception e){
            return false;
        }

    }

    private static boolean checkExternalStorage(){
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }



    private static String getPackagePath(String packageName, String fileName){
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + packageName);
        return getFilePathInDir(file, fileName);
    }

    private static String getDocumentsPath(String packageName, String fileName){
        File documentsRootFile= getDocumentsRootFile();
        File dirFile = new File(documentsRootFile, String.valueOf(packageName.hashCode()));
        return getFilePathInDir(dirFile, fileName);
    }


    private static String getFilePathInDir(File dir, String fileName){
        if (dir == null){
            return null;
        }
        // A folder that cannot be created makes the whole path null rather than pointing at a
        // missing directory.
        if (!dir.exists() && !dir.mkdirs()){
            return null;
        }
        return new StringBuilder()
                .append(dir.getAbsolutePath())
                .append(File.separator)
                .append(fileName)
                .toString();
    }



    public static void deleteExternalFilePaths(List<String> paths){
        if (paths == null){
            return;
        }
        for (String path: paths){
            try {
                // File.delete reports failure by returning false, which is ignored here; only
                // thrown exceptions, such as from a null entry, are logged.
                new File(path).delete();
            }catch (Exception ex){
                LogUtils.e(TAG, "Error delete path " + path + " with " + ex.getMessage());
            }
        }

    }
}
