/*
 * Builds a tree of zones for an expandable list: create wraps a root zone and recursively makes a
 * node for each child zone, recording each node's parent and depth. Each node carries an expanded
 * flag that the list adapter sets, and isParentCollapsed walks up the parents so the adapter can
 * decide whether a node is shown.
 */
package com.zallevan.meetinglib.view.roomtree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeetingNode implements Serializable {
    private static final long serialVersionUID = 5704185499085652885L;
    private boolean isExpanded = false;// 是否是展开
    private MeetingRoomRoom room;
    private MeetingRoomZone zone;
    private MeetingNode parent;
    private List<MeetingNode> children = new ArrayList<>();

    /**
     * Depth from the root: the root is 0 and a zone two steps below it gets 2.
     */
    private int level;// 记录这个Node 的层级

    public static MeetingNode create(MeetingRoomZone meetingRoomZone) {
        return createZoneNode(null, meetingRoomZone);
    }

    // 为区域新建节点，并递归创建其子区域节点
    private static MeetingNode createZoneNode(MeetingNode parent, MeetingRoomZone meetingRoomZone) {
        if (meetingRoomZone == null) {
            return null;
        }
        MeetingNode node = new MeetingNode();
        node.setParent(parent);
        // Works because the parent's level is set before its children are created in the loop
        // below.
        node.setLevel(parent == null ? 0 : parent.getLevel() + 1);
        node.setZone(meetingRoomZone);
        List<MeetingNode> c = new ArrayList<>();

        // A zone with no child list still gets an empty, non-null list, so isLeaf reports true for
        // it.
        if (meetingRoomZone.getChildren() != null) {
            for (MeetingRoomZone zone : meetingRoomZone.getChildren()) {
                c.add(createZoneNode(node, zone));
            }
        }
        node.setChildren(c);

        return node;
    }

    private static MeetingNode createRoomNode(MeetingNode parent, MeetingRoomRoom meetingRoomRoom) {
        MeetingNode node = new MeetingNode();
        node.setParent(parent);
        node.setLevel(parent == null ? 0 : parent.getLevel() + 1);
        node.setRoom(meetingRoomRoom);
        // A null children list is also treated as a leaf by isLeaf.
        node.setChildren(null);
        return node;
    }

    public void setRoom(MeetingRoomRoom room) {
        this.room = room;
    }

    public void setZone(MeetingRoomZone zone) {
        this.zone = zone;
    }

    public MeetingRoomRoom getRoom() {
        return room;
    }

    public MeetingRoomZone getZone() {
        return zone;
    }

    public MeetingNode getParent() {
        return parent;
    }

    public void setParent(MeetingNode parent) {
        this.parent = parent;
    }

    public List<MeetingNode> getChildren() {
        return children;
    }

    public void setChildren(List<MeetingNode> children) {
        this.children = children;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 判断是否是叶子节点为true,反之false
     */
    public boolean isLeaf() {
        return !(children != null && !children.isEmpty());
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * 递归判断父节点是否是不展开的
     *
     * @return true  祖先节点有一个节点折叠 返回true
     */
    public boolean isParentCollapsed() {
        // The root checks its own flag, while deeper nodes are hidden if any ancestor is
        // collapsed; e.g. a level-2 node counts as visible only when its level-1 parent and the
        // root are both expanded.
        if (parent == null) return !isExpanded;
        if (!parent.isExpanded()) return true;
        else return parent.isParentCollapsed();
    }

    public int getLevel() {
        return level;
    }

}
