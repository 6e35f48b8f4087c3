/*
 * Gets a GetInitializationState from ServiceProvider.provideGetInitializationState, passing it the
 * SessionRepository resolved from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState

class InitializationStateFactory(private val registry: ServicesRegistry) :
    Function0<GetInitializationState> {
    override fun invoke(): GetInitializationState {
        return ServiceProvider.provideGetInitializationState(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}
