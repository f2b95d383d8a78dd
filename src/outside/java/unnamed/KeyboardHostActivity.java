/*
 * Base activity that switches a chat input area between three states held in a byte: 0 hides
 * input, 1 shows the system soft keyboard, and any other value shows the fragment createFragment
 * builds for that value. setKeyboardState is the single entry point. It stores the new state
 * before calling the InputMethodManager or posting show, hide and retry tasks, and it drives
 * setKeyboardVisible for the panel container. Subclasses must assign keyboardContainer and
 * keyboardEditText before the getters or lifecycle methods use them. onPause saves the state and
 * closes an open soft keyboard, onResume reapplies the saved state, and onStop drops a saved
 * soft-keyboard state.
 */
package unnamed;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.soltetix.messenger.BaseActivity;
import com.soltetix.messenger.ChatKeyboardReceiver;
import com.soltetix.messenger.utils.ImeEditText;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public abstract class KeyboardHostActivity extends BaseActivity {
    /**
     * Filled lazily by getFragment and keyed by state value; entries are never removed here.
     */
    public final LinkedHashMap fragmentCache = new LinkedHashMap();
    public byte keyboardState;
    public byte savedKeyboardState;
    public ViewGroup keyboardContainer;
    public ImeEditText keyboardEditText;

    public abstract Fragment createFragment(int state);

    public abstract void applyKeyboardState(int state);

    public final Fragment getFragment(int state) {
        Integer key = Integer.valueOf(state);
        LinkedHashMap cache = fragmentCache;
        // Uses containsKey rather than a null check, so a null from createFragment is cached and
        // createFragment is not called again for that state.
        if (!cache.containsKey(key)) {
            cache.put(Integer.valueOf(state), createFragment(state));
        }
        return (Fragment) cache.get(Integer.valueOf(state));
    }

    public final ViewGroup getKeyboardContainer() {
        ViewGroup container = keyboardContainer;
        if (container != null) {
            return container;
        }
        // Reports the missing field through Checks; the throw null means the method never falls
        // through without a value.
        Checks.throwUninitialized("keyboardContainer");
        throw null;
    }

    public final EditText getKeyboardEditText() {
        ImeEditText editText = keyboardEditText;
        if (editText != null) {
            return editText;
        }
        Checks.throwUninitialized("keyboardEditText");
        throw null;
    }

    public final void setKeyboardState(int state) {
        // Repeating the current state, or any call while the activity is finishing, does nothing.
        if (keyboardState != state && !isFinishing()) {
            EditText editText = getKeyboardEditText();
            WeakHashMap map = ViewCompatStore.viewMap;
            da6 insets = WindowInsetsLookup.getRootInsets(editText);
            Boolean imeVisible = null;
            // With no root insets imeVisible stays null, which matches neither shortcut below, so
            // the full path runs.
            if (insets != null) {
                imeVisible = insets.a.p(8);
            }
            // When imeVisible is already TRUE for a request of 1, or FALSE when moving from 1 to
            // 0, only the field changes: no IME call, fragment transaction or visibility change is
            // made.
            if ((state == 1 && Checks.areEqual(imeVisible, Boolean.TRUE)) || (keyboardState == 1 && state == 0 && Checks.areEqual(imeVisible, Boolean.FALSE))) {
                keyboardState = (byte) state;
                return;
            }
            byte previousState = keyboardState;
            // The new state is stored before any IME call or posted task, so the receivers and
            // tasks created below are built after the change.
            keyboardState = (byte) state;
            Object systemService = getSystemService("input_method");
            systemService.getClass();
            InputMethodManager imm = (InputMethodManager) systemService;
            if (state != 0) {
                if (state != 1) {
                    Fragment fragment = getFragment(state);
                    if (fragment != null) {
                        // Coming from the soft keyboard, it is hidden first, using the focused
                        // view's window token, or the edit text's when nothing has focus.
                        if (previousState == 1) {
                            View view = getCurrentFocus();
                            if (view == null) {
                                view = getKeyboardEditText();
                            }
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // The panel is shown 50 ms later through KeyboardShowTask. If
                        // createFragment gave null, the method ends with keyboardState already
                        // changed and nothing shown.
                        getKeyboardContainer().postDelayed(new KeyboardShowTask(this, fragment, state), 50L);
                        return;
                    }
                } else {
                    // An existing fragment tagged "keyboard" is run through a transaction first;
                    // an IllegalStateException from it is ignored so the soft keyboard is still
                    // requested.
                    Fragment fragment = getFragmentManagerRef().findFragment("keyboard");
                    if (fragment != null) {
                        try {
                            FragmentManagerRef fm = getFragmentManagerRef();
                            androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);
                            tx.k(fragment);
                            tx.g();
                        } catch (IllegalStateException e) {
                        }
                    }
                    View targetView = getCurrentFocus();
                    if (targetView == null) {
                        targetView = getKeyboardEditText();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Flag 1 is SHOW_IMPLICIT; the result receiver is bound to a main-looper
                    // Handler.
                    if (!imm.showSoftInput(targetView, 1, new ChatKeyboardReceiver(this, state, handler))) {
                        // If the request is refused, the previous state is restored so a later
                        // setKeyboardState(1) is not stopped by the equality check. For example,
                        // coming from 0 the field returns to 0, and KeyboardRetryTask is posted
                        // after 10 ms.
                        keyboardState = previousState;
                        getKeyboardEditText().postDelayed(new KeyboardRetryTask(this, state, (byte) 0), 10L);
                    } else {
                        // Once the show request is accepted, the panel container is hidden.
                        setKeyboardVisible(false);
                    }
                }
            } else {
                // Leaving the soft keyboard sends a hide request whose KeyboardHideTask receiver
                // uses the main looper; from any other state applyKeyboardState(0) is called at
                // once.
                if (previousState == 1) {
                    View targetView = getCurrentFocus();
                    if (targetView == null) {
                        targetView = getKeyboardEditText();
                    }
                    IBinder windowToken = targetView.getWindowToken();
                    Handler handler = new Handler(Looper.getMainLooper());
                    imm.hideSoftInputFromWindow(windowToken, 0, new KeyboardHideTask(this, state, handler));
                } else {
                    applyKeyboardState(state);
                }
                Fragment fragment = getFragmentManagerRef().findFragment("keyboard");
                // Unlike the state-1 path, an IllegalStateException from this transaction is not
                // caught.
                if (fragment != null) {
                    FragmentManagerRef fm = getFragmentManagerRef();
                    androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);
                    tx.k(fragment);
                    tx.g();
                }
                setKeyboardVisible(false);
            }
        }
    }

    public final void setKeyboardVisible(boolean visible) {
        ViewGroup container = getKeyboardContainer();
        int visibility;
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        container.setVisibility(visibility);
        if (visible) {
            // The height comes from the keyboardHeight preference, default 560; zero or a negative
            // value leaves the container's current height.
            int height = getAppInstance().getSettings().preferences.getInt("keyboardHeight", 560);
            if (height > 0) {
                // Orientation 2 is landscape, where the height is capped at half the shorter
                // display side; e.g. a 2340x1080 display gives min(540, 560) = 540.
                if (getResources().getConfiguration().orientation == 2) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    height = Math.min(Math.min(metrics.widthPixels, metrics.heightPixels) / 2, height);
                }
                ViewGroup.LayoutParams layoutParams = getKeyboardContainer().getLayoutParams();
                layoutParams.height = height;
                getKeyboardContainer().setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EditText editText = getKeyboardEditText();
        WeakHashMap map = ViewCompatStore.viewMap;
        // Passes null to ViewCompatSetter.setListener for the edit text while paused.
        ViewCompatSetter.setListener(editText, null);
        byte state = keyboardState;
        // The state is saved before the soft keyboard is closed, so it is still recorded as 1 and
        // onResume reopens it.
        savedKeyboardState = state;
        if (state == 1) {
            setKeyboardState(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onPause, missing views are logged here instead of thrown, and savedKeyboardState
        // is kept.
        if (keyboardEditText == null) {
            ErrorLogger.log("KeyboardActivity.keyboardEditText property must be initialized at this point");
            return;
        }
        if (keyboardContainer == null) {
            ErrorLogger.log("KeyboardActivity.keyboardContainer property must be initialized at this point");
            return;
        }
        // If the saved state equals the current one, setKeyboardState does nothing.
        setKeyboardState(savedKeyboardState);
        savedKeyboardState = 0;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A soft-keyboard state that onResume did not consume is dropped here, and the container
        // hidden, so the next onResume passes 0.
        if (savedKeyboardState == 1) {
            setKeyboardVisible(false);
            savedKeyboardState = 0;
        }
    }
}
