/*
 * Shows eight fixed entries, each an icon, title and value, in a four-column grid. Construction
 * inflates the layout and builds the adapter; before the adapter is attached,
 * calculateMaxItemHeight measures every entry offscreen and keeps the tallest height, which
 * onBindViewHolder then applies to each cell so all cells share one height. When
 * PlatformUtil.isYL() is true, fixed heights chosen by app language are used instead of the
 * measured one.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.ItemHomeValueBinding
import com.zallevan.meetinglib.databinding.ViewHomeValueBinding
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.Util

class HomeValeuView : BaseView {
    /**
     * Holds resource ids only; the icon and text are resolved when a cell is bound, so they use
     * the resources current at that moment.
     */
    data class HomeValueItem(val iconRes: Int, val titleRes: Int, val valueRes: Int)

    private lateinit var binding: ViewHomeValueBinding
    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }
    private fun initView() {
        Util.setDm(context)
        val inflater = LayoutInflater.from(context)
        binding = ViewHomeValueBinding.inflate(inflater, this, true)
        initRecycler()
    }

    private fun initRecycler() {
        val items = listOf(
            HomeValueItem(R.drawable.icon_home_01, R.string.home_value_title, R.string.home_value_value),
            HomeValueItem(R.drawable.icon_home_02, R.string.home_value_title1, R.string.home_value_value1),
            HomeValueItem(R.drawable.icon_home_03, R.string.home_value_title2, R.string.home_value_value2),
            HomeValueItem(R.drawable.icon_home_04, R.string.home_value_title3, R.string.home_value_value3),
            HomeValueItem(R.drawable.icon_home_05, R.string.home_value_title4, R.string.home_value_value4),
            HomeValueItem(R.drawable.icon_home_06, R.string.home_value_title5, R.string.home_value_value5),
            HomeValueItem(R.drawable.icon_home_07, R.string.home_value_title6, R.string.home_value_value6),
            HomeValueItem(R.drawable.icon_home_08, R.string.home_value_title7, R.string.home_value_value7),
        )
        val adapter = HomeValueAdapter(items, context)
        // Must run before any cell is bound: maxItemHeight starts at 0, so a cell bound earlier on
        // the measured path would get a height of 0.
        adapter.calculateMaxItemHeight()
        binding.recyclerView.layoutManager =
            GridLayoutManager(binding.recyclerView.context, 4 /* 每行展示 4 个 */)
        binding.recyclerView.adapter = adapter
    }
    class HomeValueAdapter(
        private val items: List<HomeValueItem>,
        private val context: Context
    ) : RecyclerView.Adapter<HomeValueAdapter.VH>() {

        /**
         * Tallest measured item height in pixels, written by calculateMaxItemHeight and read by
         * onBindViewHolder.
         */
        private var maxItemHeight = 0

        class VH(val binding: ItemHomeValueBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            Util.setDm(context)
            val binding = ItemHomeValueBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VH(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.binding.icon.setImageResource(item.iconRes)
            holder.binding.title.setText(item.titleRes)
            holder.binding.value.setText(item.valueRes)
            // When isYL() is false, every cell gets maxItemHeight; when true, simplified or
            // traditional Chinese gets 150dp and English 180dp, while any other language leaves
            // the height from the item layout unchanged. The safe call skips the change if the
            // layout has no params.
            if (!PlatformUtil.isYL()) {
                holder.binding.mainLL.layoutParams?.height = maxItemHeight
            }else if (AppLanguageUtils.isZh(BaseApplication.getContext()) || AppLanguageUtils.isZhTw(BaseApplication.getContext())) {//中文
                holder.binding.mainLL.layoutParams?.height = dpToPx(150, BaseApplication.getContext())
            }else if (AppLanguageUtils.isEn(BaseApplication.getContext())) {//备注:英语
                holder.binding.mainLL.layoutParams?.height = dpToPx(180, BaseApplication.getContext())
            }
        }

        /**
         * 在适配器初始化时调用，用于计算所有子项中的最大高度。
         */
        fun calculateMaxItemHeight() {
            var maxHeight = 0
            val layoutInflater = LayoutInflater.from(BaseApplication.getContext())

            // Each item is inflated without a parent, given its real title and value text, and
            // measured at an exact width of 160dp with unspecified height, so measuredHeight is
            // what the wrapped text needs; for heights of 210, 250 and 230 px the result is 250.
            items.forEach { item ->
                // 为了准确获取测量信息，我们需要在隐藏视图上进行测量
                val binding = ItemHomeValueBinding.inflate(layoutInflater)
                binding.title.setText(item.titleRes)
                binding.value.setText(item.valueRes)

                binding.mainLL.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        dpToPx(160, BaseApplication.getContext()),
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.UNSPECIFIED
                )
                val measuredHeight = binding.mainLL.measuredHeight
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight
                }
            }
            maxItemHeight = maxHeight
            LogUtil.print("高度："+maxItemHeight)
        }

        /**
         * dp 转换为像素 (px)
         *
         * @param dp 要转换的 dp 值
         * @param context 提供上下文以获取 displayMetrics
         * @return 对应的像素值
         */
        private fun dpToPx(dp: Int, context: Context): Int {
            // Multiplies by the screen density and truncates: 150dp at density 1.33 gives 199.5,
            // returned as 199 px.
            val displayMetrics = context.resources.displayMetrics
            val density = displayMetrics.density
            return (dp * density).toInt()
        }
    }
}
