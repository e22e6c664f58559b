/*
 * Three mipmap int constants, 2131623936 to 2131623938, consecutive in name order.
 */
package app.res.ids;

/**
 * Mipmap resource ids.
 */
public final class MipmapIds {
	public static final int ic_launcher = 2131623936;
	public static final int ic_launcher_foreground = 2131623937;
	public static final int ic_share_icon = 2131623938;
}
