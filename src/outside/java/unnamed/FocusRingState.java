/*
 * Shared constant state for FocusRingDrawable. It holds the drawable's configuration values and
 * creates new FocusRingDrawable instances bound to itself, with or without Resources. The copy
 * constructor duplicates another state. The copy gets its own bounds Rect and stateSet array, and
 * shapeAppearance is rebuilt where its type allows, so changing one of these in the copy does not
 * reach the source. getChangingConfigurations merges this state's mask with the delegate's.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    public Drawable.ConstantState delegateState;
    public int changingConfigs = 0;
    public boolean hasOverride = false;
    /**
     * Numeric fields start at Integer.MIN_VALUE or NaN and object fields at null until they are
     * assigned.
     */
    public int minWidth = Integer.MIN_VALUE;
    public boolean hasCompatPadding = false;
    public int minHeight = Integer.MIN_VALUE;
    public int strokeWidth = Integer.MIN_VALUE;
    public int outerStrokeWidth = Integer.MIN_VALUE;
    public int innerStrokeWidth = Integer.MIN_VALUE;
    public float alpha = Float.NaN;
    public int strokeColor = Integer.MIN_VALUE;
    public float scale = Float.NaN;
    public int innerColor = Integer.MIN_VALUE;
    public float cornerRadius = Float.NaN;
    public int paddingLeft = Integer.MIN_VALUE;
    public float paddingTop = Float.NaN;
    public int paddingRight = Integer.MIN_VALUE;
    public float paddingBottom = Float.NaN;
    public int tint = Integer.MIN_VALUE;
    public TextState shapeAppearance = null;
    public int tintMode = Integer.MIN_VALUE;
    public int gravity = Integer.MIN_VALUE;
    public Rect bounds = null;
    /**
     * The default refers to FocusRingDrawable.q itself; only copies made by the constructor get an
     * array of their own.
     */
    public int[] stateSet = FocusRingDrawable.q;

    public FocusRingState(FocusRingState other) {
        // A null source leaves every field at its default.
        if (other != null) {
            // delegateState is shared by reference, not duplicated.
            this.delegateState = other.delegateState;
            this.changingConfigs = other.changingConfigs;
            this.hasOverride = other.hasOverride;
            this.minWidth = other.minWidth;
            this.hasCompatPadding = other.hasCompatPadding;
            this.minHeight = other.minHeight;
            this.strokeWidth = other.strokeWidth;
            this.outerStrokeWidth = other.outerStrokeWidth;
            this.innerStrokeWidth = other.innerStrokeWidth;
            this.alpha = other.alpha;
            this.strokeColor = other.strokeColor;
            this.scale = other.scale;
            this.innerColor = other.innerColor;
            this.cornerRadius = other.cornerRadius;
            this.paddingLeft = other.paddingLeft;
            this.paddingTop = other.paddingTop;
            this.paddingRight = other.paddingRight;
            this.paddingBottom = other.paddingBottom;
            this.tint = other.tint;
            this.tintMode = other.tintMode;
            this.gravity = other.gravity;
            TextState otherShape = other.shapeAppearance;
            // TextStateOwner and ShapeStateOwner appearances are rebuilt through
            // toBuilder().build(); any other value, including null, is shared by reference.
            if (otherShape instanceof TextStateOwner) {
                this.shapeAppearance = ((TextStateOwner) otherShape).toBuilder().build();
            } else if (otherShape instanceof ShapeStateOwner) {
                this.shapeAppearance = ((ShapeStateOwner) otherShape).toBuilder().build();
            } else {
                this.shapeAppearance = otherShape;
            }
            // A null source rect stays null in the copy.
            if (other.bounds != null) {
                this.bounds = new Rect(other.bounds);
            }
            int[] otherStateSet = other.stateSet;
            // The source stateSet must be non-null, else this throws NullPointerException.
            this.stateSet = Arrays.copyOf(otherStateSet, otherStateSet.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        Drawable.ConstantState delegate = this.delegateState;
        // A missing delegate contributes 0; e.g. 0x4 here and 0x200 from the delegate give 0x204.
        int delegateConfigs = delegate != null ? delegate.getChangingConfigurations() : 0;
        return this.changingConfigs | delegateConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Passes this state with null Resources and a null third argument.
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res, null);
    }
}
