/*
 * Binds each day of the sign section to a row, colouring signed days and relabelling the next day
 * to sign, based on the Task given through setTask.
 */
package com.valvazo.chuyu.ui.home

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.chuyu.R
import com.valvazo.chuyu.bean.SignBean

/** The 7-day sign row; signed days are filled, and the day to sign next reads "今天". */
class SignAdapter : BaseQuickAdapter<SignBean.Cash, BaseViewHolder>(R.layout.item_sign) {
    private var task = SignBean.Task()

    init {
        addChildClickViewIds(R.id.root_view)
    }

    /**
     * Only stores the task; rows that are already bound keep their old label until they are bound
     * again.
     */
    fun setTask(task: SignBean.Task) {
        this.task = task
    }

    override fun convert(holder: BaseViewHolder, item: SignBean.Cash) {
        // Example: status 1 and count 2 mean two days are signed, so the row at position 2, the
        // third day, is the one labelled as today.
        val today = task.status == 1 && getItemPosition(item) == task.count
        holder.setText(R.id.tv_day, if (today) "今天" else item.day).setText(R.id.tv_value, item.value)
            .setBackgroundColor(R.id.root_view, if (item.status) Color.parseColor("#FF7A45") else Color.parseColor("#FFF1E8"))
            .setTextColor(R.id.tv_day, if (item.status) Color.WHITE else Color.DKGRAY)
            .setTextColor(R.id.tv_value, if (item.status) Color.WHITE else Color.DKGRAY)
    }
}
