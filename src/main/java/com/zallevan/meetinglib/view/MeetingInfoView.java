/*
 * Holds meeting room and meeting details, which the two show methods only write to the log through
 * each entity's toString, without adding or changing any child view.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zallevan.meetinglib.db.dto.MeetingInfoEntity;
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo;
import com.zallevan.meetinglib.util.Util;

/**
 * 会议信息view.
 */
public class MeetingInfoView extends RelativeLayout {

    public MeetingInfoView(Context context) {
        super(context);
    }

    public MeetingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeetingInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void showMeetingRoom(MeetingRoomInfo meetingRoomInfo) {
        // The argument's toString is called directly, so a null meeting room throws instead of
        // being logged.
        Util.print("显示会议室信息：" + meetingRoomInfo.toString());
    }

    public void showMeetingData(MeetingInfoEntity meetingInfoEntity) {
        // Like showMeetingRoom, only logs the entity and shows nothing on screen.
        Util.print("显示会议信息：" + meetingInfoEntity.toString());
    }
}
