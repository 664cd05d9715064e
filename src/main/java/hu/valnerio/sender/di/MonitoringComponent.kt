package hu.valnerio.sender.di

import co.zsmb.rainbowcake.dagger.RainbowCakeComponent
import hu.valnerio.sender.RoomInitializer
import hu.valnerio.sender.domain.services.TransactionMonitoringService

/**
 * Both members are handed in through these setters rather than constructor parameters.
 */
interface MonitoringComponent : RainbowCakeComponent {
    fun setMonitoringService(service: TransactionMonitoringService)
    fun setRootComponent(rootComponent: RoomInitializer)
}
