package hu.valnerio.sender.di

import co.zsmb.rainbowcake.dagger.RainbowCakeComponent
import hu.valnerio.sender.RoomInitializer
import hu.valnerio.sender.domain.services.TransactionMonitoringService

/**
 * Both objects have their members handed in through these methods rather than constructor
 * parameters.
 */
interface SenderComponent : RainbowCakeComponent {
    fun inject(service: TransactionMonitoringService)
    fun inject(roomInitializer: RoomInitializer)
}
