/*
 * Each property read yields a fresh event named after that property.
 */
package app.events

//Todo 事件定义，直接放在BusEvents中
object BusEvents {
    //申请名片成功
    val recommendApplySuccess: EventMessage by EventDelegate()

    val speechViceSuccess: EventMessage by EventDelegate()
}
