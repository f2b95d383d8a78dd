package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Resolves hidden list-view methods once, by reflection. AVAILABLE is true only when all three
 * were found.
 */
public abstract class ListViewReflection {
    public static final boolean AVAILABLE;
    public static final Method POSITION_SELECTOR;
    public static final Method SET_SELECTED_POSITION_INT;
    public static final Method SET_NEXT_SELECTED_POSITION_INT;

    static {
        Method method = null;
        Method method2 = null;
        Method method3 = null;
        boolean available = false;
        // A missing method stops the lookup of the ones after it
        try {
            method = AbsListView.class.getDeclaredMethod("positionSelector", Integer.TYPE, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
            method.setAccessible(true);
            method2 = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", Integer.TYPE);
            method2.setAccessible(true);
            method3 = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", Integer.TYPE);
            method3.setAccessible(true);
            available = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        POSITION_SELECTOR = method;
        SET_SELECTED_POSITION_INT = method2;
        SET_NEXT_SELECTED_POSITION_INT = method3;
        AVAILABLE = available;
    }
}
