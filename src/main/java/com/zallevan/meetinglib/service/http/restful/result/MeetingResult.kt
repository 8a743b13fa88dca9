package com.zallevan.meetinglib.service.http.restful.result

/**
 * data and traceId have private setters, so code outside the class can read them but not assign
 * them.
 */
class MeetingResult : BaseResult() {
    var data: Data? = null
        private set

    var traceId: String? = null
        private set

    override fun toString(): String {
        return "MeetingResult(data=$data, traceId=$traceId)"
    }

    /**
     * Only qr and currentTime have public setters. meetings, meeting and meetingChange are
     * read-only from outside.
     */
    class Data {
        /**
         * meetings carries a list and meeting a single entry. Either can be null, so check each
         * one before use.
         */
        var meetings: ArrayList<Meeting>? = null
            private set

        var meeting: Meeting? = null
            private set

        var meetingChange: String? = null
            private set

        var qr: String? = null

        //服务当前时间
        var currentTime: Long = 0

        override fun toString(): String {
            return "Data(meetings=$meetings, meeting=$meeting, meetingChange=$meetingChange, qr=$qr, currentTime=$currentTime)"
        }

    }

    /**
     * Every Int field defaults to 0 and none is nullable, so a value that was never filled in
     * looks the same as an explicit 0. For many fields 0 is a real code: status 0 is normal, audit
     * 0 is pending review, remind 0 is system reminder, and hasSeat 0 is no linked seat, even
     * though its note says the value may be null. cancelType is a String, so its codes compare as
     * "0" and "1", not as numbers.
     */
    class Meeting {
        var iscurrent: Boolean = false

        //会议id
        var meetingId: Int = 0

        //租户id
        var tenantId: Int = 0

        //会议名称
        var name: String? = null

        //会议会议室id
        var roomIds: String? = null

        //会议会议室名称
        var roomNames: String? = null

        var roomNamesEn: String? = null

        //开始时间(毫秒数)
        var startTime: Long = 0

        //开始时间(秒数)
        var startTimeLong: Long = 0
            /**
             * The setter is private, unlike startTime's. Going by the field notes, this holds
             * seconds while startTime holds milliseconds, so 90 here pairs with 90000 there.
             * endTimeLong and endTime are paired the same way.
             */
            private set

        //开始时间
        var startDate: String? = null

        //结束时间
        var endTime: Long = 0

        //结束时间(秒数)
        var endTimeLong: Long = 0
            private set

        //创建时间
        var createTime: Long = 0

        //更新时间
        var updateTime: Long = 0

        //创建人id
        var creatorId: Int = 0

        //创建人名称
        var creatorName: String? = null

        //主持人ID
        var hostId: String? = null

        //主持人名称
        var hostName: String? = null

        var hostNameEn: String? = null

        //状态(0 正常状态 1 草稿 -1 已删除)
        var status: Int = 0

        //是否同步容量（1 同步 0 不同步
        var synCapacity: Int = 0

        //审批状态 0待审核，10通过 20拒绝
        var audit: Int = 0

        //是否提醒 -1不提醒 0系统提醒 1短信提醒
        var remind: Int = 0

        //类型 0普通会议 -1长期会议
        var type: Int = 0

        //开始日期 精确到秒
        var recurringStartDate: String? = null

        //当天开始时间
        var recurringStart: String? = null

        //当天结束时间
        var recurringEnd: String? = null

        //周期ID（选择周期时ID非空）
        var recurringId: String? = null

        //天/周/月/年: 选择周期时，对应的不同值为: daily/weekly/monthly/yearly
        var recurringRule: String? = null

        var recurringExrule: String? = null

        var recurringRange: String? = null

        //签到
        var needToSign: Int = 0

        //提前签到时长
        var advSignTime: Int = 0

        //备注
        var remark: String? = null

        /*
    字段	类型	备注
    id	integer	关联表ID
    userId	integer	用户ID
    status	integer	(0:正常；-1不提醒)
    userName	string	用户姓名
    userNameEn	string	用户姓名(英文)
    type	integer	(0:用户  1联系人)
    phone	string	用户手机
    mail	string	用户邮箱
    lang	string	语言(0:中文  1英文)
    remark	string	备注
    state	integer	参会状态
    receiptTime	integer	回执时间(NAN 为未回执)
    invite	integer	邀请的管理员id
    inviteCode	string	邀请的管理员姓名
    checkInTime	string	签到时间(精确到秒)
    checkInType	integer	参会登记方式 0：app 自助，1：管理员录入 ，2：邀请码录入
    sort	integer	排序
    qrCode	string	二维码图片地址
    timeZone	string	本地时区
    seatId	int	座位ID
    updateTime	string	更新时间
    createTime	int	创建时间
    tenantId	int	租户id

         */
        class MeetingUsers {
            /**
             * Every MeetingUsers property has a private setter and the class assigns none of them,
             * so all of them are read-only from outside. receiptTime and createTime are Long,
             * which is wide enough for the values the table lists as integer.
             */
            var id: Int = 0
                private set

            var userId: Int = 0
                private set

            var status: Int = 0
                private set

            var userName: String? = null
                private set

            var userNameEn: String? = null
                private set

            var type: Int = 0
                private set

            var phone: String? = null
                private set

            var mail: String? = null
                private set

            var lang: String? = null
                private set

            var remark: String? = null
                private set

            var state: Int = 0
                private set

            var receiptTime: Long = 0
                private set

            var invite: Int = 0
                private set

            var inviteCode: String? = null
                private set

            var checkInTime: String? = null
                private set

            var checkInType: Int = 0
                private set

            var sort: Int = 0
                private set

            var qrCode: String? = null
                private set

            var timeZone: String? = null
                private set

            var seatId: Int = 0
                private set

            var updateTime: String? = null
                private set

            var createTime: Long = 0
                private set

            var tenantId: Int = 0
                private set

            var meetingId: Int = 0
                private set

            var attendType: Int = 0
                private set
        }

        /*
    0	    无
 	1	    UMA
 	2		CMMA
 	3	    PhoneMa
 	4   	LCS
 	5	    QQ
 	6	    Sfb
 	7	    Hcs
 	9		无（用于填写URL进行呼叫）
 	-1	    华为云
         */
        var source: Int = 0

        var originalEndTime: Long = 0

        //会议类型 0是普通会议 1是周期会议
        var bookType: Int = 0

        //入会密码
        var joinPwd: String? = null

        var cmmaStartAuto: Int = 0

        //服务费用
        var svcPrice: Int = 0

        //会议室费用
        var roomPrice: Int = 0

        //取消类型 0用户取消 1提前取消
        var cancelType: String? = null

        //主会议室ID
        var mainRoomId: String? = null

//        {"content":10,"unit":0}
//        {"content":0,"unit":2}
//        content：时长；
//        unit:时间单位，时or天；

        var maxDelayTimeConf: String? = null

        //最大主持人退出时长
        var maxDelayTime: Int = 0

        //来访类型   2：访客，3：司机
        var visitType: Int = 0

        //随行释放状态 0默认 1未释放
        var releaseStatus: Int = 0

        //随行 释放类型 0设备出线释放 1设备下线释放
        var releaseType: Int = 0

        //自动重新连接  0禁用  1启用（ 默认启用）
        var autoReconnect: Int = 0

        //会议管理员ID
        var roomAdminIds: String? = null

        //签到状态  0：未签到  1：已签到
        var checkInStatus: Int = 0

        //是否发邮件 0不发  1发
        var sendEmail: Int = 0

        //是否发短信  0不发  1发
        var sendSms: Int = 0

        var svcAuditState: Int = 0

        //会议锁定状态
        var redLockStatus: Int = 0

        //是否HW无感签到 0：不用签到
        var needHwCheck: Int = 0

        //是否开启自动签到卡签 0 不开启
        var openHwAutoSign: Int = 0

        var visitId: String? = null
        var vstTypeId: String? = null
        var vstLocationId: String? = null
        var thirdMeetingId: String? = null
        var startNow: Int = 0 //	int	提前开启会议 时间
        var duration: Int = 0 // 提前开启会议 结束分钟
        /**
         * Long-term is 1 here but -1 in type, and bookType uses 1 for recurring. The three codes
         * are not interchangeable, so compare each against its own scheme.
         */
        var isLongState: Int = 0//	int	 0正常会议 1长期会议
        var uid: String? = null// 保留字段
        var okey: String? = null// 保留字段

        //提前开启会议 免审核
        var exRoomPrivilege: Int = 0

        //同步创建会议用户邮箱
        var synCreateEmail: String? = null

        //Zoom 高级设置
        var zoomAdvanceSetting: Int = 0

        /*
        Zoom 等待配置
         0 - 系统默认
	     1 - 等待加入会议时间（开始会议的X分钟前）
	     2 - 等待所有成员加入后
	     3 - 立即加入
         */
        var zoomWait: Int = 0

        /*
        Zoom 静音配置
	    0 - 系统默认
		1、 - 禁言
         */
        var zoomMute: Int = 0

        /*
        Zoom 录制语言配置
		0 - 系统默认
		1 - 英语
		2 - 华文
         */
        var zoomRecordLocale: Int = 0

        /*
        Zoom 会议类型
	    0 - 系统默认
    	1 - 普通会议
	    2 - 个人会议
         */
        var zoomType: Int = 0

        /*
        【保留】会议规模，0 - 50人 1 - 100人 2 - 200人
         */
        var meetingScale: Int = 0

        /*
         user 取消会议原因
         */
        var cancelReason: String? = null

        /*
        预定接口预定不到会议室 拒绝通知
         */
        var bpmRefuseReason: String? = null

        /*
        关联考位（上次预约考位ID,可能后台为空，需NULL判断）
	0：没有关联考位  非0：数据库真实考位ID
         */
        var hasSeat: Int = 0

        /*
        会议提醒时长（会议前X分钟提醒）
	默认0，系统标配 -1 不提醒
         */
        var startRemindTime: Int = 0

        var timeZone: String? = null//	时区

        var welCome: String? = null//		欢迎语

        var cancelUserId: String? = null//取消会议人id
        var waitingRoom: Int = 0//	int	等待室 0：不开启 1：开启
        var onlyEnterpriseUser: Int = 0//	int	是否只允许企业用户加入 0.不限制 1. 仅企业用户
        var allowInBeforeHost: Int = 0//		int	允许在主持人之前加入
        var muteEnableJoin: Int = 0//	int	入会静音

        var hasZoom: Int = 0//	int	是否绑定ZOOM
        var hasTencent: Int = 0//	int	是否绑定tencent
        var hasTeams: Int = 0//	int	是否绑定teams
        var hasWechat: Int = 0//	int	是否绑定微信
        var hasFeiShu: Int = 0//	int	是否绑定飞书
        var isFeiShuRecurring: Int = 0//	int	是否飞书周期 0 不是飞书周期 1 是飞书周期

        var resourceId: String? = null //Zoom华为云资源ID
        var resourceNum: String? = null //Zoom华为云资源到期则为空
        var resourceConfig1: Int = 0//Zoom华为云资源配置参数1
        var resourceConfig2: Int = 0//Zoom华为云资源配置参数2
        var isSecretMeeting: Int = 0//是否是隐私会议 0：不是 1:是
        var viewPermission: String? = null//查看权限0 发起人$list 1 组织view

        var hasHuiChang: Int = 0//	int	是否绑定华为会畅
        var hasPoly: Int = 0//	int	是否支持Poly
        var hasDingDing: Int = 0//	int	是否支持DingDing
        /**
         * Unlike the Int flags around it, zoomRooms is a Boolean with a private setter, so it
         * cannot be assigned from outside this class.
         */
        var zoomRooms: Boolean = false//是否是zoom定义的SDK会议
            private set

        var withinSignTime: Boolean = false// 	是否在签到时间内
        var showNoticeBtn: Boolean = false
        var showLockButton: Boolean = false//展示锁定按钮

        var isUserSignIn: Int = 0//展示签到
        var hasQuanShi: Int = 0//是否有权视

        /**
         * A null list and an empty list are different states, so callers have to handle both.
         */
        var meetingUsers: List<MeetingUsers>? = null

        /**
         * The field list is written out by hand, so a property added to this class appears here
         * only if it is also added to this string. hasHuiChang, hasPoly, hasDingDing and
         * hasQuanShi are not in it.
         */
        override fun toString(): String {
            return "Meeting(showLockButton=$showLockButton, isUserSignIn=$isUserSignIn, isFeiShuRecurring=$isFeiShuRecurring, iscurrent=$iscurrent, meetingId=$meetingId, tenantId=$tenantId, name=$name, roomIds=$roomIds, roomNames=$roomNames, roomNamesEn=$roomNamesEn, startTime=$startTime, startDate=$startDate, endTime=$endTime, createTime=$createTime, updateTime=$updateTime, creatorId=$creatorId, creatorName=$creatorName, hostId=$hostId, hostName=$hostName, hostNameEn=$hostNameEn, status=$status, synCapacity=$synCapacity, audit=$audit, remind=$remind, type=$type, recurringStartDate=$recurringStartDate, recurringStart=$recurringStart, recurringEnd=$recurringEnd, recurringId=$recurringId, recurringRule=$recurringRule, recurringExrule=$recurringExrule, recurringRange=$recurringRange, needToSign=$needToSign, advSignTime=$advSignTime, remark=$remark, source=$source, originalEndTime=$originalEndTime, bookType=$bookType, joinPwd=$joinPwd, cmmaStartAuto=$cmmaStartAuto, svcPrice=$svcPrice, roomPrice=$roomPrice, cancelType=$cancelType, mainRoomId=$mainRoomId, maxDelayTimeConf=$maxDelayTimeConf, maxDelayTime=$maxDelayTime, visitType=$visitType, releaseStatus=$releaseStatus, releaseType=$releaseType, autoReconnect=$autoReconnect, roomAdminIds=$roomAdminIds, checkInStatus=$checkInStatus, sendEmail=$sendEmail, sendSms=$sendSms, svcAuditState=$svcAuditState, redLockStatus=$redLockStatus, needHwCheck=$needHwCheck, openHwAutoSign=$openHwAutoSign, visitId=$visitId, vstTypeId=$vstTypeId, vstLocationId=$vstLocationId, thirdMeetingId=$thirdMeetingId, startNow=$startNow, duration=$duration, isLongState=$isLongState, uid=$uid, okey=$okey, exRoomPrivilege=$exRoomPrivilege, synCreateEmail=$synCreateEmail, zoomAdvanceSetting=$zoomAdvanceSetting, zoomWait=$zoomWait, zoomMute=$zoomMute, zoomRecordLocale=$zoomRecordLocale, zoomType=$zoomType, meetingScale=$meetingScale, cancelReason=$cancelReason, bpmRefuseReason=$bpmRefuseReason, hasSeat=$hasSeat, startRemindTime=$startRemindTime, timeZone=$timeZone, welCome=$welCome, cancelUserId=$cancelUserId, waitingRoom=$waitingRoom, onlyEnterpriseUser=$onlyEnterpriseUser, allowInBeforeHost=$allowInBeforeHost, muteEnableJoin=$muteEnableJoin, hasZoom=$hasZoom, hasTencent=$hasTencent, hasTeams=$hasTeams, hasWechat=$hasWechat, hasFeiShu=$hasFeiShu, resourceId=$resourceId, resourceNum=$resourceNum, resourceConfig1=$resourceConfig1, resourceConfig2=$resourceConfig2, isSecretMeeting=$isSecretMeeting, viewPermission=$viewPermission, withinSignTime=$withinSignTime, showNoticeBtn=$showNoticeBtn, meetingUsers=$meetingUsers, endTimeLong=$endTimeLong, startTimeLong=$startTimeLong, zoomRooms=$zoomRooms)"
        }

    }
}
