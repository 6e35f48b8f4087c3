/*
 * Assembles a CommonGetHeaderBiddingToken, returned as the GetHeaderBiddingToken interface, from
 * six registry entries: an id generator, client info, shared data timestamps, and the device,
 * session and campaign repositories. Each call resolves all six again and constructs a new
 * instance, so nothing is cached here. Lookups run in the written order because Kotlin evaluates
 * arguments left to right. The first lookup that fails or returns the wrong type stops the call
 * before the rest are resolved.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

class HeaderBiddingTokenFactory(private val registry: ServicesRegistry) :
    Function0<GetHeaderBiddingToken> {
    override fun invoke(): GetHeaderBiddingToken {
        // The arguments are positional, so any new constructor parameter needs a matching lookup
        // here in the same position.
        return CommonGetHeaderBiddingToken(
            registry.resolveService(
                ServiceKey(
                    "",
                    GetByteStringId::class
                )
            ) as GetByteStringId,
            registry.resolveService(
                ServiceKey(
                    "",
                    GetClientInfo::class
                )
            ) as GetClientInfo,
            registry.resolveService(
                ServiceKey(
                    "",
                    GetSharedDataTimestamps::class
                )
            ) as GetSharedDataTimestamps,
            registry.resolveService(
                ServiceKey(
                    "",
                    DeviceInfoRepository::class
                )
            ) as DeviceInfoRepository,
            registry.resolveService(
                ServiceKey(
                    "",
                    SessionRepository::class
                )
            ) as SessionRepository,
            registry.resolveService(
                ServiceKey(
                    "",
                    CampaignRepository::class
                )
            ) as CampaignRepository
        )
    }
}
