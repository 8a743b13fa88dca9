package com.zallevan.meetinglib.activity.fragments;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.zallevan.meetinglib.activity.PanelView;
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity;
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo;
import com.zallevan.meetinglib.db.dto.PanelStyleEntity;
import com.zallevan.meetinglib.service.http.restful.result.CapacityData;

import java.util.List;

/**
 * Base of the theme fragments that PanelView shows in its container. PanelView hands each data
 * change to the hooks below; the fragments call back into the panel through getPanelView_().
 */
public class BaseFragment extends Fragment {

    private PanelStyleEntity styleData;

    /**
     * The PanelView whose container holds this fragment; before the view is attached, the panel
     * last created.
     */
    public PanelView getPanelView_() {
        View view = getView();
        for (ViewParent parent = view == null ? null : view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof PanelView) {
                return (PanelView) parent;
            }
        }
        return PanelView.Companion.getSPanelView();
    }

    public void setStyleData(PanelStyleEntity styleData) {
        this.styleData = styleData;
    }

    public PanelStyleEntity getStyleData() {
        return styleData;
    }

    public void onStyleChange(PanelStyleEntity styleEntity) {
    }

    public void onMeetingRoomInfoChange(MeetingRoomInfo meetingRoomInfo) {
    }

    public void onMeetingInfoChange(List<MeetingInfoEntity> meetingList) {
    }

    public void showCapacityRoom(CapacityData capacityMeetingData) {
    }

    public void isOpenMeeting(boolean isOpen) {
    }

    public void updateTime() {
    }
}
