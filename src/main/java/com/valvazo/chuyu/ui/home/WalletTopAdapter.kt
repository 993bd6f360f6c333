/*
 * Shows the top task grid, where each tile's action text comes from statusText. The two click ids
 * let a click handler tell the icon apart from the title area.
 */
package com.valvazo.chuyu.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.chuyu.R
import com.valvazo.chuyu.bean.SignData

/** The top task grid: the icon (root_view1) and the title with its action (root_view2). */
class WalletTopAdapter : BaseQuickAdapter<SignData, BaseViewHolder>(R.layout.item_wallet_top) {

    init {
        addChildClickViewIds(R.id.root_view1, R.id.root_view2)
    }

    override fun convert(holder: BaseViewHolder, item: SignData) {
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_action, statusText(item.status))
    }
}

/** The action text of a task's status. */
fun statusText(status: Int): String = when (status) {
    // Status 1 and any unknown status fall through to else; for example, 3 shows the double-claim
    // text.
    2 -> "领取"
    3 -> "翻倍领取"
    4 -> "已完成"
    else -> "去完成"
}
