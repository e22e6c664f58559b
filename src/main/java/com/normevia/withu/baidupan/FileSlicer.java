/*
 * Cuts a file into consecutive pieces of at most cutSize bytes, each written as index.tmp in a
 * per-file directory under the temp dir, and returns their paths in order. splitFile clears that
 * directory, rounds the piece count up, and calls writeSlice for each piece, using the offset each
 * call reaches as the next call's start. Any exception is printed, and the paths gathered so far
 * are returned.
 */
package com.normevia.withu.baidupan;

import app.config2.StoragePathsKt;
import app.util.FileUtils2;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class FileSlicer {
    //记录每一个分割了的文件数据模型
    public static ArrayList<String> splitFile(String articlePath, long cutSize) {
        FileUtils2.delete(sliceDir(articlePath));
        ArrayList<String> paths = new ArrayList<>();

        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(new File(articlePath), "r");
            //文件总长度
            long spacLength = randomAccessFile.length();
            randomAccessFile.close();

            //总共有多少分文件
            long sliceCount = 0;
            //每一个item的起始位置（每一个分割文件都是从哪开始写起的）

            if (spacLength % cutSize == 0) {
                sliceCount = spacLength / cutSize;
            } else {
                sliceCount = spacLength / cutSize + 1;
            }

            long offset = 0;
            // Writes every piece but the last, ending at cutSize*(i+1): for 2500 bytes, pieces 0
            // and 1 cover 0..1000 and 1000..2000.
            for (int i = 0; i < sliceCount - 1; i++) {
                Slice slice = writeSlice(articlePath, i, offset, cutSize * (i + 1));
                offset = slice.offset;
                paths.add(slice.path);
            }

            //写最后一个文件
            if (spacLength - offset > 0) {
                Slice slice = writeSlice(articlePath, sliceCount - 1, offset, spacLength);

                paths.add(slice.path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    public static String sliceDir(String path) {
        return StoragePathsKt.getTempDir() + FileUtils2.getFileName(path) + "_slice_files" + File.separator;
    }

    /**
     * Copies chunks of up to 1024 bytes from begin until the pointer reaches end or the file
     * ends. The returned offset does not exceed end, and it is 0 if copying fails.
     */
    public static Slice writeSlice(String path, long index, long begin, long end) {
        long offset = 0;
        String slicePath = sliceDir(path) + index + ".tmp";
        FileUtils2.createFileIfNotExists(FileUtils2.getFileByPath(slicePath));
        try {

            RandomAccessFile randomAccessFile = new RandomAccessFile(new File(path), "r");
            // Mode rw does not truncate an existing file, so bytes beyond what is written here
            // would remain in it.
            RandomAccessFile sliceFiles = new RandomAccessFile(new File(slicePath), "rw");
            byte[] bytes = new byte[1024];
            int len;
            randomAccessFile.seek(begin);

            while (randomAccessFile.getFilePointer() < end) {
                if ((len = randomAccessFile.read(bytes, 0, (int) Math.min(bytes.length, end - randomAccessFile.getFilePointer()))) != -1) {
                    sliceFiles.write(bytes, 0, len);
                } else {
                    break;
                }
            }
            offset = randomAccessFile.getFilePointer();
            randomAccessFile.close();
            sliceFiles.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Slice(offset, slicePath);
    }
}
