package ui.album

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.dorbero.gallery.R

/**
 * The row of a date header, which spans the grid.
 */
class DateHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateText: TextView = view.requireViewById(R.id.dateText)
}
