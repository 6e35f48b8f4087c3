package com.caldebex.face.view.generator.video.digitalpersion

import android.graphics.Rect
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.biz_face_api.entity.UserParams
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.ImageUrlResolver
import java.io.File

/**
 * 提交数字人视频生成请求的核心业务逻辑.
 *
 * 这是一个扩展函数,负责处理生成流程:
 * 1. 获取并预处理原图(根据尺寸调整大小).
 * 2. 按缩放比例换算原图中的人脸区域.
 * 3. 上传图片和音频.
 * 4. 构建用户参数(UserParams).
 * 5. 提交视频生成任务.
 *
 * 无论成功与否,结束时都会重置加载状态.
 *
 * @param photoParams 原图参数.
 * @param digitalHumanParams1 第一个人的数字人参数.
 * @param digitalHumanParams2 第二个人的数字人参数.
 */
internal suspend fun DigitalHumanViewModel.submitDigitalHumanTask(
    photoParams: AlbumLaunchReturnParams,
    digitalHumanParams1: DigitalHumanParams,
    digitalHumanParams2: DigitalHumanParams
) {
    try {
        // 1. 准备图片 (可能需要压缩)
        var imagePath = photoParams.originPath!!

        if (imagePath.isLocalPath()) {
            imagePath = imagePath.uploadLocalImage()
        }

        val file = File(imagePath)
        val srcImageUri = ImageUrlResolver.getUri(getApplication(), file)
        // 读取原图尺寸
        val imageSize = BitmapUtils2.getImageSize(
            getApplication(),
            ImageUrlResolver.getUri(getApplication(), file)
        )
        val imageWidth = imageSize[0]
        val imageHeight = imageSize[1]

        val faces = mutableListOf<Rect>()
        var imageBitmap = if (imageWidth <= 1204 &&
            imageHeight <= 1024
        ) {
            photoParams.faces?.let(faces::addAll)
            BitmapUtils2.decodeBitmap(getApplication(), srcImageUri)
        } else {
            val destFilePath =
                FileUtils.createTempFilePath(getApplication(), "temp_" + System.currentTimeMillis(), false)
            val bitmap = BitmapUtils2.decodeBitmap(
                getApplication(),
                srcImageUri,
                1024,
                1024
            )
            FileUtils.saveBitmap(destFilePath, bitmap, 70)
            imagePath = destFilePath

            // Face rects are scaled by the width ratio alone, which assumes the aspect ratio is
            // kept. For example, a width of 2048 decoded to 1024 gives 0.5, so a left edge of 400
            // becomes 200.
            val scaleFactor = bitmap.width.toFloat() / imageWidth.toFloat()
            photoParams.faces?.forEach { rect ->
                faces.add(
                    Rect(
                        (rect.left * scaleFactor).toInt(),
                        (rect.top * scaleFactor).toInt(),
                        (rect.right * scaleFactor).toInt(),
                        (rect.bottom * scaleFactor).toInt()
                    )
                )
            }
            bitmap
        }

        imagePath = imagePath.loadPathOf()

        var sound1Path = digitalHumanParams1.selectedAudio?.path ?: digitalHumanParams1.defaultAudio?.path
        // Null or empty paths and remote paths (isLocalPath is true for an http path) pass through
        // unchanged. Only device files go to uploadLocalAudio.
        if (sound1Path?.isNotEmpty() == true && !sound1Path.isLocalPath()) sound1Path =
            sound1Path.uploadLocalAudio(scope)

        var sound2Path = digitalHumanParams2.selectedAudio?.path ?: digitalHumanParams2.defaultAudio?.path
        if (sound2Path?.isNotEmpty() == true && !sound2Path.isLocalPath()) sound2Path =
            sound2Path.uploadLocalAudio(scope)

        // If no face rect was supplied, this index throws. The catch block below then posts and
        // reports the error.
        val facePath1 = bitmapCrop(imageBitmap, faces[0]) // 裁剪出第一张人脸图片
        val loadPath1 = facePath1.loadPathOf()

        val userParams1 =
            buildUserParams(loadPath1, digitalHumanParams1, sound1Path)
        var userParams2: UserParams? = null

        // A second face is cropped only when exactly two faces were given. Otherwise userParams2
        // stays null.
        if (photoParams.faces?.size == 2) { // 双人模式
            val facePath2 = bitmapCrop(imageBitmap, faces[1])
            val loadPath2 = facePath2.loadPathOf()
            userParams2 =
                buildUserParams(loadPath2, digitalHumanParams2, sound2Path)
        }

        val name1 = digitalHumanParams1.resolveAudioTitle()
        val name2 = digitalHumanParams2.resolveAudioTitle()
        var audioName: String? = if (name1.isNullOrEmpty()) null else name1
        if (!name2.isNullOrEmpty()) {
            // Names join only when both are non-empty. "A" and "B" give "A, B", and "" with "B"
            // gives "B".
            audioName = if (audioName.isNullOrEmpty()) name2 else "$name1, $name2"
        }
        // The metadata carries the original dimensions, not the scaled ones.
        val metadata = VideoRemoveMetadata(
            "$imageWidth:$imageHeight",
            true,
            taskName = audioName
        )
        getUseCase().submitGen(
            getApplication(),
            imagePath,
            metadata, userParams1, userParams2, scope, statusLive
        )
        reportSuccess(digitalHumanParams1.audioStyle?.mode)
    } catch (e: Exception) {
        errorLive.postValue(e)
        val msg = e.message ?: ""
        // Failures are always reported with the first person's audio style mode.
        reportFailure(digitalHumanParams1.audioStyle?.mode, msg)
    } finally {
        loadingLive.postValue(false)
    }
}
