/*
 * Pushes this helper's own visibility and elevation onto the views it references inside a parent
 * ConstraintLayout. init scans the layout attributes and sets applyVisibility or applyElevation
 * when android:visibility or android:elevation was given. onAttachedToWindow then copies the
 * visibility to each referenced view and adds the elevation to its translationZ, but only if a
 * flag is set. Later calls to setVisibility or setElevation, and applying a constraint set, hand
 * the parent layout to the inherited applyLayoutFeatures.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

/**
 * Helper that, when attached, can apply its own visibility and elevation
 * to the views it references.
 */
public abstract class VisibilityGroup extends ConstraintHelper {
    /**
     * Set only by init, when the XML gives android:visibility, and read in onAttachedToWindow;
     * being public, code can also set it before the view is attached.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    protected VisibilityGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changing elevation or visibility calls applyLayoutFeatures again only when the parent is a
     * ConstraintLayout. Otherwise only this view changes.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = this.getParent();
        ConstraintLayout container = parent instanceof ConstraintLayout ? (ConstraintLayout)parent : null;
        if (container != null) {
            applyLayoutFeatures(container);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = this.getParent();
        ConstraintLayout container = parent instanceof ConstraintLayout ? (ConstraintLayout)parent : null;
        if (container != null) {
            applyLayoutFeatures(container);
        }

    }

    @Override
    public void applyLayoutFeaturesInConstraintSet(ConstraintLayout container) {
        applyLayoutFeatures(container);
    }

    @Override
    public void init(AttributeSet attrs) {
        // The base helper processes its own attributes first; the loop below only adds the two
        // flags.
        super.init(attrs);

        if (attrs != null) {
            TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            int count = attributes.getIndexCount();

            // android:visibility and android:elevation enable applying them
            for (int i = 0; i < count; ++i) {
                int attr = attributes.getIndex(i);
                if (attr == R.styleable.ConstraintLayout_Layout_android_visibility) {
                    applyVisibility = true;
                } else if (attr == R.styleable.ConstraintLayout_Layout_android_elevation) {
                    applyElevation = true;
                }
            }

            // The TypedArray goes back to the system pool here and must not be read after this
            // call.
            attributes.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = this.getVisibility();
                // Both values are read once before the loop, so every referenced view gets the
                // same ones.
                float elevation = this.getElevation();

                // Only the first mCount entries of mIds are visited, and ids for which getViewById
                // returns null are skipped.
                for (int i = 0; i < mCount; i++) {
                    View ref = container.getViewById(this.mIds[i]);
                    if (ref == null) {
                        continue;
                    }

                    if (applyVisibility) {
                        ref.setVisibility(visibility);
                    }

                    // Elevation is added to the view's current translationZ, so a view at 2 with
                    // elevation 4 ends at 6; zero or negative elevation leaves it unchanged.
                    if (applyElevation && elevation > 0) {
                        ref.setTranslationZ(ref.getTranslationZ() + elevation);
                    }
                }
            }
        }
    }
}
