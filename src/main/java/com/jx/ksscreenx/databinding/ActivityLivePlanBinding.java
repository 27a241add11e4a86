/*
 * Binds the activity_live_plan layout, exposing an ImageView, a LinearLayout, a ProgressBar, two
 * RelativeLayouts, and an included title section wrapped in its own WebCommonTitleBinding. inflate
 * builds the tree and hands the root to bind. bind resolves each id in turn and throws
 * NullPointerException naming the first absent one; otherwise it casts the root to
 * ConstraintLayout for the final binding.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityLivePlanBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivNoNetIcon;

    public final LinearLayout llWebPlan;

    /**
     * Holds the included title as a nested binding, so its inner views are reached via lpTitle
     * rather than by id on the root.
     */
    public final WebCommonTitleBinding lpTitle;

    public final ProgressBar pbPlanLoading;

    public final RelativeLayout rlPlanLoading;

    public final RelativeLayout rlPlanNoInternet;

    private ActivityLivePlanBinding(ConstraintLayout rootView, ImageView ivNoNetIcon,
            LinearLayout llWebPlan, WebCommonTitleBinding lpTitle, ProgressBar pbPlanLoading,
            RelativeLayout rlPlanLoading, RelativeLayout rlPlanNoInternet) {
        this.rootView = rootView;
        this.ivNoNetIcon = ivNoNetIcon;
        this.llWebPlan = llWebPlan;
        this.lpTitle = lpTitle;
        this.pbPlanLoading = pbPlanLoading;
        this.rlPlanLoading = rlPlanLoading;
        this.rlPlanNoInternet = rlPlanNoInternet;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLivePlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLivePlanBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view, so the returned object is the layout root and not
        // the parent; when attaching is asked for, addView does it.
        View root = inflater.inflate(R.layout.activity_live_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLivePlanBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // Lookups run in the order shown, and the first null breaks to the throw below with id set
        // to that view's id.
        missingId: {
            id = R.id.iv_no_net_icon;
            ImageView ivNoNetIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNoNetIcon == null) {
                break missingId;
            }

            id = R.id.ll_web_plan;
            LinearLayout llWebPlan = ViewBindings.findChildViewById(rootView, id);
            if (llWebPlan == null) {
                break missingId;
            }

            id = R.id.lp_title;
            View lpTitle = ViewBindings.findChildViewById(rootView, id);
            if (lpTitle == null) {
                break missingId;
            }
            // WebCommonTitleBinding.bind runs on the included view before the ProgressBar and
            // RelativeLayout lookups, so its own failure is raised before theirs.
            WebCommonTitleBinding binding_lpTitle = WebCommonTitleBinding.bind(lpTitle);

            id = R.id.pb_plan_loading;
            ProgressBar pbPlanLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbPlanLoading == null) {
                break missingId;
            }

            id = R.id.rl_plan_loading;
            RelativeLayout rlPlanLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlPlanLoading == null) {
                break missingId;
            }

            id = R.id.rl_plan_no_internet;
            RelativeLayout rlPlanNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (rlPlanNoInternet == null) {
                break missingId;
            }

            // Reached only when none of the six lookups broke out, so every field of the new
            // binding is non-null.
            return new ActivityLivePlanBinding((ConstraintLayout) rootView, ivNoNetIcon, llWebPlan,
                    binding_lpTitle, pbPlanLoading, rlPlanLoading, rlPlanNoInternet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
