package app.events

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Each delegated property yields an event named after the property itself
class EventDelegate : ReadOnlyProperty<Any?, EventMessage> {
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): EventMessage {
        // No caching: every access allocates a new event named after the property.
        return EventMessage.create(property.name)
    }
}
