package com.huantansheng.easyphotos

import android.view.View
import com.huantansheng.easyphotos.setting.Setting

/** Sets up the album screen's header once the albums are loaded: the sample area's info button shows only when faces are checked. */
internal object AlbumInitializer {
    fun setup(activity: AiAvatarAlbumActivity) {
        activity.mBinding.ivSampleInfo.visibility = if (Setting.faceCheck) View.VISIBLE else View.GONE
    }
}
