package hu.valnerio.sender.di

import hu.valnerio.sender.RoomInitializer
import hu.valnerio.sender.domain.services.TransactionMonitoringService

/**
 * Both members are handed in through these setters rather than constructor parameters.
 */
interface MonitoringComponent : g.a.a.g.b {
    fun setMonitoringService(service: TransactionMonitoringService)
    fun setRootComponent(rootComponent: RoomInitializer)
}
