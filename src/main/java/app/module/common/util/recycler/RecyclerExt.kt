/*
 * Chainable RecyclerView setup: each extension returns the view, so calls can be written as
 * list.linear().divider().
 */
package app.module.common.util.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.linear(): RecyclerView = apply { layoutManager = LinearLayoutManager(context) }

/** A 10dp gap between items; includeEdge adds it before the first and after the last too. */
fun RecyclerView.divider(includeEdge: Boolean = false): RecyclerView = apply {
    // 10dp in pixels; at density 3 the gap is 30px.
    val gap = (10 * resources.displayMetrics.density).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Without includeEdge only items after the first get a top gap, so gaps fall only
            // between items.
            outRect.top = if (position > 0 || includeEdge) gap else 0
            // The bottom gap for the last item uses the item count from state; with 5 items,
            // position 4 gets it.
            outRect.bottom = if (includeEdge && position == state.itemCount - 1) gap else 0
        }
    })
}
