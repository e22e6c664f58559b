/*
 * Holds the end offset a slice write reached and the slice file's path.
 */
package com.normevia.withu.baidupan;

/**
 * 被切割了的数据文件
 */
public class Slice {
    public long offset;
    public String path;

    public Slice(long off, String p) {
        offset = off;
        path = p;
    }
}
