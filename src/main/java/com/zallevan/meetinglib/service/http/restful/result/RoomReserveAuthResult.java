/*
 * Carries one set of room booking rules in a nested RoomReserveAuthData. The rules come in
 * parallel groups for ordinary and points users: minimum approval lead times, flags for whether
 * the booking time span is unlimited, and one-day meeting limits on duration and reservation
 * window kept as strings. A pointUser flag and two billing fields sit beside them. The class only
 * stores and returns values; it applies no rule and never chooses between the groups.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class RoomReserveAuthResult extends BaseResult {
    /**
     * Stays null until set. Every rule is reached through getData(), so one null check here guards
     * all of them.
     */
    private RoomReserveAuthData data;

    public RoomReserveAuthData getData() {
        return data;
    }

    public void setData(RoomReserveAuthData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so building it by hand needs an existing result, as in
     * result.new RoomReserveAuthData().
     */
    public class RoomReserveAuthData {
        /**
         * 普通用户一日会议最少审批提前时间
         */
        private Integer oneDayMeetingApprovalBaselineDays;

        /**
         * 普通用户长期会议最少审批提前时间
         */
        private Integer longMeetingApprovalBaselineDays;

        /**
         * 普通用户周期性会议最少审批提前时间
         */
        private Integer cycleMeetingApprovalBaselineDays;

        /**
         * 积分用户一日会议最少审批提前时间
         */
        private Integer pointUserOneDayMeetingApprovalBaselineDays;

        /**
         * 积分用户长期会议最少审批提前时间
         */
        private Integer pointsUserLongMeetingApprovalBaselineDays;

        /**
         * 积分用户周期性会议最少审批提前时间
         */
        private Integer pointsUserCycleMeetingApprovalBaselineDays;

        /**
         * 普通用户一日会议预订会议室时间段是否为无限制
         */
        private Boolean oneDayMeetingIsCalendarUnlimited;

        /**
         * 普通用户长期会议预订会议室时间段是否为无限制
         */
        private Boolean longMeetingIsCalendarUnlimited;

        /**
         * 普通用户周期性会议预订会议室时间段是否为无限制
         */
        private Boolean cycleMeetingIsCalendarUnlimited;

        /**
         * 积分用户一日会议预订会议室时间段是否为无限制
         */
        private Boolean pointUserOneDayMeetingIsCalendarUnlimited;

        /**
         * 积分用户长期会议预订会议室时间段是否为无限制
         */
        private Boolean pointsUserLongMeetingIsCalendarUnlimited;

        /**
         * 积分用户周期性会议预订会议室时间段是否为无限制
         */
        private Boolean pointsUserCycleMeetingIsCalendarUnlimited;

        /**
         * 是否是计费会议室
         */
        private boolean billing;

        /**
         * This code gives its values no meaning; it only stores and returns them, and it stays
         * null until set.
         */
        private Integer roomBillType;

        /**
         * This is the only field with an initializer, so a fresh object counts as an ordinary user
         * until setPointUser(true) is called. Without it, false would still be the primitive
         * default.
         */
        private boolean pointUser = false; //标记是否为积分用户
        /**
         * 单日普通会议最低时间
         */
        private String oneDayMeetingMinDuration;
        /**
         * 单日普通会议最高时间
         */
        private String oneDayMeetingMaxDuration;
        /**
         * 单日普通会议可以预定多少天
         */
        private String oneDayMeetingCanReserveDays;
        /**
         * 单日普通会议可以预定的时间范围
         */
        private String oneDayMeetingAllowReserveOutMeeting;

        /**
         * 积分用户单日普通会议可以预定多少天
         */
        private String pointUserOneDayMeetingCanReserveDays;
        /**
         * 积分用户单日普通会议可以预定的时间范围
         */
        private String pointUserOneDayMeetingAllowReserveOutMeeting;

        /**
         * The approval lead times are boxed Integer, so a value never set comes back as null.
         * Assigning it straight to an int unboxes it and throws NullPointerException, so check for
         * null first.
         */
        public Integer getOneDayMeetingApprovalBaselineDays() {
            return oneDayMeetingApprovalBaselineDays;
        }

        /**
         * Passing null is allowed and clears a value set earlier, because the field is an object
         * reference.
         */
        public void setOneDayMeetingApprovalBaselineDays(Integer oneDayMeetingApprovalBaselineDays) {
            this.oneDayMeetingApprovalBaselineDays = oneDayMeetingApprovalBaselineDays;
        }

        public Integer getLongMeetingApprovalBaselineDays() {
            return longMeetingApprovalBaselineDays;
        }

        public void setLongMeetingApprovalBaselineDays(Integer longMeetingApprovalBaselineDays) {
            this.longMeetingApprovalBaselineDays = longMeetingApprovalBaselineDays;
        }

        public Integer getCycleMeetingApprovalBaselineDays() {
            return cycleMeetingApprovalBaselineDays;
        }

        public void setCycleMeetingApprovalBaselineDays(Integer cycleMeetingApprovalBaselineDays) {
            this.cycleMeetingApprovalBaselineDays = cycleMeetingApprovalBaselineDays;
        }

        /**
         * This points-user lead time uses the pointUser prefix, while the long and cycle ones use
         * pointsUser. Each getter and setter name follows its own field exactly.
         */
        public Integer getPointUserOneDayMeetingApprovalBaselineDays() {
            return pointUserOneDayMeetingApprovalBaselineDays;
        }

        public void setPointUserOneDayMeetingApprovalBaselineDays(Integer pointUserOneDayMeetingApprovalBaselineDays) {
            this.pointUserOneDayMeetingApprovalBaselineDays = pointUserOneDayMeetingApprovalBaselineDays;
        }

        public Integer getPointsUserLongMeetingApprovalBaselineDays() {
            return pointsUserLongMeetingApprovalBaselineDays;
        }

        public void setPointsUserLongMeetingApprovalBaselineDays(Integer pointsUserLongMeetingApprovalBaselineDays) {
            this.pointsUserLongMeetingApprovalBaselineDays = pointsUserLongMeetingApprovalBaselineDays;
        }

        public Integer getPointsUserCycleMeetingApprovalBaselineDays() {
            return pointsUserCycleMeetingApprovalBaselineDays;
        }

        public void setPointsUserCycleMeetingApprovalBaselineDays(Integer pointsUserCycleMeetingApprovalBaselineDays) {
            this.pointsUserCycleMeetingApprovalBaselineDays = pointsUserCycleMeetingApprovalBaselineDays;
        }

        /**
         * The calendar flags are Boolean objects with three states: true, false, and null when
         * never set. Using one directly in an if unboxes it and throws on null, while
         * Boolean.TRUE.equals(value) treats null as false.
         */
        public Boolean getOneDayMeetingIsCalendarUnlimited() {
            return oneDayMeetingIsCalendarUnlimited;
        }

        public void setOneDayMeetingIsCalendarUnlimited(Boolean oneDayMeetingIsCalendarUnlimited) {
            this.oneDayMeetingIsCalendarUnlimited = oneDayMeetingIsCalendarUnlimited;
        }

        public Boolean getLongMeetingIsCalendarUnlimited() {
            return longMeetingIsCalendarUnlimited;
        }

        public void setLongMeetingIsCalendarUnlimited(Boolean longMeetingIsCalendarUnlimited) {
            this.longMeetingIsCalendarUnlimited = longMeetingIsCalendarUnlimited;
        }

        public Boolean getCycleMeetingIsCalendarUnlimited() {
            return cycleMeetingIsCalendarUnlimited;
        }

        public void setCycleMeetingIsCalendarUnlimited(Boolean cycleMeetingIsCalendarUnlimited) {
            this.cycleMeetingIsCalendarUnlimited = cycleMeetingIsCalendarUnlimited;
        }

        /**
         * Each points-user getter has an ordinary-user counterpart. Choosing between the two by
         * isPointUser is left to the caller.
         */
        public Boolean getPointUserOneDayMeetingIsCalendarUnlimited() {
            return pointUserOneDayMeetingIsCalendarUnlimited;
        }

        public void setPointUserOneDayMeetingIsCalendarUnlimited(Boolean pointUserOneDayMeetingIsCalendarUnlimited) {
            this.pointUserOneDayMeetingIsCalendarUnlimited = pointUserOneDayMeetingIsCalendarUnlimited;
        }

        public Boolean getPointsUserLongMeetingIsCalendarUnlimited() {
            return pointsUserLongMeetingIsCalendarUnlimited;
        }

        public void setPointsUserLongMeetingIsCalendarUnlimited(Boolean pointsUserLongMeetingIsCalendarUnlimited) {
            this.pointsUserLongMeetingIsCalendarUnlimited = pointsUserLongMeetingIsCalendarUnlimited;
        }

        public Boolean getPointsUserCycleMeetingIsCalendarUnlimited() {
            return pointsUserCycleMeetingIsCalendarUnlimited;
        }

        public void setPointsUserCycleMeetingIsCalendarUnlimited(Boolean pointsUserCycleMeetingIsCalendarUnlimited) {
            this.pointsUserCycleMeetingIsCalendarUnlimited = pointsUserCycleMeetingIsCalendarUnlimited;
        }

        /**
         * This is a primitive boolean, so unlike the boxed flags above it reads false when never
         * set and can never be null.
         */
        public boolean isBilling() {
            return billing;
        }

        public void setBilling(boolean billing) {
            this.billing = billing;
        }


        public Integer getRoomBillType() {
            return roomBillType;
        }

        public void setRoomBillType(Integer roomBillType) {
            this.roomBillType = roomBillType;
        }

        /**
         * Nothing in this class reads the flag; it is only stored next to the rules it selects
         * between.
         */
        public boolean isPointUser() {
            return pointUser;
        }

        public void setPointUser(boolean pointUser) {
            this.pointUser = pointUser;
        }

        /**
         * The duration and reservation fields are Strings, not numbers. Nothing here parses them,
         * so a caller doing arithmetic must parse the text and handle null or non-numeric values.
         */
        public String getOneDayMeetingMinDuration() {
            return oneDayMeetingMinDuration;
        }

        public void setOneDayMeetingMinDuration(String oneDayMeetingMinDuration) {
            this.oneDayMeetingMinDuration = oneDayMeetingMinDuration;
        }

        /**
         * Minimum and maximum come as separate strings, so any check that the minimum does not
         * exceed the maximum can only happen after parsing, outside this class.
         */
        public String getOneDayMeetingMaxDuration() {
            return oneDayMeetingMaxDuration;
        }

        public void setOneDayMeetingMaxDuration(String oneDayMeetingMaxDuration) {
            this.oneDayMeetingMaxDuration = oneDayMeetingMaxDuration;
        }

        public String getOneDayMeetingCanReserveDays() {
            return oneDayMeetingCanReserveDays;
        }

        public void setOneDayMeetingCanReserveDays(String oneDayMeetingCanReserveDays) {
            this.oneDayMeetingCanReserveDays = oneDayMeetingCanReserveDays;
        }

        public String getOneDayMeetingAllowReserveOutMeeting() {
            return oneDayMeetingAllowReserveOutMeeting;
        }

        public void setOneDayMeetingAllowReserveOutMeeting(String oneDayMeetingAllowReserveOutMeeting) {
            this.oneDayMeetingAllowReserveOutMeeting = oneDayMeetingAllowReserveOutMeeting;
        }

        /**
         * Points users get only this reservation pair; the minimum and maximum duration fields
         * exist for ordinary users alone.
         */
        public String getPointUserOneDayMeetingCanReserveDays() {
            return pointUserOneDayMeetingCanReserveDays;
        }

        public void setPointUserOneDayMeetingCanReserveDays(String pointUserOneDayMeetingCanReserveDays) {
            this.pointUserOneDayMeetingCanReserveDays = pointUserOneDayMeetingCanReserveDays;
        }

        public String getPointUserOneDayMeetingAllowReserveOutMeeting() {
            return pointUserOneDayMeetingAllowReserveOutMeeting;
        }

        public void setPointUserOneDayMeetingAllowReserveOutMeeting(String pointUserOneDayMeetingAllowReserveOutMeeting) {
            this.pointUserOneDayMeetingAllowReserveOutMeeting = pointUserOneDayMeetingAllowReserveOutMeeting;
        }
    }
}
