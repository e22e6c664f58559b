/*
 * Finds installed icon packs by querying activities for a fixed set of theme intent actions,
 * caching one IconPack per package name in discovery order. getInstance lazily creates a single
 * shared manager, and clearCache drops it together with its cache so the next call starts fresh.
 */
package app.icon;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.evtaza.app.context.AppMasterProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IconPackManager {
	private LinkedHashMap<String, IconPack> cache = null;
	private static IconPackManager instance;
	/**
	 * Queried in order; a package matching several actions is kept once, with its later IconPack
	 * replacing the earlier one at the same position.
	 */
	private static final String[] THEME_ACTIONS = {
		    "com.fede.launcher.THEME_ICONPACK",
		    "com.anddoes.launcher.THEME",
		    "com.teslacoilsw.launcher.THEME",
		    "com.gau.go.launcherex.theme",
		    "org.adw.launcher.THEMES",
		    "org.adw.launcher.icons.ACTION_PICK_ICON"
		};
	
	public static IconPackManager getInstance() {
		if(instance==null){
			instance = new IconPackManager();
		}
		return instance;
	}
	public static void clearCache(){
		if(null!=instance){
			if(null!=instance.cache)
				instance.cache.clear();
			instance.cache=null;
			instance=null;
		}
	}
	
	/**
	 * The reload flag has no effect here: loadIconPacks runs only when no cache exists, and then
	 * it loads anyway.
	 */
	public ArrayList<IconPack> getIconPacks(boolean reload) {
		if(cache==null)
			cache = loadIconPacks(reload);
		ArrayList<IconPack> themes = new ArrayList<IconPack>();
		for (Map.Entry<String, IconPack> e : cache.entrySet()) {
			if (e.getValue() == null)
				continue;
			themes.add(e.getValue());
		}
		return themes;
	}
	
	
	public LinkedHashMap<String, IconPack> loadIconPacks(boolean reload) {
		// Builds a new map, so IconPack objects from earlier calls, with any appfilter data they
		// loaded, are dropped.
		if (cache == null || reload) {
			cache = new LinkedHashMap<String, IconPack>();
			PackageManager pm = AppMasterProxy.getInstance().getContext()
					.getPackageManager();
			for (String action : THEME_ACTIONS) {
				Intent i = new Intent(action);
				List<ResolveInfo> r = pm.queryIntentActivities(i, PackageManager.GET_META_DATA);
				for (ResolveInfo info : r) {
					IconPack theme = new IconPack();
					theme.packageName = info.activityInfo.packageName;
					theme.label = info.loadLabel(pm).toString();
					// Label and icon come from the matched activity; the appfilter is parsed
					// later, on the first icon lookup.
					theme.icon = info.loadIcon(pm);
					cache.put(info.activityInfo.packageName, theme);
				}
			}
		}
		return cache;
	}
}
