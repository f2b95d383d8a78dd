/*
 * Starts a pending Transition on its scene root at the next pre-draw, or abandons it if the root
 * detaches first. onPreDraw unregisters both listeners, goes on only if the root is still in
 * TransitionManager.sPendingTransitions, records the transition as running for that root, captures
 * values, pairs start and end values into the transition's parallel lists, cancels older animators
 * the new values supersede, then creates and runs animators. transition and sceneRoot have no
 * constructor, so both must be assigned before registration.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public boolean onPreDraw() {
        final Transition transition = this.transition;
        final ViewGroup sceneRoot = this.sceneRoot;
        ViewTreeObserver vto = sceneRoot.getViewTreeObserver();
        // Both listeners are removed first so this starter fires at most once per registration;
        // returning true lets the frame draw either way.
        vto.removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // A false result means the root is no longer pending, for example after
        // onViewDetachedFromWindow removed it, so nothing starts.
        if (!TransitionManager.sPendingTransitions.remove(sceneRoot)) {
            return true;
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
        ArrayList<Transition> previousRunningTransitions = null;
        // A root seen for the first time gets a new list in the running map; otherwise current
        // entries are copied before the new transition is added, so the resume loop touches only
        // transitions already running.
        if (currentTransitions == null) {
            currentTransitions = new ArrayList<Transition>();
            runningTransitions.put(sceneRoot, currentTransitions);
        } else if (currentTransitions.size() > 0) {
            previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
        }
        currentTransitions.add(transition);
        transition.addListener(new RunningTransitionListener(this, runningTransitions));
        // Values are captured before earlier transitions on this root are resumed.
        transition.captureValues(sceneRoot, false);
        if (previousRunningTransitions != null) {
            for (Transition previousTransition : previousRunningTransitions) {
                previousTransition.resume(sceneRoot);
            }
        }
        // Both lists are rebuilt each run and grow in step: entry i of one pairs with entry i of
        // the other, and every add below adds to both.
        transition.mStartValuesList = new ArrayList<>();
        transition.mEndValuesList = new ArrayList<>();
        SceneState startState = transition.mStartValues;
        SceneState endState = transition.mEndValues;
        // Working copies of the captured view maps; matched entries are removed from these,
        // leaving the captured state unchanged.
        ArrayMap<View, TransitionValues> unmatchedStartValues =
                new ArrayMap<>(startState.viewValues);
        ArrayMap<View, TransitionValues> unmatchedEndValues =
                new ArrayMap<>(endState.viewValues);
        // Each code in mMatchOrder runs one matching pass, and since matched views leave the
        // working maps, an earlier pass claims a view before a later one can. A code the switch
        // does not list is skipped.
        for (int orderIndex = 0; orderIndex < transition.mMatchOrder.length; ++orderIndex) {
            final int matchOrder = transition.mMatchOrder[orderIndex];
            switch (matchOrder) {
                // match by view instance
                case 1:
                    // Walks backwards because removeAt(i) shifts later entries. The end entry is
                    // removed before its target check, so an end view failing isValidTarget drops
                    // out of the leftovers while its start stays unmatched.
                    for (int i = unmatchedStartValues.mSize - 1; i >= 0; i--) {
                        final View view = unmatchedStartValues.keyAt(i);
                        if (view != null && transition.isValidTarget(view)) {
                            final TransitionValues end = unmatchedEndValues.remove(view);
                            if (end != null && transition.isValidTarget(end.view)) {
                                final TransitionValues start = unmatchedStartValues.removeAt(i);
                                transition.mStartValuesList.add(start);
                                transition.mEndValuesList.add(end);
                            }
                        }
                    }
                    break;
                // match by item id
                case 4:
                    final LongSparseArray<View> startItemIds = (LongSparseArray<View>) startState.itemIdValues;
                    final LongSparseArray<View> endItemIds = (LongSparseArray<View>) endState.itemIdValues;
                    // Pairs views sharing an item id when both still have unmatched values.
                    // Example: item id 7 maps to view A at start and view B at end; if both are
                    // valid targets with unmatched values, they pair and leave both working maps.
                    for (int i = 0; i < startItemIds.size(); i++) {
                        final View startView = startItemIds.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            final View endView = endItemIds.get(startItemIds.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                final TransitionValues startValues = unmatchedStartValues.get(startView);
                                final TransitionValues endValues = unmatchedEndValues.get(endView);
                                if (startValues != null && endValues != null) {
                                    transition.mStartValuesList.add(startValues);
                                    transition.mEndValuesList.add(endValues);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;

                // match by view id
                case 3:
                    final SparseArray<View> startIds = (SparseArray<View>) startState.idValues;
                    final SparseArray<View> endIds = (SparseArray<View>) endState.idValues;
                    // Same pairing as the item id pass, keyed by view id.
                    for (int i = 0; i < startIds.size(); i++) {
                        final View startView = startIds.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            final View endView = endIds.get(startIds.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                final TransitionValues startValues = unmatchedStartValues.get(startView);
                                final TransitionValues endValues = unmatchedEndValues.get(endView);
                                if (startValues != null && endValues != null) {
                                    transition.mStartValuesList.add(startValues);
                                    transition.mEndValuesList.add(endValues);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;

                // match by transition name
                case 2:
                    final ArrayMap<String, View> startNames = (ArrayMap<String, View>) startState.nameValues;
                    final ArrayMap<String, View> endNames = (ArrayMap<String, View>) endState.nameValues;
                    // Same pairing keyed by transition name, looking up end views by the start
                    // entry's name.
                    for (int i = 0; i < startNames.mSize; i++) {
                        final View startView = startNames.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endNames.get(startNames.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                final TransitionValues startValues = unmatchedStartValues.get(startView);
                                final TransitionValues endValues = unmatchedEndValues.get(endView);
                                if (startValues != null && endValues != null) {
                                    transition.mStartValuesList.add(startValues);
                                    transition.mEndValuesList.add(endValues);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
            }
        }
        // Leftover starts pair with null ends and leftover ends with null starts, keeping both
        // lists the same length; leftovers whose view fails isValidTarget are dropped.
        for (int i = 0; i < unmatchedStartValues.mSize; i++) {
            final TransitionValues start = unmatchedStartValues.valueAt(i);
            if (transition.isValidTarget(start.view)) {
                transition.mStartValuesList.add(start);
                transition.mEndValuesList.add(null);
            }
        }
        for (int i = 0; i < unmatchedEndValues.mSize; i++) {
            final TransitionValues end = unmatchedEndValues.valueAt(i);
            if (transition.isValidTarget(end.view)) {
                transition.mEndValuesList.add(end);
                transition.mStartValuesList.add(null);
            }
        }
        SimpleArrayMap<Animator, AnimationInfo> runningAnimators = Transition.getRunningAnimators();
        int numOldAnims = runningAnimators.mSize;
        final WindowId windowId = sceneRoot.getWindowId();
        // Walks running animators from the end because remove(anim) can shift later entries; only
        // animators with a view in the same window as sceneRoot are examined.
        for (int i = numOldAnims - 1; i >= 0; i--) {
            final Animator anim = runningAnimators.keyAt(i);
            if (anim != null) {
                final AnimationInfo oldInfo = runningAnimators.get(anim);
                if (oldInfo != null) {
                    final Transition oldTransition = oldInfo.mTransition;
                    View oldView = oldInfo.mView;
                    if (oldView != null && windowId.equals(oldInfo.mWindowId)) {
                        TransitionValues oldValues = oldInfo.mValues;
                        TransitionValues startValues = transition.getTransitionValues(oldView, true);
                        TransitionValues endValues = transition.getMatchedTransitionValues(oldView, true);
                        // When the new transition has neither start nor matched end values for the
                        // old view, its raw end-state values are used instead.
                        if (startValues == null && endValues == null) {
                            endValues = transition.mEndValues.viewValues.get(oldView);
                        }
                        // An old animator is stopped only if new values exist for its view and the
                        // old transition reports a change from its recorded values to the new end
                        // values. Started or running animators are cancelled; idle ones are just
                        // taken out of the map.
                        boolean cancel = (startValues != null || endValues != null)
                                && oldTransition.isTransitionRequired(oldValues, endValues);
                        if (cancel) {
                            oldTransition.getRootTransition();
                            if (anim.isRunning() || anim.isStarted()) {
                                anim.cancel();
                            } else {
                                runningAnimators.remove(anim);
                            }
                        }
                    }
                }
            }
        }
        // Pairing and cancelling must both finish before this, since animators are built from the
        // full captured states plus the paired lists.
        transition.createAnimators(sceneRoot, transition.mStartValues, transition.mEndValues, transition.mStartValuesList, transition.mEndValuesList);
        transition.runAnimators();
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View av) {
    }

    @Override
    public void onViewDetachedFromWindow(View av) {
        // On detach the pending start is dropped and both listeners removed, so no later pre-draw
        // starts it; transitions already running on the root are resumed and this transition's
        // values cleared.
        View sceneRoot = this.sceneRoot;
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionManager.sPendingTransitions.remove(sceneRoot);
        ArrayList<Transition> runningTransitions = TransitionManager.getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.resume(sceneRoot);
            }
        }
        this.transition.clearValues(true);
    }
}
