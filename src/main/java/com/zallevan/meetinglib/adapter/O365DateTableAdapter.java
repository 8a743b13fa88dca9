/*
 * Feeds one centred TextView per row to a RecyclerView. The count is one more than the list, and
 * binding shifts each position down by one so that row 0 stays blank. With three entities there
 * are four rows, and row 2 shows the date of entity 1.
 */
package com.zallevan.meetinglib.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.meetinglib.db.dto.EveryDayServiceInfoEntity;

import java.util.List;

/**
 * Date column beside O365TableAdapter's table: an empty header cell at position 0, then the date of
 * each entity, so its rows line up with the data rows.
 */
public class O365DateTableAdapter extends RecyclerView.Adapter<O365DateTableAdapter.DateViewHolder> {
    private List<EveryDayServiceInfoEntity> dataList;

    public O365DateTableAdapter(List<EveryDayServiceInfoEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1; // 头部+数据行
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code with full width and content height, so no layout file is
        // involved.
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        holder.date.setText(position == 0 ? "" : dataList.get(position - 1).getDate());
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;

        DateViewHolder(@NonNull TextView itemView) {
            super(itemView);
            // The row view is the TextView itself, so the holder keeps it directly without a
            // lookup.
            date = itemView;
        }
    }
}
