/*
 * Shows a table of EveryDayServiceInfoEntity rows in a RecyclerView, with one fixed header row
 * placed before the data. getItemViewType marks position 0 as the header and every later position
 * as data, and onCreateViewHolder picks the layout from that type. onBindViewHolder fills only
 * data rows, mapping adapter position p to list index p - 1. The list passed in is kept by
 * reference.
 */
package com.zallevan.meetinglib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.db.dto.EveryDayServiceInfoEntity;

import java.util.List;

public class O365TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0; // 头部
    private static final int TYPE_DATA = 1;   // 数据行
    private List<EveryDayServiceInfoEntity> dataList;

    public O365TableAdapter(List<EveryDayServiceInfoEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty list still shows one row, and a list of 5
        // entities gives 6 items.
        return dataList.size() + 1; // 头部+数据行
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_row, parent, false);
            return new DataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_DATA) {
            // The header takes position 0, so position 1 reads dataList.get(0).
            EveryDayServiceInfoEntity data = dataList.get(position - 1);
            DataViewHolder dataHolder = (DataViewHolder) holder;
            dataHolder.callCount.setText(String.valueOf(data.getCount()));
            dataHolder.successCount.setText(String.valueOf(data.getSuccessCount()));
            // The rate string is parsed as a double and rounded to a whole percent, e.g. "87.6"
            // becomes 88 and shows "88%". A null or non-numeric string makes parseDouble throw
            // while the row is bound.
            dataHolder.successRate.setText((int) Math.round(Double.parseDouble(data.getSuccessRate())) + "%");
            dataHolder.failCount.setText(String.valueOf(data.getFailCount()));
            dataHolder.failRate.setText((int) Math.round(Double.parseDouble(data.getFailRate())) + "%");
            // The three time values are shown as stored, with "ms" appended and no rounding.
            dataHolder.maxTime.setText(data.getMaxUseTime() + "ms");
            dataHolder.minTime.setText(data.getMinUseTime() + "ms");
            dataHolder.avgTime.setText(data.getAverageDuration() + "ms");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DATA;
    }

    // 数据行ViewHolder
    static class DataViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once in the constructor, so rebinding a recycled row only changes
         * text.
         */
        private TextView callCount, successCount, successRate, failCount, failRate;
        private TextView maxTime, minTime, avgTime;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            callCount = itemView.findViewById(R.id.tv_call_count);
            successCount = itemView.findViewById(R.id.tv_success_count);
            successRate = itemView.findViewById(R.id.tv_success_rate);
            failCount = itemView.findViewById(R.id.tv_fail_count);
            failRate = itemView.findViewById(R.id.tv_fail_rate);
            maxTime = itemView.findViewById(R.id.tv_max_time);
            minTime = itemView.findViewById(R.id.tv_min_time);
            avgTime = itemView.findViewById(R.id.tv_avg_time);
        }
    }

    // 头部ViewHolder
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The header layout is static, so this holder keeps no view references and
         * onBindViewHolder never writes to it.
         */
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
