package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.normevia.launcher.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private static final Class<?>[] HOLDERS = {
            app.res.ids.ArrayRes2.class, app.res.ids.DrawableIds.class, app.res.ids.MenuIds.class,
            app.res.ids.MipmapIds.class, app.res.ids.StringResources.class, app.res.ids.ViewIds.class,
            ColorRes2.class, DrawableRes2.class, StringRes2.class, app.res.drawable.DrawableResources.class,
            app.res2.ArrayIds.class, app.res2.DrawableIds.class, app.res2.MenuRes.class,
            app.res2.MipmapRes.class, app.res2.StringIds.class, app.res3.StringResources.class,
            app.resources.StringResources.class, com.evvolor.minipay.DrawableIds.class,
            com.evvolor.minipay.StringResIds.class};

    @Test
    public void theNumbersTheCodeHoldsNameTheSameResourcesAsR() throws Exception {
        Map<Integer, Class<?>> types = new HashMap<>();
        types.put(0x03, R.array.class);
        types.put(0x08, R.drawable.class);
        types.put(0x09, R.id.class);
        types.put(0x0d, R.menu.class);
        types.put(0x0e, R.mipmap.class);
        types.put(0x11, R.string.class);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> holder : HOLDERS) {
            for (Field field : holder.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                Field declared = field(types.get((id >> 16) & 0xff), field.getName());
                if (declared == null) continue;
                assertEquals(holder.getSimpleName() + "." + field.getName(), id, declared.getInt(null));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                checked++;
            }
        }
        assertTrue(checked > 1000);
    }

    private static Field field(Class<?> type, String name) {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
