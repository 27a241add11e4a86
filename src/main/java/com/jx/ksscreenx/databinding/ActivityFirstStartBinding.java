/*
 * Wraps the root of the activity_first_start layout as a ConstraintLayout binding with no child
 * fields; inflate creates the root and bind wraps it.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jx.ksscreenx.R;

import java.util.Objects;

public final class ActivityFirstStartBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityFirstStartBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFirstStartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFirstStartBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_first_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFirstStartBinding bind(View rootView) {
        // With no children to look up, this null check is the only validation: a null root throws
        // NullPointerException with the message "rootView", and a root of another type fails the
        // cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityFirstStartBinding((ConstraintLayout) rootView);
    }
}
