/*
 * A contextual action mode that forwards its title, subtitle and custom view to an
 * ActionBarContextView, holds the menu model, and routes lifecycle and menu events to a
 * MultiRoleHolder callback. Menu events from the MenuModel arrive through the MenuCallback
 * methods. onMenuItemClicked passes clicks to the callback's wrapped handler. onMenuClosed re-runs
 * preparation through invalidate and then asks the bar's overflow presenter to show its menu.
 * finish tears the mode down through the callback exactly once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends BaseActionMode
        implements MenuCallback {
    public MultiRoleHolder callback;
    public Context context;
    public ActionBarContextView actionBarView;
    public WeakReference customViewRef;
    public MenuModel menu;
    /**
     * Set once by finish and never cleared, so the instance cannot be reused after it has been
     * destroyed.
     */
    public boolean finished;

    @Override
    public final void finish() {
        // A second call returns early, so destroyActionMode reaches the callback only once per
        // instance.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.destroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        // The reference is null until a view is set, and its get can return null once the view has
        // been collected.
        Reference reference = this.customViewRef;
        if (reference != null) {
            return (View) reference.get();
        }
        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on every call, from the bar view's context rather than from the
        // context field.
        return new ContextMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Re-runs the callback's prepare step against the same menu instance, so the callback can
        // update items in place.
        this.callback.prepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.s;
    }

    @Override
    public final void onMenuClosed(MenuModel menuModel) {
        // Items are re-prepared before the overflow is shown, so the overflow lists the current
        // state.
        invalidate();
        OverflowPresenter presenter = this.actionBarView.d;
        if (presenter != null) {
            presenter.showOverflowMenu();
        }
    }

    @Override
    public final boolean onMenuItemClicked(MenuModel menuModel, MenuItem menuItem) {
        // Assumes wrappedCallback is an ActionItemHandler; any other type throws
        // ClassCastException here.
        return ((ActionItemHandler) this.callback.wrappedCallback).onActionItemClicked(this, menuItem);
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // Only a weak reference is kept, so the mode does not keep the view alive; passing null
        // clears it.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public final void setSubtitleResource(int resId) {
        // The resource is resolved with the context field, then goes through setSubtitle like a
        // plain string.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The hint is kept in the base class as well as on the bar, so both report the same
        // setting.
        this.titleOptionalHint = titleOptional;
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public final void setTitleResource(int resId) {
        setTitle(this.context.getString(resId));
    }
}
