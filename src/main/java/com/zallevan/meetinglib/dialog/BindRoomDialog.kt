/*
 * Shows a full-screen dialog that loads a meeting room tree from the REST service and lets the
 * user pick one room from a zone tree, a flat room list or a name search. show() has to run first:
 * it inflates the binding, sizes the window, wires the listeners and then starts the network load,
 * whose success path calls setListView to fill both lists. Room clicks set selectRoomId and
 * meetingName, and the bind button reads them before passing them to the OnClick callback.
 * allRooms holds every room in the tree for the search box.
 */
package com.zallevan.meetinglib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.adapter.RoomListAdapter
import com.zallevan.meetinglib.databinding.DialogBindBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.roomtree.MeetingNode
import com.zallevan.meetinglib.view.roomtree.MeetingRoomRoom
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.meetinglib.view.roomtree.MeetingTreeAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BindRoomDialog : BaseDialog {
    private var mRootZone: MeetingRoomZone? = null

    private var adapter: MeetingTreeAdapter? = null
    private lateinit var binding: DialogBindBinding

    /**
     * Passed unchanged as the query type argument of getMeetingRooms in loadData.
     */
    private var QUERY_TYPE_BLUE = "-1;0;1"

    /*--- 用户选择会议室展示 ---*/
    private var roomListAdapter: RoomListAdapter? = null
    /**
     * Stays -1 until a room is clicked; it is handed to the tree adapter in setListView and to
     * onConfirm.
     */
    private var selectRoomId = -1
    /**
     * Null until a room is clicked; the bind button refuses to confirm while this is blank.
     */
    private var meetingName: String? = null
    /**
     * Refilled by setListView with the rooms of every zone, and scanned by the search box on each
     * text change.
     */
    private var allRooms: ArrayList<MeetingRoomRoom> = ArrayList()
    private var meetNode: MeetingNode? = null

    var AUTO_FINISH_SECOND = 120L // 自动关闭弹框的时间（秒）
    private var mOnClick: OnClick? = null
    /**
     * One reused list: it is cleared and refilled on each keystroke, and the same instance is
     * handed to the room list adapter.
     */
    private var searchRooms: ArrayList<MeetingRoomRoom> = ArrayList()
    fun setOnClick(onClick: OnClick): BindRoomDialog {
        mOnClick = onClick
        return this
    }

    /**
     * 构造函数
     *
     * @param context 目标的activity
     */
    constructor(context: Context) : super(context) {}

    /**
     * 构造函数
     *
     * @param context    目标的activity
     * @param themeResId theme id
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    /**
     * 构造函数
     *
     * @param context            目标的activity
     */
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    /**
     * 构造类
     */
    class Builder(private val mContext: Context) {
        protected var dialog: BindRoomDialog? = null

        // Each call creates a new dialog and replaces the one held before, so build() and show()
        // never return the same instance twice.
        fun build(): BindRoomDialog? {
            buildDialog()
            return dialog
        }

        private fun buildDialog() {
            dialog = BindRoomDialog(mContext)
        }

        fun show(): BindRoomDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    /**
     * super.show() runs before the binding is inflated, so initView, initRoomList and loadData
     * must come after inflate because they use the lateinit binding. Calling show() again inflates
     * a new view and reloads the data.
     */
    public override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DialogBindBinding.inflate(inflater)
        val window = window

        val layoutParams = window?.attributes

        // MATCH_PARENT on both sides plus the transparent inset background make the dialog cover
        // the window, with its content anchored at the top.
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT

        layoutParams?.gravity = Gravity.TOP
        val drawable = ColorDrawable(Color.TRANSPARENT)
        val insetDrawable = InsetDrawable(drawable, 0, 0, 0, 0)
        this.window?.setBackgroundDrawable(insetDrawable)
        this.window?.attributes = layoutParams

        setContentView(binding.root)

        initView()
        initRoomList()

        getRoomData()
    }

    private fun initRoomList() {
        roomListAdapter = RoomListAdapter()
        binding.roomList.layoutManager = LinearLayoutManager(context)
        binding.roomList.adapter = roomListAdapter

        roomListAdapter?.setOnItemClick(object : RoomListAdapter.OnItemClick {
            override fun onClick(room: MeetingRoomRoom?) {
                Util.hideKeyboard(binding.roomList, context)
                // A null room sets the id to 0 rather than leaving it at -1, and meetingName
                // becomes null, so the bind button still rejects the choice.
                selectRoomId = room?.resourceId ?: 0
                meetingName = room?.modelInstanceJson?.resourceNameCn
            }
        })
    }

    private fun getRoomData() {
        loadData()
    }

    /**
     * On success, a null or empty data list shows the failure toast and stops; otherwise only the
     * first element becomes the root zone. The error callback shows the same toast and also logs
     * the message.
     */
    private fun loadData() {
        RestService.getInstance()
            .getMeetingRooms(
                CommonRepository.getLastDomain(context),
                QUERY_TYPE_BLUE,
                { roomListResponseList ->
                    if (roomListResponseList.data == null || roomListResponseList.data!!.isEmpty()
                    ) {
                        Util.sendToast(R.string.get_meeting_rooms_failed)
                        return@getMeetingRooms
                    }
                    mRootZone = roomListResponseList.data!![0]
                    if (mRootZone != null) {
                        setListView()
                    } else {
                        Util.sendToast(R.string.get_meeting_rooms_failed)
                    }
                }) { e ->
                Util.sendToast(R.string.get_meeting_rooms_failed)
                Util.print("获取会议室信息失败:" + e?.message)
            }
    }

    /**
     * Requires the root node to have at least one child, because children[0] is the zone whose
     * rooms fill the first list shown.
     */
    private fun setListView() {
        // 给ListView设置adapter
        adapter = MeetingTreeAdapter(context)
        binding.roomLv.adapter = adapter
        // 加载数据
        val node = MeetingNode.create(mRootZone)
        // This list is captured by the tree click listener below, which clears and refills it on
        // each click, so the room adapter keeps getting the same instance.
        val rooms: ArrayList<MeetingRoomRoom> = ArrayList()
        allRooms.clear()
        findRooms(node.children[0], rooms)
        for (child in node.children) {
            findAllRooms(child, allRooms)
        }
        roomListAdapter?.setDataList(rooms, node.children[0].zone.pathName)
        // Passes the current selectRoomId, which is still -1 on the first load unless a room was
        // already picked.
        adapter?.setNode(node, selectRoomId)
        adapter?.setOnClick(object : MeetingTreeAdapter.OnItemClick {
            override fun onOnItemClick(n: MeetingNode?) {
                meetNode = n
                val name = n?.zone?.pathName
                rooms.clear()
                findRooms(n, rooms)
                roomListAdapter?.setDataList(rooms, name)
            }
        })
    }

    /**
     * Walks the tree depth-first and stamps each room with its zone's pathName as it appends it.
     * Example: zone A holds r1 and has child zone B holding r2, which gives [r1, r2] with
     * r2.pathName equal to B's pathName.
     */
    private fun findAllRooms(node: MeetingNode?, allRooms: ArrayList<MeetingRoomRoom>) {
        if (node == null) {
            return
        }
        if (node.zone.rooms != null) {
            for (room in node.zone.rooms!!) {
                room.pathName = node.zone.pathName
                allRooms.add(room)
            }
        }
        for (n in node.children) {
            findAllRooms(n, allRooms)
        }
    }

    /**
     * Same walk as findAllRooms. It starts from the clicked or first zone, so the list holds only
     * the rooms in that subtree.
     */
    private fun findRooms(node: MeetingNode?, rooms: ArrayList<MeetingRoomRoom>) {
        if (node == null) {
            return
        }
        if (node.zone.rooms != null) {
            for (room in node.zone.rooms!!) {
                room.pathName = node.zone.pathName
                rooms.add(room)
            }
        }
        for (n in node.children) {
            findRooms(n, rooms)
        }
    }

    /**
     * Holds the auto-close timer, so dismiss() can dispose it.
     */
    var disposable:Disposable? = null

    /**
     * 倒计时结束后关闭弹框
     */
    @SuppressLint("CheckResult")
    private fun AutoOffTime() {
        cancleDisposable()
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe { dismiss() }

    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun initView() {
        // The exit and cancel buttons dismiss first and then call onCancel. The bind button does
        // not dismiss the dialog; closing it is left to whoever handles onConfirm.
        binding.listRl.setOnClickListener {
            Util.hideKeyboard(binding.listRl, context)
        }

        binding.exitBindBtn.setOnClickListener{
            dismiss()
            mOnClick?.onCancel()
        }

        binding.tvCancel.setOnClickListener{
            dismiss()
            mOnClick?.onCancel()
        }

        binding.bindRoomBtn.setOnClickListener {
            if (StringUtil.isBlank(meetingName)) {
                Util.sendToast(context.resources.getString(R.string.please_select_room))
                return@setOnClickListener
            }
            mOnClick?.onConfirm(selectRoomId, meetingName ?: "")
        }
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every change. An empty query matches every room because contains("") is
            // true, so clearing the box lists all rooms. Search results replace whatever list the
            // tree click had shown, and they carry an empty path name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchRooms.clear()
                for (room in allRooms) {
                    // Matching ignores case and checks both the Chinese and English resource
                    // names, so typing in either language finds the room.
                    if (room.modelInstanceJson.resourceNameCn.contains(s.toString(), true) ||
                        room.modelInstanceJson.resourceNameEn.contains(s.toString(), true)) {
                        searchRooms.add(room)
                    }
                }
                roomListAdapter?.setDataList(searchRooms, "")
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * 返回弹框按钮的监听事件
     */
    interface OnClick {
        fun onConfirm(selectRoomId: Int, meetingName: String)
        fun onCancel()
    }

    /**
     * Disposing after super.dismiss() stops a pending auto-close timer from calling dismiss again
     * later.
     */
    override fun dismiss() {
        super.dismiss()

        cancleDisposable()
    }
}
