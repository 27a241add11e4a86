/*
 * Builds the "mine" tab: it inflates its layout through view binding, sizes a header view to the
 * status bar height, and wires click handlers. Most handlers open an in-app activity; one shares
 * text through UtilsSystem, and one builds a customer-service link and hands it to whatever app
 * handles ACTION_VIEW for it. onCreateView runs the steps in order: inflate, then size the header,
 * then attach listeners, because both later steps read the binding.
 */
package com.jx.ksscreenx.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jx.ksscreenx.databinding.FragmentMineBinding;
import com.jx.ksscreenx.kefu.UtilKeFu;
import com.jx.ksscreenx.kefu.UtilKeFuParam;
import com.jx.ksscreenx.other.AboutActivity;
import com.jx.ksscreenx.other.HelpActivity;
import com.jx.ksscreenx.other.LivePlanActivity;
import com.jx.ksscreenx.other.SettingActivity;
import com.jx.ksscreenx.user.BeanServerInfo;
import com.jx.ksscreenx.utils.UtilsSystem;

public class MineFragment extends Fragment {

    /**
     * Assigned in onCreateView; setStatusBar and initClick read it, so they must run after
     * inflation.
     */
    private FragmentMineBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation, so onCreate
        // runs once while onCreateView runs again for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentMineBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        setStatusBar();
        initClick();
        return root;
    }

    private void setStatusBar(){
        // The cast requires the header's parent to be a ConstraintLayout; any other parent type
        // makes it throw ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.mineViewHead.getLayoutParams();
        // Turns the header into a spacer exactly as tall as the status bar, so the content below
        // starts under it.
        lp.height = UtilsSystem.getStatusHeight(requireActivity());
        binding.mineViewHead.setLayoutParams(lp);
    }

    private void initClick(){
        binding.tvMineShare.setOnClickListener(v -> {
            UtilsSystem.systemShareText(requireActivity());
        });
        binding.ivLiveBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().startActivity(new Intent(requireActivity(), LivePlanActivity.class));
            }
        });
        binding.tvMineHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().startActivity(new Intent(requireActivity(), HelpActivity.class));
            }
        });
        binding.tvMineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilKeFu utilKeFu = new UtilKeFu();
                // The link is built from a base URL, a path, page parameters and the key held by
                // the BeanServerInfo singleton.
                String link = utilKeFu.getKeFuLink("https://www.vendor.example", "/contact",
                        UtilKeFuParam.getKeFuParam("Demo Cast App", "android_help_page"), BeanServerInfo.getInstance().getKey());
                Uri uri = Uri.parse(link);
                // ACTION_VIEW leaves the choice of app to the system, typically a browser for an
                // http link.
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                requireActivity().startActivity(it);
            }
        });
        binding.tvMineAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().startActivity(new Intent(requireActivity(), AboutActivity.class));
            }
        });
        binding.tvMineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().startActivity(new Intent(requireActivity(), SettingActivity.class));
            }
        });
    }

}
