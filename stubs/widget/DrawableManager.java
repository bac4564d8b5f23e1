// Stand-in for appcompat's AppCompatDrawableManager with its resource manager (package-private there; reached by reflection).
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import java.lang.reflect.Method;

public final class DrawableManager {
    private static DrawableManager instance;

    public final ResourceManager resourceManager = new ResourceManager();

    public static synchronized DrawableManager get() {
        if (instance == null) instance = new DrawableManager();
        return instance;
    }

    public static final class ResourceManager {
        /** The drawable, tinted as appcompat knows it; when failIfNotKnown, null for a drawable it has no tint for. */
        public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
            try {
                Method method = AppCompatDrawableManager.class.getDeclaredMethod(
                        "getDrawable", Context.class, int.class, boolean.class);
                method.setAccessible(true);
                return (Drawable) method.invoke(AppCompatDrawableManager.get(), context, resId, failIfNotKnown);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
