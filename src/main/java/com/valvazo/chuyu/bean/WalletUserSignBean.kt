/*
 * Carries one sign result's value; WalletViewModel receives it wrapped in BaseData.
 */
package com.valvazo.chuyu.bean

class WalletUserSignBean(var value: String = "")
