package com.valvazo.chuyu.bean

/** A claimed reward: its value, whether super-double is offered, and whether it was doubled. */
class GoldBean(var value: String = "", var isSuper: Boolean = false, var is_double: Boolean = false)
