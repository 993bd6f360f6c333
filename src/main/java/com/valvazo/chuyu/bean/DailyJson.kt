/*
 * One-field bean holding a type string, empty by default.
 */
package com.valvazo.chuyu.bean

class DailyJson(var type: String = "")
