/*
 * Lists the wallet tasks with their action text. One 30-second CountDownTimer, shared by the whole
 * adapter, drives the seconds label of every task flagged countDown, and each tick rebinds all
 * rows.
 */
package com.valvazo.chuyu.ui.home

import android.os.CountDownTimer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvazo.chuyu.R
import com.valvazo.chuyu.bean.SignData

/** The bottom task list. A counting-down video task shows the seconds left instead of its action. */
class WalletTaskAdapter : BaseQuickAdapter<SignData, BaseViewHolder>(R.layout.item_wallet_task) {
    private var timer: CountDownTimer? = null
    private var secondsLeft = 0L

    init {
        addChildClickViewIds(R.id.root_view)
    }

    /**
     * True while any task still counts down, that is, until the timer's onFinish clears the flags.
     */
    fun isCountDown(): Boolean = data.any { it.isCountDown }

    override fun convert(holder: BaseViewHolder, item: SignData) {
        if (item.isCountDown) startCountDown()
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_desc, item.desc)
            .setText(R.id.tv_action, if (item.isCountDown) "${secondsLeft}s" else statusText(item.status))
    }

    private fun startCountDown() {
        // The first counting row starts the timer; the rebinds that happen during the countdown
        // return here, so the timer never restarts midway.
        if (timer != null) return
        secondsLeft = COUNT_DOWN_SECONDS
        timer = object : CountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the label never shows 0s before onFinish: 29,400 ms left gives 30,
                // and 400 ms gives 1.
                secondsLeft = (millisUntilFinished + 999) / 1000
                notifyDataSetChanged()
            }

            override fun onFinish() {
                // Cleared first, so a task flagged later can start a fresh countdown.
                timer = null
                data.forEach { it.setCountDown(false) }
                notifyDataSetChanged()
            }
        }.start()
    }

    companion object {
        const val COUNT_DOWN_SECONDS = 30L
    }
}
