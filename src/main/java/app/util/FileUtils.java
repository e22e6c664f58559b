/*
 * Reads a text file into a list of trimmed lines and writes a list of lines back out, logging
 * failures through LogUtils instead of throwing them. The Charset overload of readLines only
 * forwards the charset's name to the String overload.
 */
package app.util;

import androidx.annotation.Nullable;

import app.logging.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    @Nullable
    public static List<String> readLines(String filePath, String charsetName) {
        // Stays null only if building the File throws, for example on a null path, and then the
        // method returns null instead of a list.
        List<String> lines = null;
        try {
            File filename = new File(filePath);
            lines = new ArrayList<>();
            // A missing path or a directory gives an empty list, not null, after logging an error.
            if (filename.isFile() && filename.exists()) {
                try (FileInputStream in = new FileInputStream(filename)) {
                    InputStreamReader read = new InputStreamReader(in, charsetName);
                    BufferedReader bufferedReader = new BufferedReader(read);
                    String lineTxt;
                    while ((lineTxt = bufferedReader.readLine()) != null) {
                        // Each line is trimmed, so indentation and trailing spaces are lost; if
                        // reading fails midway, the lines gathered so far are returned.
                        lines.add(lineTxt.trim());
                    }
                    read.close();
                }

            } else {
                LogUtils.error("找不到指定的文件！");
            }
        } catch (Exception e) {
            LogUtils.error("读取文件内容操作出错");
            e.printStackTrace();
        }
        if (lines != null) {
            return lines;
        }
        return null;
    }

    @Nullable
    public static List<String> readLines(String filePath, Charset charset) {
        return readLines(filePath, charset.name());
    }

    public static void writeLines(String path, List<String> lines) {
        BufferedWriter out = null;
        try {
            File file = new File(path);
            if (!file.isFile()) {
                file.createNewFile();
            }
            // FileWriter truncates any existing content, so the file is replaced rather than
            // appended to, and text is written in the platform default charset.
            out = new BufferedWriter(new FileWriter(path));
            for (String line : lines) {
                // Every line, the last included, ends with CRLF, so ["a", "b"] is written as
                // "a\r\nb\r\n"; lines must not be null, as only IOException is caught.
                out.write(line + "\r\n");
            }
            out.close();
        } catch (IOException e) {
            LogUtils.error("写入文件操作出错");
            LogUtils.logException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
