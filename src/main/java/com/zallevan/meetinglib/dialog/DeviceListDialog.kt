/*
 * Shows a meeting room's devices in a three-column grid, lets the user toggle which devices are
 * chosen, and reports the chosen device IDs through OnClick. Builder creates the dialog, hands it
 * the room's device list and calls show. show sizes the window, inflates the layout, sets up the
 * views and starts a dismiss timer. Selection lives on the device objects themselves in
 * selectState and select, and the dialog and DeviceGridAdapter share the same list instance. On
 * confirm, the IDs whose selectState is 1 are joined with ";" and passed to onConfirm.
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
import com.zallevan.meetinglib.databinding.DialogDeviceListBinding
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DeviceListDialog : BaseDialog {
    protected var dialog: DeviceListDialog? = null
    private var mOnClick: OnClick? = null
    private var imgBack: ImageView? = null
    private lateinit var binding: DialogDeviceListBinding
    private var deviceGridAdapter: DeviceGridAdapter? = null
    var disposable: Disposable? = null
    /**
     * Timer length read by AutoOffTime when it subscribes, so a change only affects timers started
     * afterwards.
     */
    var AUTO_FINISH_SECOND: Long = 120 //120秒无操作，自动关闭

    interface OnClick {
        fun onConfirm(deviceId: String?, deviceState: Int)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * Each show call builds a new dialog and sets devicesList before show(), which is needed
     * because show() reads the list in initView.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: DeviceListDialog? = null
        private fun buildDialog() {
            dialog = DeviceListDialog(mContext)
        }

        fun show(meetingRoomInfo: MeetingRoomInfo?): DeviceListDialog? {
            buildDialog()
            // A null room info leaves devicesList null, which initView renders as the no-device
            // state.
            dialog?.devicesList = meetingRoomInfo?.deviceList
            dialog?.show()
            return dialog
        }
    }

    fun setOnClick(onClick: OnClick): DeviceListDialog {
        mOnClick = onClick
        return this
    }

    /**
     * binding must be inflated before setContentView and initView, because both the grid setup and
     * the confirm button go through binding.
     */
    override fun show() {
        super.show()
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogDeviceListBinding.inflate(inflater)

        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        val p = this.window?.attributes
        // For example, a 1920x1080 screen gives a window of 1152x864, centred.
        p?.width = (width * 0.6).toInt() // 宽度设置为屏幕的60%
        p?.height = (height * 0.8).toInt() // 高度设置为屏幕的80%
        p?.gravity = Gravity.CENTER
        val dialogWindow = this.window
        // A transparent window background leaves only the layout's own background visible around
        // the 60% by 80% window.
        val dm = ColorDrawable(Color.TRANSPARENT)
        dialogWindow?.setBackgroundDrawable(dm)

        dialogWindow?.attributes = p
        setContentView(binding.root)
        initView()
        AutoOffTime()
    }

    /**
     * Disposes any pending timer first, so only one countdown is running, and each call restarts
     * the full AUTO_FINISH_SECOND wait.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread because of observeOn, and dismiss also disposes this
                // subscription.
                dismiss()
            }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun initView() {
        findView()
        setClickListen()
        // A null or empty list shows the no-device panel and the bt_ok text, and confirm then only
        // dismisses.
        if (devicesList == null || devicesList!!.size <= 0) {
            binding.deviceList.visibility = View.INVISIBLE
            binding.rlNoDevice.visibility = View.VISIBLE
            binding.btConfirmRoom.text = context.resources.getString(R.string.bt_ok)
        } else {
            binding.deviceList.visibility = View.VISIBLE
            binding.rlNoDevice.visibility = View.GONE
            showDeviceListGrid()
            binding.btConfirmRoom.text =
                context.resources.getString(R.string.device_management_btn)
        }
    }

    private fun showDeviceListGrid() {
        val manager = GridLayoutManager(context, 3)
        manager.orientation = GridLayoutManager.VERTICAL // 设置为垂直布局，这也是默认的
        binding.deviceList.layoutManager = manager
        // selectState starts as a copy of the server state and becomes the value the user toggles.
        // select marks items with state 1 as selected from the start, so state 1 gives selectState
        // 1 and select true, and state 0 gives selectState 0.
        for (i in devicesList!!.indices) {
            devicesList?.get(i)?.selectState = devicesList?.get(i)?.state!!
            if (devicesList?.get(i)?.state == 1) {
                devicesList?.get(i)?.select = true //默认选中
            }
        }
        deviceGridAdapter = DeviceGridAdapter(devicesList)
        binding.deviceList.adapter = deviceGridAdapter
        deviceGridAdapter?.setOnItemListener1(object : DeviceGridAdapter.OnItemListener {
            // For items not selected from the start, a tap flips selectState between 0 and 1. For
            // items selected from the start, a tap can only raise selectState from 0 to 1, and if
            // it is already 1 the device_recoveryed toast is shown instead.
            override fun onClick(holder: DeviceGridAdapter.MyViewHolder, position: Int) {
                // Sets defItem, which makes onBindViewHolder render from selectState instead of
                // state.
                deviceGridAdapter?.setDefSelect(position)
                if (devicesList?.get(position)?.select == false) {
                    if (devicesList?.get(position)?.selectState == 0) {
                        devicesList?.get(position)?.selectState = 1
                        deviceGridAdapter?.notifyDataSetChanged()
                    } else {
                        devicesList?.get(position)?.selectState = 0
                        deviceGridAdapter?.notifyDataSetChanged()
                    }
                } else {
                    if (devicesList?.get(position)?.selectState == 0) {
                        devicesList?.get(position)?.selectState = 1
                        deviceGridAdapter?.notifyDataSetChanged()
                    } else {
                        Util.sendFailToast(context.getString(R.string.device_recoveryed))
                    }
                }

            }
        })
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener {
            dismiss()
        }
        binding.btConfirmRoom.setOnClickListener {
            // Any confirm tap restarts the auto-close countdown.
            AutoOffTime()
            if (devicesList == null || devicesList!!.size == 0) {
                dismiss()
            } else {
                // Collects the IDs with selectState 1 in list order, then joins them with ";" and
                // no trailing separator, so IDs 3, 7 and 9 give "3;7;9".
                val selectList: MutableList<Int> = ArrayList()
                for (i in devicesList!!.indices) {
                    if (devicesList?.get(i)?.selectState == 1) {
                        selectList.add(devicesList?.get(i)?.deviceId!!)
                    }
                }
                var deviceId = ""
                for (j in selectList.indices) {
                    deviceId = if (j == selectList.size - 1) {
                        deviceId + selectList[j]
                    } else {
                        deviceId + selectList[j] + ";"
                    }
                }
                // The joined string is empty when no item has selectState 1, so the user gets a
                // prompt instead of a callback.
                if (StringUtil.isNotBlank(deviceId)) {
                    mOnClick?.onConfirm(deviceId, 1)
                } else {
                    Util.sendToast(
                        context.resources.getString(R.string.please_select_devices)
                    )
                }
            }
        }
    }

    private fun findView() {
        imgBack = findViewById<View>(R.id.img_back) as ImageView?
    }

    /**
     * Disposing after dismiss stops a pending timer from calling dismiss on a dialog that is
     * already closed.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    /**
     * This same instance is given to DeviceGridAdapter, so selectState changes made by the click
     * listener show up in the next bind after notifyDataSetChanged.
     */
    private var devicesList: ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData?>? = null

    class DeviceGridAdapter(private var list: ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData?>?) :
        RecyclerView.Adapter<DeviceGridAdapter.MyViewHolder>() {
        interface OnItemListener {
            fun onClick(holder: MyViewHolder, position: Int)
        }

        private var onItemListener: OnItemListener? = null
        fun setOnItemListener1(onItemListener: OnItemListener) {
            this.onItemListener = onItemListener
        }

        /**
         * Stays -1 until the first tap. After that, items not selected from the start are drawn
         * from selectState.
         */
        private var defItem = -1
        fun setDefSelect(position: Int) {
            defItem = position
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_device_item, parent, false)
            return MyViewHolder(view)
        }

        /**
         * The name comes from name in a Chinese locale. Otherwise it is nameEn when that is not
         * blank, and name when it is.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val context: Context = BaseApplication.getContext()
            var name: String?
            name = if (AppLanguageUtils.isZh(context)) {
                list?.get(position)?.name
            } else {
                val nameEn = list?.get(position)?.nameEn
                if (StringUtil.isNotBlank(nameEn)) {
                    list?.get(position)?.nameEn
                } else {
                    list?.get(position)?.name
                }
            }
            holder.tvDevice.text = name
            // The base look comes from the server state. Only items with select false are redrawn
            // from selectState once defItem is set, so items selected from the start keep their
            // state-based look.
            if (list?.get(position)?.state == 1) {
                holder.llSelect.setBackgroundResource(R.drawable.device_list_select)
                holder.imgSelect.visibility = View.VISIBLE
            } else {
                holder.llSelect.setBackgroundResource(R.drawable.device_list_no_select)
                holder.imgSelect.visibility = View.GONE
            }
            if (defItem != -1 && list?.get(position)?.select == false) {
                if (list?.get(position)?.selectState == 0) {
                    holder.llSelect.setBackgroundResource(R.drawable.device_list_no_select)
                    holder.imgSelect.visibility = View.GONE
                } else {
                    holder.llSelect.setBackgroundResource(R.drawable.device_list_select)
                    holder.imgSelect.visibility = View.VISIBLE
                }
            }
            // The listener captures the position at bind time, and notifyDataSetChanged rebinds
            // every item, so the captured position is refreshed.
            holder.llSelect.setOnClickListener {
                onItemListener?.onClick(
                    holder,
                    position
                )
            }
        }

        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDevice: TextView = itemView.findViewById(R.id.tv_device)
            val imgSelect: ImageView = itemView.findViewById(R.id.img_select)
            val llSelect: LinearLayout = itemView.findViewById(R.id.ll_select)

        }

    }
}
