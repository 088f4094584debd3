/*
 * Holds the app-wide day or night skin and applies it to views. ReadingConfig calls switchSkin to
 * store the application context and the mode. applySkin then walks a view tree, and each view
 * whose String tag names an attribute registered through addAttr is restyled by that SkinAttr. The
 * attributes look their resources up through ResourceManager, which swaps in a _night variant by
 * night. ResourceManager reads the context that switchSkin stores, so switchSkin must run before
 * any lookup.
 */
package com.belrerel.news.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.belrerel.news.skin.attr.SkinAttr;

import java.util.HashMap;
import java.util.Map;

/** 皮肤管理：日间与夜间资源 */
public class ThemeManager {

    private static final ThemeManager instance = new ThemeManager();

    /**
     * Keyed by the tag string that views carry; registering a name again replaces the earlier
     * attribute.
     */
    private final Map<String, SkinAttr> attrs = new HashMap<>();
    private final ResourceManager resourceManager = new ResourceManager();
    private Context context;
    private boolean night;

    public static ThemeManager getInstance() {
        return instance;
    }

    public void addAttr(String name, SkinAttr attr) {
        attrs.put(name, attr);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /**
     * Picks the app's night or day resources; ReadingConfig calls this at start and on each switch.
     */
    public void switchSkin(Context context, boolean night) {
        this.context = context.getApplicationContext();
        this.night = night;
    }

    /**
     * A view takes part in the skin by naming a registered attribute in its tag.
     */
    public void applySkin(View view, boolean recursive) {
        // A view with no tag, or a tag that is not a String, is left as it is, but its children
        // are still visited when recursive is true.
        SkinAttr attr = view.getTag() instanceof String ? attrs.get(view.getTag()) : null;
        if (attr != null) {
            attr.apply(view);
        }
        if (recursive && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i), true);
            }
        }
    }

    /**
     * An inner (non-static) class, so every call reads the manager's current context and night
     * flag rather than values fixed when it was made.
     */
    public class ResourceManager {
        public Drawable getDrawable(int id) {
            return context.getDrawable(skinned(id));
        }

        /**
         * The colour resource of that name, in the current skin.
         */
        public int getColor(String name) {
            // An unknown colour name gives id 0, and the lookup of id 0 then throws
            // Resources.NotFoundException.
            return context.getColor(skinned(context.getResources().getIdentifier(name, "color", context.getPackageName())));
        }

        // by night, the resource named <name>_night where one exists
        private int skinned(int id) {
            if (!night) {
                return id;
            }
            Resources res = context.getResources();
            // Example: by night, a colour text_main resolves to text_main_night of the same type
            // and package where the app defines one; otherwise getIdentifier returns 0 and the day
            // id is kept.
            int nightId = res.getIdentifier(res.getResourceEntryName(id) + "_night", res.getResourceTypeName(id),
                    res.getResourcePackageName(id));
            return nightId != 0 ? nightId : id;
        }
    }
}
