/*
 * Fetches a room's meetings from the REST service and mirrors them into the local meeting table.
 * getMeetingData sends the room mail, locale and device id. On success it may set the device
 * clock, then rebuilds the table through setMeetingEntity and passes the list and qr value to
 * success.
 */
package com.zallevan.meetinglib.repository

import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.Util

object MeetingRepository {
    fun getMeetingData(success:(list:ArrayList<MeetingInfoEntity>, url: String?)->Unit,
                       failed:(message:String?)->Unit):List<MeetingInfoEntity>{
        val roomMail = CommonRepository.getRoomMail(BaseApplication.getContext())
        // Any non-Chinese app language is sent as en_US.
        val locale = if (AppLanguageUtils.isZh(BaseApplication.getContext())) "zh_CN" else "en_US"
        val mac = PlatformUtil.getDeviceId()
        Util.print("请求数据")
        RestService.getInstance().getMeetingInfo(
                roomMail, locale, mac,
                {


                    Util.print("请求成功并设置时间：${it.data?.currentTime}")
                    // 同步时间
                    if(CommonRepository.getIsSyncTime(BaseApplication.getContext())){
                        if(!PlatformUtil.isYL()){
                            // Uses the server's currentTime when present; otherwise the current
                            // local time is passed.
                            HWController.setTime(BaseApplication.getContext(),it.data?.currentTime?:System.currentTimeMillis())
                        }
                    }

                    // 保存数据
                    val setMeetingEntity = setMeetingEntity(it?.data)

                    success.invoke(
                        setMeetingEntity,it?.data?.qr
                    )
                },
                {

                    Util.print("请求失败")
                    failed?.invoke(it?.message)
                })
        // Returns whatever rows the table holds when this line runs; freshly parsed rows reach the
        // caller only through success.
        return loadLastMeetingData()
    }

    fun setMeetingEntity(data:MeetingResult.Data?): ArrayList<MeetingInfoEntity> {
        val list = data?.meetings
        val meetingList = ArrayList<MeetingInfoEntity>()
        try {
            // The current meeting is added first and flagged iscurrent, so when present it is at
            // index 0.
            if (data?.meeting!=null) {
                data?.meeting?.iscurrent = true
                meetingList.add(MeetingInfoEntity(data?.meeting))
            }

            list?.forEach { meetingBean ->
                meetingList.add(MeetingInfoEntity(meetingBean))
            }

            // 先清空数据库
            clearMeetingData()
            // 保存并更新冲突内容
            saveLastMeetingData(meetingList)

        } catch (e: Exception) {
            // Any exception is caught here, and the list built so far is still returned, even if
            // the table was cleared but not refilled.
            e.printStackTrace()
        }
        return meetingList
    }

    fun clearMeetingData(){
        DaoManager.getDaoSession().meetingInfoEntityDao.deleteAll()
    }

    fun onGotMeetingData() {

    }


    fun saveLastMeetingData(meetingEntities: ArrayList<MeetingInfoEntity>) {
        // Writes all rows in one transaction, replacing rows whose keys already exist.
        DaoManager.getDaoSession().meetingInfoEntityDao.insertOrReplaceInTx(meetingEntities)
    }

    private fun loadLastMeetingData():MutableList<MeetingInfoEntity>{
        return DaoManager.getDaoSession().meetingInfoEntityDao.loadAll()
    }

}
