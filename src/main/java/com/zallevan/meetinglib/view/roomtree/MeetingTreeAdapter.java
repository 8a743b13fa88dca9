/*
 * Feeds a ListView with the visible rows of a MeetingNode tree. setNode flattens the tree
 * depth-first into allsCache and finds the preselected room, then setExpandLevel copies nodes of
 * depth 1 or less into alls and sets their expanded flags. alls keeps the root at index 0 as a
 * hidden header, so each adapter position maps to index position + 1. Tapping a zone's arrow
 * toggles that node and filterNode rebuilds alls from allsCache; tapping the row highlights it and
 * reports it through OnItemClick.
 */
package com.zallevan.meetinglib.view.roomtree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.util.AppLanguageUtils;
import com.zallevan.baselibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingTreeAdapter extends BaseAdapter {
    // 这几个id 是 我自行定义的，最外层的 item 的type 和 id
    protected static final int TYPE_ZONE = 0; //区域放组
    protected static final int TYPE_ROOM = 1;//会议室放组

    private static final int EXPAND_LEVEL = 1;//默认展开一级
    protected LayoutInflater lif;

    protected Context con;
    /**
     * Every node of the tree in depth-first order, refilled only by setNode; alls is the visible
     * subset in the same order.
     */
    private List<MeetingNode> allsCache = new ArrayList<>();
    protected List<MeetingNode> alls = new ArrayList<>();
    private MeetingNode mRootNode = null;

    private MeetingNode selectNode = null;// 选择节点

    public MeetingTreeAdapter(Context context) {
        this.con = context;
        lif = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNode(MeetingNode root, int selectRoomId) {
        mRootNode = root;
        // Looked up before the null check, so a null root leaves no selection.
        selectNode = getRoomNodeByRoomId(root, selectRoomId);
        if (mRootNode != null) {
            alls.clear();
            allsCache.clear();
            // Parents precede their children in both lists, which filtering and the index-based
            // zone highlight rely on.
            addNode(mRootNode);
        }

        this.setExpandLevel(EXPAND_LEVEL);

    }

    // 根据 roomId 获取 root 之下的会议室节点
    private MeetingNode getRoomNodeByRoomId(MeetingNode root, int selectRoomId) {
        // Depth-first: room nodes are compared by resource id, other nodes are searched
        // recursively, and the first match wins; null if none matches.
        if (root != null) {
            for (MeetingNode node : root.getChildren()) {
                if (node.getRoom() != null) {
                    if (node.getRoom().getResourceId() == selectRoomId) {
                        return node;
                    }
                } else {
                    MeetingNode rNode = getRoomNodeByRoomId(node, selectRoomId);
                    if (rNode != null) {
                        return rNode;
                    }
                }
            }
        }
        return null;
    }

    private boolean isChecked(MeetingNode node) {
        // A null selectNode or null resource id throws inside the try, is caught, and yields
        // false.
        try {
            return (node.getRoom() != null
                    && selectNode.getRoom() != null
                    && node.getRoom().getResourceId().intValue() == selectNode.getRoom().getResourceId().intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void addNode(MeetingNode node) {
        alls.add(node);
        allsCache.add(node);
        if (node.isLeaf()) {
            return;
        }
        for (int i = 0; i < node.getChildren().size(); i++) {
            addNode(node.getChildren().get(i));
        }
    }

    private void filterNode() {
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            MeetingNode node = allsCache.get(i);
            // Level 0 is always kept so the root stays at index 0, as the position + 1 mapping
            // assumes.
            if (!node.isParentCollapsed() || node.getLevel() == 0) {
                alls.add(node);
            }
        }
    }

    /**
     * 调整展开的层级
     *
     * @param expandLevel 展开到指定的级别：层级小于它的节点展开，等于它的节点折叠，
     *                    从缓存数组 allsCache 中筛选出需要显示的节点
     */
    public void setExpandLevel(int expandLevel) {
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            MeetingNode node = allsCache.get(i);
            // With the default of 1, the root is added and expanded and each level-1 node is added
            // collapsed; deeper nodes are left out, so only the root's direct children are listed.
            if (node.getLevel() <= expandLevel) {
                alls.add(node);
                if (node.getLevel() < expandLevel) {
                    expand(node, true);
                } else {
                    expand(node, false);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    protected boolean expand(MeetingNode n, boolean b) {
        // 设置节点的展开状态，返回是否可以展开（这里总是可以）
        n.setExpanded(b);
        return true;
    }

    /**
     * Takes an adapter position, so the node is read at alls index position + 1 past the hidden
     * root.
     */
    public void ExpandOrCollapse(int position) {
        // 展开或收缩
        MeetingNode pn = alls.get(position + 1);

        // expand always returns true, so the list is refiltered whenever the node exists;
        // expanding a level-1 zone reveals its children, whose own children stay hidden until
        // those are expanded.
        if (pn != null && expand(pn, !pn.isExpanded())) {
            filterNode();
            this.notifyDataSetChanged();
        }
    }

    private OnItemClick onItemClick;

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onOnItemClick(MeetingNode meetingNode);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, TYPE_ZONE and TYPE_ROOM.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 在 第 position   的位置（从 0 开始数的地方）获取 要显示的 item 的 type ，自定义的几个static final 的type
        MeetingNode res = alls.get(position + 1);
        return res.getZone() != null ? TYPE_ZONE : TYPE_ROOM;
    }

    @Override
    public int getCount() {
        // The root fills one slot of alls but is not shown; max keeps the count at 0 for an empty
        // list.
        return Math.max(alls.size() - 1, 0);
    }

    @Override
    public Object getItem(int position) {
        return alls.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the node's index in alls.
        return position + 1;
    }

    @Override
    public android.view.View getView(int position, View convertView, ViewGroup parent) {
        MeetingNode n = alls.get(position + 1); // 别忘了这儿是 ＋1  最外层的只是用来做 头

        if (n != null) {
            // Zone rows use the inflated zone layout; any other node gets a new, empty TextView.
            switch (getItemViewType(position)) {
                case TYPE_ZONE:
                    convertView = getZoneView(n, position, convertView, parent);
                    break;
                default:
                    convertView = new TextView(con);
            }
            // 然后给不同的 item  设置不同的 前驱缩进
            setViewPaddingForLevel(convertView, n.getLevel());
        }
        return convertView;
    }

    public MeetingNode getSelectNode() {
        return selectNode;
    }

    public class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }

    // 会议室item
    protected View getRoomView(final MeetingNode n, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MeetingRoomRoom m = n.getRoom();

        if (convertView == null) {
            convertView = lif.inflate(R.layout.meeting_room_list_row, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.room_list_row_room_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName = (TextView) convertView.findViewById(R.id.room_list_row_room_name);
        convertView.setTag(holder);

        // Chinese locale shows the Cn name; otherwise En unless blank, then Cn.
        if (AppLanguageUtils.INSTANCE.isZh(BaseApplication.getContext())) {
            holder.tvName.setText(m.getModelInstanceJson().getResourceNameCn());
        } else {
            if (StringUtil.isNotBlank(m.getModelInstanceJson().getResourceNameEn())) {
                holder.tvName.setText(m.getModelInstanceJson().getResourceNameEn());
            } else {
                holder.tvName.setText(m.getModelInstanceJson().getResourceNameCn());
            }
        }

        // Tinted when its room has the same resource id as selectNode.
        if (isChecked(n)) {
            holder.tvName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.line_cyan));
        } else {
            holder.tvName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.text_black));
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves the selection; the refresh redraws rows so the highlight follows.
                selectNode = n;
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    // 选中的区域位置
    private int isSelect = 0;

    /**
     * 获取组显示的Item View
     */
    protected View getZoneView(final MeetingNode n, final int position,
                               View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        MeetingRoomZone room = n.getZone();
        if (convertView == null) {
            convertView = lif.inflate(R.layout.meeting_zone_list_row, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.room_list_row_zone_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.room_list_row_zone_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // isSelect holds an allsCache index minus one; its initial 0 highlights allsCache index 1,
        // the root's first child, until a zone row is tapped.
        if (allsCache.indexOf(n) == isSelect + 1) {
            holder.tvName.setTextColor(con.getResources().getColor(R.color.scheduled_btn));
        } else {
            holder.tvName.setTextColor(con.getResources().getColor(R.color.text_black));
        }
        // INVISIBLE keeps the arrow's space, so names stay aligned with rows that have children.
        if (n.getChildren().size() == 0) {
            holder.ivIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
        }
        if (n.isExpanded()) {
            holder.ivIcon.setImageResource(R.mipmap.icon_xiala);
        } else {
            holder.ivIcon.setImageResource(R.mipmap.icon_right);
        }
        if (AppLanguageUtils.INSTANCE.isZh(BaseApplication.getContext())) {
            holder.tvName.setText(room.getName());
        } else {
            if (StringUtil.isNotBlank(room.getNameEn())) {
                holder.tvName.setText(room.getNameEn());
            } else {
                holder.tvName.setText(room.getName());
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isSelect = allsCache.indexOf(n) - 1;
                // Called without a null check, so setOnClick must be called before any zone row is
                // tapped.
                onItemClick.onOnItemClick(n);
                notifyDataSetChanged();
            }
        });

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses the position captured when this view was bound; the arrow toggles expansion
                // while the rest of the row only selects.
                ExpandOrCollapse(position);
            }
        });

        return convertView;
    }

    // 不同的 前驱缩进
    protected void setViewPaddingForLevel(View v, int level) {
        // Left padding grows by one margin per level, e.g. level 2 gets twice the margin; the
        // right padding stays one margin.
        int h = con.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        v.setPadding(h * level, 0, h, 0);
    }


}
