/*
 * Fills an AiAvatarAlbumActivity's launchParams from the "launch_data" extra of its starting
 * intent, read as a serializable AlbumLaunchParams.
 */
package com.huantansheng.easyphotos

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.caldebex.album_api.AlbumLaunchParams
import com.alibaba.android.arouter.launcher.ARouter as ServiceLocator

class `AiAvatarAlbumActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ServiceLocator.getInstance().navigation(
        SerializationService::class.java)
    // Throws ClassCastException if given anything but an AiAvatarAlbumActivity.
    val target: AiAvatarAlbumActivity = target as AiAvatarAlbumActivity
    // launchParams becomes null when the extra is absent.
    target.launchParams = target.getIntent().getSerializableExtra("launch_data")
        as AlbumLaunchParams?
  }
}
