/*
 * Holds one mipmap resource identifier: 2131623937 is 0x7f0e0001.
 */
package app.res2;

public final class MipmapRes {

    public static final int ic_launcher_foreground = 2131623937;

}
