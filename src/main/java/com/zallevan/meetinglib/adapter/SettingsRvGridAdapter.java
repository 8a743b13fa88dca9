/*
 * Builds a fixed grid of settings buttons from two parallel arrays of resource ids, one entry per
 * button. Each bind sets the icon and title for that index and puts a new click listener on the
 * item layout. The listener carries the index to the OnItemListener set by setOnItemListener. The
 * caller maps that index to an action.
 */
package com.zallevan.meetinglib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.meetinglib.R;

public class SettingsRvGridAdapter extends RecyclerView.Adapter<SettingsRvGridAdapter.GridViewHolder> {
    /**
     * Index i of this array and of settingBtnTitles describe the same button. Both hold nine
     * entries, and reordering one without the other would pair icons with the wrong titles and
     * actions.
     */
    private int[] settingBtnSrcs = {R.drawable.ic_icon_jcpz, R.drawable.ic_icon_jcpz, R.drawable.ic_icon_mjsz, R.drawable.ic_icon_rlsb, R.drawable.ic_icon_ztck, R.drawable.ic_icon_tspz,
            R.drawable.ic_icon_rzgl, R.drawable.ic_icon_mjpz, R.drawable.ic_tongbu};
    private int[] settingBtnTitles = {R.string.start_base_setting, R.string.server_setting, R.string.start_access_setting, R.string.start_face_setting, R.string.start_status_info,
            R.string.start_config_setting, R.string.start_log_manage, R.string.bt_rest, R.string.bt_synchronize_interface_logs};
    private Context mContext;

    public SettingsRvGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_setting_board, parent, false);

        return new GridViewHolder(view);

    }

    /**
     * Must be set before any item is tapped, because OnClickSetting calls it without a null check.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.setIcon(settingBtnSrcs[position]);
        holder.setTitle(settingBtnTitles[position]);
        // Each bind creates a listener that captures this position, so a recycled holder reports
        // the index it was last bound to.
        holder.setClick(new OnClickSetting(position));
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemCount() {
        // The icon array sets the count, so settingBtnTitles must be at least as long or binding
        // throws ArrayIndexOutOfBoundsException.
        return settingBtnSrcs.length;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon;
        private TextView itemName;
        private LinearLayout itemLy;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemIcon = (ImageView) itemView.findViewById(R.id.btnIv);
            itemName = (TextView) itemView.findViewById(R.id.titleTv);
            itemLy = (LinearLayout) itemView.findViewById(R.id.itemLy);
        }

        public void setIcon(int icon) {
            itemIcon.setImageResource(icon);
        }

        public void setTitle(int title) {
            itemName.setText(title);
        }

        public void setClick(OnClickSetting onClickSetting) {
            itemLy.setOnClickListener(onClickSetting);
        }
    }

    /**
     * Passes the button index, not the clicked View, to the shared OnItemListener.
     */
    private class OnClickSetting implements View.OnClickListener {
        private int index;

        public OnClickSetting(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            onItemListener.onClick(index);
        }
    }

    public interface OnItemListener {
        void onClick(int index);
    }
}
