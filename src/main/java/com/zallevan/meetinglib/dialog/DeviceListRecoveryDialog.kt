/*
 * Shows a meeting room's devices in a three-column grid, lets the user mark devices for recovery,
 * and sends the marked device ids through the OnClick callback as one string with ";" between ids.
 * Builder creates the dialog, sets devicesList and hasDevice, then calls show(). show() inflates
 * the binding, sizes the window, wires the views and starts a countdown that dismisses the dialog
 * after AUTO_FINISH_SECOND seconds. Only devices whose state is 1 enter the grid, and each tap
 * flips a device's selectState between 1 and 0. On confirm, the ids of devices with selectState 0
 * are collected, and dismiss() disposes the countdown.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.DialogRecoveryDeviceListBinding
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DeviceListRecoveryDialog : BaseDialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    private lateinit var binding: DialogRecoveryDeviceListBinding
    private var imgBack: ImageView? = null
    /**
     * Must be set before show() whenever hasDevice is true, because showDeviceListGrid
     * dereferences it with !!.
     */
    private var devicesList: ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData>? = null
    /**
     * Only true shows the grid; null or false shows the no-device panel and leaves recoveryList
     * null.
     */
    private var hasDevice: Boolean? = null
    /**
     * Holds the pending auto-dismiss timer; AutoOffTime disposes the old one before replacing it.
     */
    var disposable: Disposable? = null

    protected var dialog: DeviceListRecoveryDialog? = null

    private var deviceGridAdapter: DeviceGridAdapter? = null

    private var recoveryList: ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData>? = null

    private var mOnClick: DeviceListRecoveryDialog.OnClick? = null

    /**
     * Read each time AutoOffTime runs, so a change after show() takes effect at the next restart,
     * such as a confirm tap.
     */
    var AUTO_FINISH_SECOND:Long = 120

    /**
     * Returns this for chaining; the confirm listener reads mOnClick at click time, so setting it
     * after show() still works.
     */
    fun setOnClick(onClick: DeviceListRecoveryDialog.OnClick?): DeviceListRecoveryDialog {
        mOnClick = onClick
        return this
    }

    override fun show() {
        super.show()
        // A new binding is inflated on every show() call, after super.show() has run.
        binding = DialogRecoveryDeviceListBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val screenWidth: Int = context.resources.displayMetrics.widthPixels
        val screenHeight: Int = context.resources.displayMetrics.heightPixels
        val lp = window?.attributes
        // Example: a 1920x1080 screen gives a window 1152 wide and 864 high.
        lp?.width = (screenWidth * 0.6).toInt()
        lp?.height = (screenHeight * 0.8).toInt()
        lp?.gravity = Gravity.CENTER

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = lp

        // Must come before initView, because findView looks up views in the dialog's content.
        setContentView(binding.root)
        initView()
        AutoOffTime()
    }

    private fun AutoOffTime() {
        cancleDisposable()
        // Only one countdown runs at a time. Observable.timer emits on RxJava's computation
        // scheduler, so observeOn moves dismiss() onto the main thread.
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dismiss()
                }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun initView() {
        findView()
        setClickListen()
        if (hasDevice == true) {
            binding.deviceList.visibility = View.VISIBLE
            binding.rlNoDevice.visibility = View.GONE
            showDeviceListGrid()
            binding.btConfirmRoom.text = context.resources.getString(R.string.device_decovery_btn)
        } else {
            // INVISIBLE hides the grid but keeps its layout space.
            binding.deviceList.visibility = View.INVISIBLE
            binding.rlNoDevice.visibility = View.VISIBLE
            binding.btConfirmRoom.text = context.resources.getString(R.string.bt_ok)
        }
    }

    private fun showDeviceListGrid() {
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        binding.deviceList.layoutManager = layoutManager
        recoveryList = arrayListOf()
        // Copies state into selectState for every device, so each device kept below starts with
        // selectState 1; state must be non-null for every device.
        for (i in 0 until devicesList!!.size) {
            devicesList?.get(i)?.selectState = devicesList?.get(i)?.state!!
        }
        for (i in 0 until devicesList!!.size) {
            if (devicesList?.get(i)?.state == 1) {
                recoveryList?.add(devicesList?.get(i)!!)
            }
        }
        // The adapter gets the same list instance, so selectState changes made here appear on the
        // next rebind.
        deviceGridAdapter = DeviceGridAdapter(recoveryList)
        binding.deviceList.adapter = deviceGridAdapter
        deviceGridAdapter?.setOnItemListener(object : DeviceGridAdapter.OnItemListener {
            override fun onClick(holder: DeviceGridAdapter.MyViewHolder, position: Int) {
                deviceGridAdapter?.setDefSelect(position)
                // Example: a device starts at 1 and is drawn unselected; one tap sets it to 0, it
                // is drawn with the select background and is included on confirm.
                recoveryList?.get(position)?.selectState = if (recoveryList?.get(position)?.selectState == 0) 1 else 0
                // Rebinds every cell so each background is redrawn from its current selectState.
                deviceGridAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener {
            dismiss()
        }

        binding.btConfirmRoom.setOnClickListener {
            // Each confirm tap restarts the full countdown; confirming does not close the dialog
            // itself.
            AutoOffTime()
            var devices: String = ""
            if (recoveryList != null) {
                var deviceId: MutableList<Int> = arrayListOf()
                for (i in 0 until recoveryList!!.size) {
                    if (recoveryList?.get(i)?.selectState == 0) {
                        // Ids are collected in grid order, and deviceId must be non-null for each
                        // marked device.
                        deviceId.add(recoveryList?.get(i)?.deviceId!!)
                    }
                }
                for (i in 0 until deviceId.size) {
                    // Example: ids 4, 7 and 9 give "4;7;9", and a single id 4 gives "4".
                    devices=if (i == deviceId.size - 1 )devices+deviceId[i]        //除最后一个外都添加“;”
                     else"$devices${deviceId[i]};"
                }

                // The string is empty when no device is marked; the user then gets a toast and the
                // dialog stays open.
                if (StringUtil.isNotBlank(devices)) {
                    // The state argument passed here is always 0.
                    mOnClick?.onConfirm(devices, 0)
                } else {

                    Util.sendToast(context.resources.getString(R.string.please_select_devices))
                }
            } else {
                // recoveryList is null when the grid was never built, for example when hasDevice
                // is not true, so confirm just closes the dialog.
                dismiss()
            }
        }
    }

    private fun findView() {
        // If the content has no view with this id, imgBack stays null and the back tap is never
        // wired.
        imgBack = findViewById(R.id.img_back)
    }


    /**
     * Reached from the back button, the timer and outside callers; disposing afterwards keeps a
     * pending timer from firing on a closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    class Builder(private val mContext: Context) {
        protected var dialog: DeviceListRecoveryDialog? = null

        private fun buildDialog() {
            dialog = DeviceListRecoveryDialog(mContext)
        }

        /**
         * Every call builds a new dialog, and deviceRecovery becomes hasDevice. The list is
         * assigned before show(), because show() reads it.
         */
        fun show(meetingRoomInfo: MeetingRoomInfo?, deviceRecovery: Boolean): DeviceListRecoveryDialog? {
            buildDialog()
            val deviceList = meetingRoomInfo?.deviceList
            dialog?.devicesList = deviceList
            dialog?.hasDevice = deviceRecovery
            dialog?.show()
            return dialog
        }
    }

    class DeviceGridAdapter(private var list: ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData>?) :
            RecyclerView.Adapter<DeviceGridAdapter.MyViewHolder>() {

        private var onItemListener: OnItemListener? = null

        /**
         * Stores the last tapped position; here it only decides whether a position is logged.
         */
        private var defItem = -1


        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDevice: TextView = itemView.findViewById(R.id.tv_device)
            val imgSelect: ImageView = itemView.findViewById(R.id.img_select)
            val llSelect: LinearLayout = itemView.findViewById(R.id.ll_select)
        }

        fun setOnItemListener(onItemListener: OnItemListener) {
            this.onItemListener = onItemListener
        }


        interface OnItemListener {
            fun onClick(holder: MyViewHolder, position: Int)
        }

        fun setDefSelect(position: Int) {
            defItem = position
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(LayoutInflater.from(parent.context). inflate(R.layout.recycler_device_item, parent, false))

        }

        /**
         * Chooses the label: a Chinese locale uses name; any other locale uses nameEn when it is
         * not blank, and falls back to name otherwise.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val deviceNmList = list
            val context = BaseApplication.getContext()
            if (AppLanguageUtils.isZh(context)) {
                //如果当前语言环境是中文
                holder.tvDevice.text = deviceNmList?.get(position)?.name //显示中文

            } else {
                // 其他语言环境  英文为主
                val enValue = deviceNmList?.get(position)?.nameEn
                if (StringUtil.isNotBlank(enValue)) {
                    holder.tvDevice.text = deviceNmList?.get(position)?.nameEn     //显示英文
                } else {
                    holder.tvDevice.text = deviceNmList?.get(position)?.name //显示中文
                }
            }
            if (defItem != -1) {
                Util.print("position$position")
            }
            // selectState 0 draws device_list_select; any other value draws device_list_no_select.
            holder.llSelect.setBackgroundResource(if (deviceNmList?.get(position)?.selectState == 0) R.drawable.device_list_select else R.drawable.device_list_no_select)

            holder.llSelect.setOnClickListener {

                Util.print("position:$position")
                Util.print("list$deviceNmList")
                // Paints the opposite of the current selectState right away, before the listener
                // flips the value and rebinds, so the new background matches the new state.
                if (deviceNmList?.get(position) != null && deviceNmList[position].selectState == 0) {
                    holder.llSelect.setBackgroundResource(R.drawable.device_list_no_select)

                } else {
                    holder.llSelect.setBackgroundResource(R.drawable.device_list_select)
                }
                onItemListener?.onClick(holder, position)
            }

        }

        override fun getItemCount(): Int {
            // A null list shows an empty grid.
            return list?.size ?: 0
        }
    }

    interface OnClick {
        /**
         * deviceId holds the marked ids joined by ";".
         */
        fun onConfirm(deviceId: String, deviceState: Int)
    }


}
