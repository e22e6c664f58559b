package com.evtaza.app;

/**
 * The addresses the image loader takes: "res://" and a drawable id, "asset://" and an asset name,
 * or "file://" and a path.
 */
public final class FilePaths {

    private static final String SEPARATOR = "://";

    private FilePaths() {
    }

    public static String fromResource(int id) {
        return "res" + SEPARATOR + id;
    }

    /** A path as a file address; an address that already has a scheme, or null, is kept. */
    public static String fromPath(String path) {
        if (path == null || path.contains(SEPARATOR)) {
            return path;
        }
        return "file" + SEPARATOR + path;
    }

    /** The scheme of an address, or "" when it has none. */
    public static String getScheme(String url) {
        int end = url.indexOf(SEPARATOR);
        return end < 0 ? "" : url.substring(0, end);
    }

    /** The address without its scheme. */
    public static String stripScheme(String url) {
        int end = url.indexOf(SEPARATOR);
        return end < 0 ? url : url.substring(end + SEPARATOR.length());
    }

    /** The text after the last dot of the name, or "" when there is none. */
    public static String getExtension(String url) {
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        return dot > slash ? url.substring(dot + 1) : "";
    }
}
