/*
 * Serves a fixed list of door strings to a drop-down. Each row is the platform one-line drop-down
 * TextView holding one entry. The filter hands back the whole list for any typed text, so showing
 * the drop-down just redraws all entries.
 */
package com.zallevan.meetinglib.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * Door numbers of the chosen room for the door field's drop-down. Typing does not narrow the list:
 * the drop-down always offers every door.
 */
class DoorsAdapter(private val doors: List<String>) : BaseAdapter(), Filterable {

    override fun getCount(): Int = doors.size

    override fun getItem(position: Int): String = doors[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused; the cast holds because the root of simple_dropdown_item_1line
        // is a TextView.
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        (view as TextView).text = doors[position]
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            results.values = doors
            results.count = doors.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }

        // Puts the chosen entry's text into the field, or empty text for a null result.
        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue?.toString() ?: ""
    }
}
