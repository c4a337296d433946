/*
 * Reads and writes UTF-8 text files under a folder of the app's private files directory.
 * saveFileInfo creates the folder as needed and replaces any existing file. readFileInfo returns
 * the whole text, or an empty string when the file is missing or reading fails.
 */
package com.melvinix.app.ddrc.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 说明：在应用的文件目录中读写文本
 */
public class FileUtil {
    /**
     * 说明：读取 folder/name 的内容，文件不存在时返回空字符串
     */
    public static String readFileInfo(Context context, String folder, String name) {
        File file = new File(new File(context.getFilesDir(), folder), name);
        if (!file.exists()) {
            return "";
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks and decodes only at the end, so a multi-byte character
            // split between chunks is still decoded correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 说明：把内容保存到 folder/name
     */
    public static void saveFileInfo(Context context, String folder, String name, String text) {
        File dir = new File(context.getFilesDir(), folder);
        // mkdirs on an existing folder does nothing. If the folder can't be made, opening the file
        // throws an IOException, which is printed and not rethrown.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
