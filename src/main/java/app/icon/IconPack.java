/*
 * Loads an installed icon pack's appfilter definitions and uses them to produce themed icons for
 * other apps. loadAppFilter reads the pack's appfilter XML, from a compiled xml resource or else
 * the assets file, and fills a component-to-drawable map along with the background, mask, overlay
 * and scale settings. getIconDrawable and getIconBitmap call it on first use. They resolve a
 * target app's launch component, then try the mapped drawable, then a drawable named after the
 * component. For bitmaps they fall back to composeIcon, which draws the app's own icon onto a
 * randomly chosen pack background. The shared resources field is set by loadAppFilter, or by a
 * lookup when still null, and loadBitmap and loadDrawable resolve names against it.
 */
package app.icon;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.StringUtils;

import com.evtaza.app.context.AppMasterProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class IconPack {
	/**
	 * Counts distinct components added to componentMap; repeated components are not counted.
	 */
	private int itemCount;
	/**
	 * Set only when a parse attempt finishes without an exception, so a failed load is retried on
	 * the next lookup.
	 */
	private boolean loaded = false;
	public String packageName;
	public String label;
	public Drawable icon;
	/**
	 * Maps each appfilter item's component attribute to its drawable name; the first item for a
	 * component wins.
	 */
	private HashMap<String, String> componentMap=new HashMap<String, String>();
	/**
	 * Distinct drawable names, kept in appfilter order.
	 */
	private List<String> drawableNames=new ArrayList<String>();
	/**
	 * Backgrounds decoded from iconback img attributes; composeIcon picks one at random, and an
	 * empty list makes it return the icon untouched.
	 */
	private List<Bitmap> iconBacks = new ArrayList<Bitmap>();
	private Bitmap iconMask = null;
	private Bitmap iconUpon = null;
	/**
	 * Fraction of the background size that an oversized app icon is scaled to; stays 1.0 unless a
	 * scale element sets it.
	 */
	private float scaleFactor = 1.0f;
	Resources resources = null;

	/**
	 * Builds a bitmap the size of a random background by drawing the background, then the centred
	 * app icon, then the mask (or the background's alpha), then the overlay. Returns null for a
	 * null or recycled input; packageName is not read.
	 */
	private Bitmap composeIcon(String packageName, Bitmap bitmap) {
		// 图片合成
		if(null!=bitmap && !bitmap.isRecycled()){
			if (iconBacks.size() == 0)
				return bitmap;
			// create a bitmap for the result
			Bitmap result = null;
			// A new Random on each call, so the same app may get a different background each time.
			int index = new Random().nextInt(iconBacks.size());
			Bitmap iconBack = iconBacks.get(index);
			result = Bitmap.createBitmap(iconBack.getWidth(),
					iconBack.getHeight(), Bitmap.Config.ARGB_8888);
			// create a canvas for drawing
			Canvas mCanvas = new Canvas(result);
	
			// draw the background first
			mCanvas.drawBitmap(iconBack, 0, 0, null);
	
			// Only icons larger than the background in either dimension are scaled, to background
			// size times scaleFactor; e.g. a 192x192 icon on a 144x144 background with factor 0.8
			// becomes 115x115, truncated from 115.2.
			if (bitmap.getWidth() > iconBack.getWidth()
					|| bitmap.getHeight() > iconBack.getHeight()) {
				bitmap = Bitmap.createScaledBitmap(bitmap,
						(int) (iconBack.getWidth() * scaleFactor),
						(int) (iconBack.getHeight() * scaleFactor), false);
			}else{
				// Smaller icons are copied at their own size and centred, never enlarged.
				bitmap = Bitmap.createBitmap(bitmap);
			}
	
			// draw the scaled bitmap with mask
			if (iconMask != null) {
				// The mask is redrawn into a full-size ARGB bitmap so it lines up with the result
				// at the origin.
				Bitmap mutableMask = Bitmap.createBitmap(iconBack.getWidth(),
						iconBack.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas maskCanvas = new Canvas(mutableMask);
				maskCanvas.drawBitmap(iconMask, 0, 0, new Paint());
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// DST_OUT erases the result wherever the mask is opaque, so the mask must be drawn
				// after the icon to cut icon and background together.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				if (bitmap != null)
					mCanvas.drawBitmap(bitmap, (iconBack.getWidth() - bitmap
							.getWidth()) / 2,
							(iconBack.getHeight() - bitmap.getHeight()) / 2,
							null);
				mCanvas.drawBitmap(mutableMask, 0, 0, paint);
				paint.setXfermode(null);
			} else {
				Bitmap mutableMask = Bitmap.createBitmap(iconBack.getWidth(),
						iconBack.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas maskCanvas = new Canvas(mutableMask);
				maskCanvas.drawBitmap(iconBack, 0, 0, new Paint());
	
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// With no mask the background serves as one; DST_IN keeps only pixels where the
				// background is opaque, trimming the icon to the background's outline.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				if (bitmap != null)
					mCanvas.drawBitmap(bitmap, (iconBack.getWidth() - bitmap
							.getWidth()) / 2,
							(iconBack.getHeight() - bitmap.getHeight()) / 2,
							null);
				mCanvas.drawBitmap(mutableMask, 0, 0, paint);
				paint.setXfermode(null);
	
			}
	
			// paste the front ontop
			if (iconUpon != null)
				mCanvas.drawBitmap(iconUpon, 0, 0, null);
	
			return result;
		}else{
			return null;
		}
	}

	/**
	 * Returns the pack's drawable for the app's launch component, or the passed drawable when the
	 * pack has none; returns null when the app has no launch intent or no Resources could be
	 * obtained.
	 */
	public Drawable getIconDrawable(String packName, Drawable bitmap) {
		if (!loaded)
			loadAppFilter();
		PackageManager pkgMgr = AppMasterProxy.getInstance().getContext()
				.getPackageManager();
		// If nothing is cached yet, the target app's own Resources are stored here and kept for
		// later calls.
		if (resources == null) {
			try {
				resources = pkgMgr.getResourcesForApplication(packName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if (resources == null)
			return null;

		if (pkgMgr.getLaunchIntentForPackage(packName) != null) {
			Intent intent = pkgMgr.getLaunchIntentForPackage(packName);
			ComponentName cn = intent == null ? null : intent.getComponent();
			// ComponentName.toString() gives the form ComponentInfo{package/class}, which must
			// equal an appfilter component attribute exactly to hit the map.
			String iconName = cn == null ? null : cn.toString();
			String drawableName = componentMap.get(iconName);
			if (drawableName!=null) {
				return loadDrawable(drawableName);
			} 
			if (iconName != null) {
				// Derives a drawable name from the text between the braces; e.g.
				// ComponentInfo{com.example/com.example.Main} becomes
				// com_example_com_example_main.
				int resid = iconName.indexOf("{") + 1;
				int endid = iconName.indexOf("}", resid);
				// Skips an empty or missing brace pair; if no opening brace exists, resid is 0 and
				// the name is taken from the start.
				if (endid > resid) {
					String iconResource = iconName
							.substring(resid, endid)
							.toLowerCase(Locale.getDefault())
							.replace(".", "_").replace("/", "_");
					// Looked up under the pack's packageName, so only drawables shipped by the
					// icon pack qualify.
					if (resources.getIdentifier(iconResource, "drawable",
							packageName) > 0) {
						return loadDrawable(iconResource);
					}
				}
			}
			return bitmap;
		}

		return null;
	}

	public List<String> getDrawableNames() {
		return drawableNames;
	}

	/**
	 * Same lookup as getIconDrawable, but every miss after the launch-intent check falls back to
	 * composeIcon with the passed bitmap.
	 */
	public Bitmap getIconBitmap(String packName, Bitmap bitmap) {
		if (!loaded)
			loadAppFilter();
		PackageManager pkgMgr = AppMasterProxy.getInstance().getContext()
				.getPackageManager();
		if (resources == null) {
			try {
				resources = pkgMgr.getResourcesForApplication(packName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if (resources == null)
			return null;

		if (pkgMgr.getLaunchIntentForPackage(packName) != null) {
			Intent intent = pkgMgr.getLaunchIntentForPackage(packName);
			ComponentName cn = intent == null ? null : intent.getComponent();
			String iconName = cn == null ? null : cn.toString();
			String drawableName = componentMap.get(iconName);
			if (drawableName!=null) {
				// loadBitmap gives null for unknown names and for drawables that are not
				// BitmapDrawable, so those also get a composed icon.
				Bitmap bitmap2 = loadBitmap(drawableName);
				if(null==bitmap2){
					bitmap2 = composeIcon(packName, bitmap);
				}
				return bitmap2;
			} 
			if (iconName != null) {
				int resid = iconName.indexOf("{") + 1;
				int endid = iconName.indexOf("}", resid);
				if (endid > resid) {
					String iconResource = iconName
							.substring(resid, endid)
							.toLowerCase(Locale.getDefault())
							.replace(".", "_").replace("/", "_");
					if(resources.getIdentifier(iconResource, "drawable", packageName)>0){
						Bitmap bitmap2 = loadBitmap(iconResource);
						return bitmap2 != null ? bitmap2 : composeIcon(packName, bitmap);
					}else{
						return composeIcon(packName,bitmap);
					}
				}
			}
			return composeIcon(packName,bitmap);
		}
		return null;
	}

	/**
	 * Replaces resources with the pack's own and parses its appfilter into the existing
	 * collections; a repeated call appends backgrounds again and keeps earlier map entries.
	 */
	public void loadAppFilter() {
		PackageManager pack = AppMasterProxy.getInstance().getContext()
				.getPackageManager();
		XmlPullParser appfilter = null;
		InputStream appfilterStream = null;
		try {
			resources = pack.getResourcesForApplication(packageName);
			if(resources == null)
				return;
			// A compiled res/xml appfilter resource takes priority over assets/appfilter.xml.
			int id = resources.getIdentifier("appfilter", "xml", packageName);
			if (id > 0) {
				appfilter = resources.getXml(id);
			} else {
				try {
					appfilterStream = resources.getAssets().open(
							"appfilter.xml");
					XmlPullParserFactory factory = XmlPullParserFactory
							.newInstance();
					factory.setNamespaceAware(true);
					appfilter = factory.newPullParser();
					appfilter.setInput(appfilterStream, "utf-8");
				} catch (IOException e) {
					// A missing asset leaves the parser null; loaded is still set, so the pack
					// acts as if it has no definitions.
					appfilter = null;
				}
			}
			if (appfilter != null) {
				int eventType = appfilter.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if (appfilter.getName().equals("iconback")) {
							// Every attribute whose name starts with img, such as img1 or img2,
							// adds a background; any that fail to load are skipped.
							for (int i = 0; i < appfilter.getAttributeCount(); i++) {
								if (appfilter.getAttributeName(i).startsWith(
										"img")) {
									Bitmap bitmap = loadBitmap(appfilter
											.getAttributeValue(i));
									if (bitmap != null)
										iconBacks.add(bitmap);
								}
							}
						} else if (appfilter.getName().equals("iconmask")) {
							// For mask and overlay, only a first attribute named exactly img1 is
							// read.
							if (appfilter.getAttributeCount() > 0
									&& appfilter.getAttributeName(0).equals(
											"img1"))
								iconMask = loadBitmap(appfilter
										.getAttributeValue(0));
						} else if (appfilter.getName().equals("iconupon")) {
							if (appfilter.getAttributeCount() > 0
									&& appfilter.getAttributeName(0).equals(
											"img1"))
								iconUpon = loadBitmap(appfilter
										.getAttributeValue(0));
						} else if (appfilter.getName().equals("scale")) {
							// A non-numeric factor makes Float.valueOf throw
							// NumberFormatException, which no catch block here handles, so it
							// leaves the method.
							if (appfilter.getAttributeCount() > 0
									&& appfilter.getAttributeName(0).equals(
											"factor"))
								scaleFactor = Float.valueOf(appfilter
										.getAttributeValue(0));
						} else if (appfilter.getName().equals("item")) {
							String component = null;
							String drawable = null;
							for (int i = 0; i < appfilter.getAttributeCount(); i++) {
								if (appfilter.getAttributeName(i).equals(
										"component"))
									component = appfilter.getAttributeValue(i);
								else if (appfilter.getAttributeName(i).equals(
										"drawable"))
									drawable = appfilter.getAttributeValue(i);
							}
							// An item without a component attribute is stored under a null key,
							// which HashMap allows; only the first such item is kept.
							if (!componentMap.containsKey(component)) {
								componentMap.put(component, drawable);
								if (!drawableNames.contains(drawable)) {
									drawableNames.add(drawable);
								}
								itemCount++;
							}
						}
					}
					// Advances to the next parse event; text and end tags pass through unhandled.
					eventType = appfilter.next();
				}
			}
			loaded = true;
		} catch (PackageManager.NameNotFoundException e) {
		} catch (XmlPullParserException e) {
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// Only a resource-backed parser is closed here; the asset stream is closed on its own
			// below.
			if (appfilter instanceof XmlResourceParser)
				((XmlResourceParser) appfilter).close();
			if (appfilterStream != null) {
				try {
					appfilterStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Packs compare by packageName; when isNullString reports it, equals is false even against the
	 * same instance.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof IconPack){
			if(!StringUtils.isNullString(packageName)){
				return packageName.equals(((IconPack)o).packageName);
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes packageName alone, matching equals.
		return packageName == null ? 0 : packageName.hashCode();
	}

	/**
	 * Resolves a drawable name within the pack and returns the BitmapDrawable's own bitmap, not a
	 * copy; returns null for unknown names, load errors or other drawable types.
	 */
	public Bitmap loadBitmap(String drawableName) {
		if (resources == null)
			return null;
		Bitmap bitmap = null;
		int id = resources.getIdentifier(drawableName, "drawable", packageName);
		if (id > 0) {
			Drawable d = null;
			try {
				d = resources.getDrawable(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (d instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) d;
				bitmap = bd.getBitmap();
			}
		}
		return bitmap;
	}
	/**
	 * Like loadBitmap but returns any drawable type; null arguments or any exception yield null.
	 */
	public Drawable loadDrawable(String drawableName){
		try {
			if(resources ==null || drawableName==null || packageName==null)
				return null;
			int id = resources.getIdentifier(drawableName, "drawable", packageName);
			if (id > 0) {
				try {
					return resources.getDrawable(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
