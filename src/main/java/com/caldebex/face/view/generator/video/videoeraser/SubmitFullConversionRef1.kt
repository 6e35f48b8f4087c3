package com.caldebex.face.view.generator.video.videoeraser

// 将普通的supplier转换为suspend函数
internal fun fun_width(supplier: () -> String): suspend () -> String = { supplier() }
