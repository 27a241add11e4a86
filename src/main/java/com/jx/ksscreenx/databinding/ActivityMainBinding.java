/*
 * Binds the FrameLayout, RadioGroup and two RadioButtons of the activity_main layout to final
 * fields. inflate turns R.layout.activity_main into a tree and forwards its root to bind. bind
 * finds each child by id and throws NullPointerException naming the first missing id; otherwise it
 * wraps the root cast to ConstraintLayout.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout fgContainer;

    public final RadioButton rbTabMain;

    public final RadioButton rbTabPersonal;

    public final RadioGroup rgTabsBottom;

    private ActivityMainBinding(ConstraintLayout rootView, FrameLayout fgContainer,
            RadioButton rbTabMain, RadioButton rbTabPersonal, RadioGroup rgTabsBottom) {
        this.rootView = rootView;
        this.fgContainer = fgContainer;
        this.rbTabMain = rbTabMain;
        this.rbTabPersonal = rbTabPersonal;
        this.rgTabsBottom = rgTabsBottom;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must place getRoot into a view
     * hierarchy itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // A missing child leaves this labeled block early and skips the return; id then names that
        // child for the message.
        missingId: {
            id = R.id.fg_container;
            FrameLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
            if (fgContainer == null) {
                break missingId;
            }

            id = R.id.rb_tab_main;
            RadioButton rbTabMain = ViewBindings.findChildViewById(rootView, id);
            if (rbTabMain == null) {
                break missingId;
            }

            id = R.id.rb_tab_personal;
            RadioButton rbTabPersonal = ViewBindings.findChildViewById(rootView, id);
            if (rbTabPersonal == null) {
                break missingId;
            }

            id = R.id.rg_tabs_bottom;
            RadioGroup rgTabsBottom = ViewBindings.findChildViewById(rootView, id);
            if (rgTabsBottom == null) {
                break missingId;
            }

            // The two RadioButtons and the RadioGroup are each looked up from the root, so bind
            // does not check that the buttons sit inside the group.
            return new ActivityMainBinding((ConstraintLayout) rootView, fgContainer, rbTabMain,
                    rbTabPersonal, rgTabsBottom);
        }
        // getResourceName gives the failing id in package:id/name form, for example
        // package:id/rg_tabs_bottom if the RadioGroup is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
