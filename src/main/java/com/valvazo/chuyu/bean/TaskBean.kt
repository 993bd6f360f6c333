package com.valvazo.chuyu.bean

/** The wallet page's head. */
class TaskBean(var title: String = "", var desc: String = "", var balance: String = "", var level: Int = 0)
