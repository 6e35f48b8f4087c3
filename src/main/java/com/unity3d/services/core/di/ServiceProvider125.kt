/*
 * Returns a new AndroidGenerateByteStringId for the GetByteStringId interface on every invoke,
 * with no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId

object ByteStringIdGeneratorFactory : Function0<GetByteStringId> {
    override fun invoke(): GetByteStringId {
        return AndroidGenerateByteStringId()
    }
}
