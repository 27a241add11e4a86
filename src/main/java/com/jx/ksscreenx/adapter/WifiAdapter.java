/*
 * Shows each WifiBean in a RecyclerView by its wifi name and hands the bean of a tapped row to a
 * WifiConnectListener. The caller supplies both the list and the listener through setters, and the
 * adapter only reads the list.
 */
package com.jx.ksscreenx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.ksscreenx.bean.WifiBean;
import com.jx.ksscreenx.databinding.ItemWifiBinding;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.WifiViewHolder> {

    private List<WifiBean> adapterList = new ArrayList<>();
    /**
     * Null until setWifiConnectListener is called, and the click handler calls it with no check,
     * so a tap before that throws NullPointerException.
     */
    private WifiConnectListener wifiConnectListener;

    /**
     * Swaps the reference without any notify call, so the caller must notify the adapter after
     * setting a new list for the rows to refresh.
     */
    public void setAdapterList(List<WifiBean> adapterList) {
        this.adapterList = adapterList;
    }

    public void setWifiConnectListener(WifiConnectListener wifiConnectListener) {
        this.wifiConnectListener = wifiConnectListener;
    }

    @NonNull
    @Override
    public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiViewHolder(ItemWifiBinding.inflate(LayoutInflater.from(parent.getContext())
                , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WifiViewHolder holder, int position) {
        holder.wifiName.setText(adapterList.get(position).getWifiName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so the
                // bean matches where the row sits now after items move.
                wifiConnectListener.connectWifi(adapterList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    public static class WifiViewHolder extends RecyclerView.ViewHolder {
        TextView wifiName;

        public WifiViewHolder(ItemWifiBinding itemWifiBinding) {
            super(itemWifiBinding.getRoot());
            wifiName = itemWifiBinding.itemWifiName;
        }
    }

    public interface WifiConnectListener {
        void connectWifi(WifiBean wifiBean);
    }
}
