/*
 * Gives typed access to the six TextViews of the activity_float_dialog layout. inflate creates the
 * view tree and passes its root to bind. bind finds each TextView by id in a fixed order and
 * throws NullPointerException naming the first id it cannot find; otherwise it builds the binding
 * with the root cast to ConstraintLayout.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityFloatDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView fdlgText1;

    public final TextView fdlgText2;

    public final TextView tvBtnDismiss;

    public final TextView tvFdlgHint1;

    public final TextView tvFdlgHint2;

    public final TextView tvFdlgTittle;

    private ActivityFloatDialogBinding(ConstraintLayout rootView, TextView fdlgText1,
            TextView fdlgText2, TextView tvBtnDismiss, TextView tvFdlgHint1, TextView tvFdlgHint2,
            TextView tvFdlgTittle) {
        this.rootView = rootView;
        this.fdlgText1 = fdlgText1;
        this.fdlgText2 = fdlgText2;
        this.tvBtnDismiss = tvBtnDismiss;
        this.tvFdlgHint1 = tvFdlgHint1;
        this.tvFdlgHint2 = tvFdlgHint2;
        this.tvFdlgTittle = tvFdlgTittle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFloatDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFloatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the new layout root rather than the parent,
        // which is what bind expects; a given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_float_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFloatDialogBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // Any failed lookup breaks out of this block to the error path below, so only the first
        // missing id is reported even when several are absent.
        missingId: {
            id = R.id.fdlg_text_1;
            TextView fdlgText1 = ViewBindings.findChildViewById(rootView, id);
            if (fdlgText1 == null) {
                break missingId;
            }

            id = R.id.fdlg_text_2;
            TextView fdlgText2 = ViewBindings.findChildViewById(rootView, id);
            if (fdlgText2 == null) {
                break missingId;
            }

            id = R.id.tv_btn_dismiss;
            TextView tvBtnDismiss = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnDismiss == null) {
                break missingId;
            }

            id = R.id.tv_fdlg_hint_1;
            TextView tvFdlgHint1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFdlgHint1 == null) {
                break missingId;
            }

            id = R.id.tv_fdlg_hint_2;
            TextView tvFdlgHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFdlgHint2 == null) {
                break missingId;
            }

            id = R.id.tv_fdlg_tittle;
            TextView tvFdlgTittle = ViewBindings.findChildViewById(rootView, id);
            if (tvFdlgTittle == null) {
                break missingId;
            }

            // The constructor arguments follow the field order, so adding a view means adding a
            // lookup here, a field and a constructor parameter together.
            return new ActivityFloatDialogBinding((ConstraintLayout) rootView, fdlgText1,
                    fdlgText2, tvBtnDismiss, tvFdlgHint1, tvFdlgHint2, tvFdlgTittle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name; a missing tv_btn_dismiss, for example, is
        // reported as package:id/tv_btn_dismiss.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
