/*
 * SignAdapter pairs the two classes: Task.status 1 together with Task.count marks the day to sign
 * next, and Cash.status fills in signed days.
 */
package com.valvazo.chuyu.bean

/** The 7-day sign section: the sign task and one entry a day. */
class SignBean(var task: Task = Task(), var cash_list: MutableList<Cash> = mutableListOf()) {
    class Task(var status: Int = 0, var count: Int = 0, var button_text: String = "", var desc: String = "", var title: String = "")

    class Cash(var status: Boolean = false, var value: String = "", var day: String = "")
}
