/*
 * Shows a full-screen dialog that lists service statistics in two tables and closes itself after a
 * fixed timeout. The nested Builder creates and shows an instance. show() then inflates the view
 * binding, sizes the window, fills both RecyclerViews from O365DataRepository and starts an RxJava
 * timer. The timer and the exit button both end in dismiss(), which also disposes the timer, so
 * the Disposable is the state that links the start of the dialog's life to its end.
 */
package com.zallevan.meetinglib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevan.meetinglib.adapter.O365DateTableAdapter
import com.zallevan.meetinglib.adapter.O365TableAdapter
import com.zallevan.meetinglib.adapter.TableItemDecoration
import com.zallevan.meetinglib.databinding.DialogSynchronizeBinding
import com.zallevan.meetinglib.db.dto.EveryDayServiceInfoEntity
import com.zallevan.meetinglib.db.dto.O365DataRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SynchronizeLogsDialog : BaseDialog {
    /**
     * Holds the running auto-close subscription; it is replaced on each AutoOffTime() call and
     * disposed, but not nulled, in cancleDisposable().
     */
    var disposable: Disposable? = null

    private var exitStatuBtn: ImageView? = null
    private var ipTv: TextView? = null
    private var versionTv: TextView? = null

    /**
     * Timeout in seconds, so 120 closes the dialog two minutes after show(); it is read when
     * AutoOffTime() runs, so a new value must be set before show().
     */
    var AUTO_FINISH_SECOND = "120".toLong()

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * Each show() call builds a fresh dialog, replacing the previous reference, shows it and
     * returns it.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: SynchronizeLogsDialog? = null

        private fun buildDialog() {
            dialog = SynchronizeLogsDialog(mContext)
        }

        fun show(): SynchronizeLogsDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    private lateinit var binding: DialogSynchronizeBinding
    @SuppressLint("CheckResult")
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // binding is lateinit and is first assigned here, so initView() must run after this line
        // or reading binding throws UninitializedPropertyAccessException.
        binding = DialogSynchronizeBinding.inflate(inflater)

        val windowParams = window?.attributes
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.gravity = Gravity.CENTER
        // A transparent background with zero insets replaces the window's own background, so only
        // the inflated layout is drawn across the MATCH_PARENT window.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        val insetDrawable = InsetDrawable(colorDrawable, 0, 0, 0, 0)
        window?.setBackgroundDrawable(insetDrawable)
        // Writing the attributes back is what applies the width, height and gravity changed above.
        this.window?.attributes = windowParams
        setContentView(binding.root)

        initView()
        // The countdown starts only after the content and tables are in place.
        AutoOffTime()
    }

    @SuppressLint("CheckResult")
    private fun AutoOffTime() {
        // Disposing any earlier timer first means a repeated show() restarts the countdown instead
        // of leaving two timers running.
        cancleDisposable()
        // 监听 Observable一场，在主线程线程里消费
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {

                // 结束
                dismiss()
            }
    }


    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun initView() {
        set365DataList()

        binding.exitBtn.setOnClickListener { dismiss() }
    }

    /**
     * Each adapter gets its own call to storeLast14DaysData(); the date column and the data table
     * are separate vertical lists, each with its own TableItemDecoration.
     */
    private fun set365DataList() {
        val dateTableAdapter = O365DateTableAdapter(O365DataRepository.storeLast14DaysData())
        binding.dateRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.dateRecyclerView.addItemDecoration(TableItemDecoration())
        binding.dateRecyclerView.adapter = dateTableAdapter

        val tableAdapter = O365TableAdapter(O365DataRepository.storeLast14DaysData())
        binding.o365DataRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.o365DataRecyclerView.addItemDecoration(TableItemDecoration())
        binding.o365DataRecyclerView.adapter = tableAdapter
    }


    private fun getSampleData(): List<EveryDayServiceInfoEntity> {
        val dataList = mutableListOf<EveryDayServiceInfoEntity>()

        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))
        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))
        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))
        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))

        // 可以根据需要添加更多数据
        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))
        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))
        dataList.add(EveryDayServiceInfoEntity(100, 80, 80, "99%", "1", 1000, 1500, 500, "2024/10/18"))

        return dataList
    }

    /**
     * Disposing after closing stops a pending timer from firing later; when the timer itself calls
     * dismiss(), disposing the finished subscription has no further effect.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

}
