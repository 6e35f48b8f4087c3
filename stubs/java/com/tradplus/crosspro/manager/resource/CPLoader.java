// Stand-in for the TradPlus ad SDK (loads no ad): loads a campaign's resources.
package com.tradplus.crosspro.manager.resource;

import com.tradplus.crosspro.network.base.CPError;

public class CPLoader {
    public interface CPLoaderListener {
        void onSuccess();

        void onFailed(CPError error);
    }
}
