/*
 * File helpers for the app's private files directory and other paths: creating directories and
 * files on demand, appending lines to a text log, reading a txt file into a string, and deleting a
 * file or a whole directory tree. getFileInFilesDir and writeLog build on createFile, which calls
 * createDir first. deletePath hands files to deleteFile and directories to the recursive
 * deleteDir. createDir, createFile, writeLog and readTextFile catch their own exceptions and
 * report failure through a log line, a null or an empty string.
 */
package u401vu419fvottu3bduu3183u4240.u401vu3186ulu317du265u25bctu317du3187.tu255u4240spu317biu419u3bdumu401v.tu255u4240spu317biu419u3bdumu401v.u419vu3187b.u419vu3187b;

import android.content.Context;
import android.util.Log;

import com.qq.e.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class FileUtils {
    /**
     * 获取文件
     *
     * @param context   上下文
     * @param sFileName 文件名
     */
    public static File getFileInFilesDir(Context context, String sFileName) {
        return createFile(context.getFilesDir().getPath(), sFileName);
    }

    /**
     * 删除文件或文件夹
     *
     * @param sPath 要删除的目录或文件
     * @return true: 删除成功
     */
    public static boolean deletePath(String sPath) {
        File file = new File(sPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(sPath);
        } else {
            return deleteDir(sPath);
        }
    }

    /**
     * 写入内容到 TXT 中
     *
     * @param fileName 文件名前缀
     * @param message  写入的内容
     * @return 文件的绝对路径，失败时为 null
     */
    public static String writeLog(Context context, long fileName, String message) {
        String path = context.getFilesDir().getPath();
        // For fileName 42 the log goes to the files directory plus "/42-", the app name and
        // ".txt". The leading slash lets the same string serve both as createFile's child name and
        // as the tail of filePath.
        String fileNameNew = "/" + fileName + "-" + context.getResources().getString(R.string.app_name) + ".txt";
        Log.e("file path ", path + fileNameNew);
        createFile(path, fileNameNew);
        String filePath = path + fileNameNew;
        String newMessage = message + "\r\n";
        try {
            File file = new File(filePath);
            //如果文件不存在
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + filePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // In "rwd" mode each write goes through to storage, and seeking to the current length
            // makes the write an append. getBytes uses the platform charset, which is UTF-8 on
            // Android.
            RandomAccessFile newMessageFile = new RandomAccessFile(file, "rwd");
            newMessageFile.seek(file.length());
            newMessageFile.write(newMessage.getBytes());
            newMessageFile.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
        return null;
    }

    /**
     * 读txt文件
     *
     * @param file 文件
     */
    public static String readTextFile(File file) {
        String resultString = "";
        // Directories and names not ending in "txt" yield an empty string, as does a missing file
        // through the caught FileNotFoundException.
        if (!file.isDirectory() && file.getName().endsWith("txt")) {
            try {
                InputStream is = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line; // 用来保存每行读取的内容
                line = br.readLine(); // 读取第一行
                while (line != null) { // 如果 line 为空说明读完了
                    // readLine drops the "\r\n" that writeLog adds, so every line here ends in a
                    // single "\n", including the last one.
                    resultString += line + "\n"; // 将读到的内容添加到 buffer 中
                    line = br.readLine(); // 读取下一行
                }
                is.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return resultString;
    }

    /**
     * 创建文件（文件夹存在）
     */
    public static File createFile(String sPath, String sFileName) {
        //平时如果出现找不到文件夹 则先判断文件是否存在，在则判断文件夹是否存在，文件夹不存在则先创建文件夹
        createDir(sPath);
        // createDir uses mkdir, so when sPath's parent is also missing the directory is not made.
        // createNewFile then throws, and the File returned does not exist. The result is null only
        // when constructing the File threw.
        File file = null;
        try {
            file = new File(sPath, sFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建目录
     */
    public static void createDir(String sPath) {
        try {
            File file = new File(sPath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * 访问截取到本地的图片
     */
    public static File getPicFile(Context context) {
        // Only builds the path; the file is neither checked nor created.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    // 删除文件夹和文件夹里面的文件
    public static boolean deleteDir(String sPath) {
        String dirPath = sPath;
        if (!dirPath.endsWith(File.separator))
            dirPath = sPath + File.separator;
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory())
            return false;
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Stops at the first entry that cannot be deleted, leaving the rest in place and returning
        // false.
        for (int i = 0; i < files.length; i++) {

            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDir(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }

        if (!flag)
            return false;

        // Runs last because File.delete fails on a directory that still has entries.
        return dirFile.delete();
    }

    // 删除文件
    public static boolean deleteFile(String sPath) {
        File file = new File(sPath);

        // Returns false for a directory or a missing path.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
