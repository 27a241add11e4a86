/*
 * Holds typed references to the views of the activity_about layout. inflate builds the tree from
 * R.layout.activity_about and hands its root to bind. bind looks up the required children, stops
 * at the first absent one and throws NullPointerException naming it. Otherwise it stores the root
 * as a ConstraintLayout and each child in a final field, and getRoot returns that root.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityAboutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView aboutBack;

    public final RelativeLayout aboutCenter;

    public final RelativeLayout aboutDelete;

    public final RelativeLayout aboutGood;

    public final RelativeLayout aboutUpdate;

    public final TextView aboutVersion;

    public final View topLine;

    public final TextView tvMineAgreement;

    private ActivityAboutBinding(ConstraintLayout rootView, ImageView aboutBack,
            RelativeLayout aboutCenter, RelativeLayout aboutDelete, RelativeLayout aboutGood,
            RelativeLayout aboutUpdate, TextView aboutVersion, View topLine,
            TextView tvMineAgreement) {
        this.rootView = rootView;
        this.aboutBack = aboutBack;
        this.aboutCenter = aboutCenter;
        this.aboutDelete = aboutDelete;
        this.aboutGood = aboutGood;
        this.aboutUpdate = aboutUpdate;
        this.aboutVersion = aboutVersion;
        this.topLine = topLine;
        this.tvMineAgreement = tvMineAgreement;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root element have no parent
        // to be resolved against, and attachToParent is false, so addView is never reached.
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here because with true LayoutInflater returns the parent
        // instead of the new view, and bind needs the layout's own root. Attaching is done by
        // addView instead, which throws NullPointerException if attachToParent is true and parent
        // is null.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // A break from this labeled block skips the return and falls through to the throw, with id
        // still holding the id that failed.
        missingId: {
            id = R.id.about_back;
            ImageView aboutBack = ViewBindings.findChildViewById(rootView, id);
            if (aboutBack == null) {
                break missingId;
            }

            id = R.id.about_center;
            RelativeLayout aboutCenter = ViewBindings.findChildViewById(rootView, id);
            if (aboutCenter == null) {
                break missingId;
            }

            id = R.id.about_delete;
            RelativeLayout aboutDelete = ViewBindings.findChildViewById(rootView, id);
            if (aboutDelete == null) {
                break missingId;
            }

            id = R.id.about_good;
            RelativeLayout aboutGood = ViewBindings.findChildViewById(rootView, id);
            if (aboutGood == null) {
                break missingId;
            }

            id = R.id.about_update;
            RelativeLayout aboutUpdate = ViewBindings.findChildViewById(rootView, id);
            if (aboutUpdate == null) {
                break missingId;
            }

            id = R.id.about_version;
            TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
            if (aboutVersion == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_mine_agreement;
            TextView tvMineAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvMineAgreement == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ActivityAboutBinding((ConstraintLayout) rootView, aboutBack, aboutCenter,
                    aboutDelete, aboutGood, aboutUpdate, aboutVersion, topLine, tvMineAgreement);
        }
        // getResourceName turns the int id into a readable package:type/name string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
