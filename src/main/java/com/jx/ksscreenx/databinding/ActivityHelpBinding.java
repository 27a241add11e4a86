/*
 * Binds the activity_help layout: two RecyclerViews, two plain views, a ConstraintLayout, and an
 * included title section exposed as its own HelpCommonTitleBinding. bind finds each child by id in
 * order and builds the nested binding from the included view as soon as it is found. It throws
 * NullPointerException naming the first id it cannot find. inflate only creates the tree and
 * forwards its root to bind.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityHelpBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as a nested binding rather than a View, so the title's children are reached through
     * this object, not through lookups on rootView.
     */
    public final HelpCommonTitleBinding acHelpTitle;

    public final RecyclerView helpOftenList;

    public final View helpOftenPart;

    public final ConstraintLayout helpUse;

    public final RecyclerView helpUseList;

    public final View helpUsePart;

    private ActivityHelpBinding(ConstraintLayout rootView, HelpCommonTitleBinding acHelpTitle,
            RecyclerView helpOftenList, View helpOftenPart, ConstraintLayout helpUse,
            RecyclerView helpUseList, View helpUsePart) {
        this.rootView = rootView;
        this.acHelpTitle = acHelpTitle;
        this.helpOftenList = helpOftenList;
        this.helpOftenPart = helpOftenPart;
        this.helpUse = helpUse;
        this.helpUseList = helpUseList;
        this.helpUsePart = helpUsePart;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate(inflater) passes a null parent with attachToParent false, so addView is skipped;
        // passing true with a null parent would throw at addView.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHelpBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        missingId: {
            id = R.id.ac_help_title;
            View acHelpTitle = ViewBindings.findChildViewById(rootView, id);
            if (acHelpTitle == null) {
                break missingId;
            }
            // The included view is handed to HelpCommonTitleBinding.bind before the remaining
            // lookups, so any exception from that call surfaces ahead of a missing help_often_list
            // or any later id.
            HelpCommonTitleBinding binding_acHelpTitle = HelpCommonTitleBinding.bind(acHelpTitle);

            id = R.id.help_often_list;
            RecyclerView helpOftenList = ViewBindings.findChildViewById(rootView, id);
            if (helpOftenList == null) {
                break missingId;
            }

            id = R.id.help_often_part;
            View helpOftenPart = ViewBindings.findChildViewById(rootView, id);
            if (helpOftenPart == null) {
                break missingId;
            }

            id = R.id.help_use;
            ConstraintLayout helpUse = ViewBindings.findChildViewById(rootView, id);
            if (helpUse == null) {
                break missingId;
            }

            id = R.id.help_use_list;
            RecyclerView helpUseList = ViewBindings.findChildViewById(rootView, id);
            if (helpUseList == null) {
                break missingId;
            }

            id = R.id.help_use_part;
            View helpUsePart = ViewBindings.findChildViewById(rootView, id);
            if (helpUsePart == null) {
                break missingId;
            }

            // All six children have been found by this point; the root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityHelpBinding((ConstraintLayout) rootView, binding_acHelpTitle,
                    helpOftenList, helpOftenPart, helpUse, helpUseList, helpUsePart);
        }
        // id holds the failing lookup, which getResourceName turns into a name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
