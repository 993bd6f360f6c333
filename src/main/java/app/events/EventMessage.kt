/*
 * Pairs an event name with an optional payload and sends copies of it through the default
 * EventBus.
 */
package app.events

import org.greenrobot.eventbus.EventBus

class EventMessage {

    var message: String = ""
    private var data: Any? = null

    fun getData(): Any? {
        return data
    }

    fun setData(data: Any?) {
        this.data = data
    }

    /**
     * Posts a fresh copy carrying only the argument; this instance's own data is never sent or
     * changed.
     */
    fun post(data: Any? = null) {
        EventBus.getDefault().post(EventMessage(message, data))
    }

    private constructor(message: String, data: Any? = null) {
        this.message = message
        this.data = data
    }

    companion object {
        fun create(message: String, data: Any? = null): EventMessage {
            return EventMessage(message, data)
        }
    }

    /**
     * Compares names only, ignoring payloads.
     */
    fun isSameMessage(other: EventMessage): Boolean {
        return other.message == message
    }
}
