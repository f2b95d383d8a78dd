/*
 * Looks up three hidden list-view methods by reflection once, when the class is first loaded, and
 * publishes them as constants together with a flag. The lookups run in a fixed order. AVAILABLE
 * becomes true only if all three were found and made accessible. Callers should check AVAILABLE
 * before invoking any Method field, because the method that failed and every method after it stay
 * null.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
    public static final boolean AVAILABLE;
    public static final Method POSITION_SELECTOR;
    public static final Method SET_SELECTED_POSITION_INT;
    public static final Method SET_NEXT_SELECTED_POSITION_INT;

    static {
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;
        boolean available = false;
        // A missing method stops the lookup of the ones after it
        try {
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", Integer.TYPE, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
            positionSelector.setAccessible(true);
            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", Integer.TYPE);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", Integer.TYPE);
            setNextSelectedPositionInt.setAccessible(true);
            available = true;
        } catch (NoSuchMethodException e) {
            // Only NoSuchMethodException is caught here; it is logged, and the remaining fields
            // keep their null starting values.
            e.printStackTrace();
        }
        POSITION_SELECTOR = positionSelector;
        SET_SELECTED_POSITION_INT = setSelectedPositionInt;
        SET_NEXT_SELECTED_POSITION_INT = setNextSelectedPositionInt;
        AVAILABLE = available;
    }
}
