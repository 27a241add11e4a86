package com.jx.ksscreenx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.ksscreenx.R;
import com.jx.ksscreenx.other.ActivityWebView;

import java.util.HashMap;
import java.util.List;

/**
 * Lists help titles in keyList order; tapping a row opens ActivityWebView with the title as "name"
 * and its titleUrlMap value as "url".
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    private HashMap<String, String> titleUrlMap;
    private List<String> keyList;
    private Context context;

    public HelpAdapter(Context context, HashMap<String, String> titleUrlMap,
            List<String> keyList) {
        this.context = context;
        this.titleUrlMap = titleUrlMap;
        this.keyList = keyList;
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView tvTutorialTitle;
        View view_tutorial_line;
        View view;

        public HelpViewHolder(View view) {
            super(view);
            this.tvTutorialTitle = view.findViewById(R.id.tv_tutorial_title);
            this.view_tutorial_line = view.findViewById(R.id.view_tutorial_line);
            this.view = view;
        }
    }

    @NonNull
    @Override
    public HelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.display_tutorial_title,
                parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpViewHolder holder, int position) {
        // keyList sets the row order and titleUrlMap maps each title to its url, so both must hold
        // the same keys; a key absent from titleUrlMap sends a null "url".
        final String key = keyList.get(position);
        holder.tvTutorialTitle.setText(key);
        holder.view.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("name", key);
            intent.putExtra("url", titleUrlMap.get(key));
            context.startActivity(intent);
        });
        // The divider is hidden only on the row at titleUrlMap.size() - 1, so the last row has no
        // trailing line.
        if (position == this.titleUrlMap.size() - 1) {
            holder.view_tutorial_line.setVisibility(View.GONE);
        } else {
            holder.view_tutorial_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from titleUrlMap, so keyList needs at least that many entries or
        // get(position) throws.
        return this.titleUrlMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is never reused
        // for another position.
        return position;
    }


}
