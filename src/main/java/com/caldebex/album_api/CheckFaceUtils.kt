/*
 * Grades a photo for three features using ML Kit face detection and numeric result codes. Each of
 * the two suspend checks first builds a working original bitmap. When the compressed bitmap's
 * longer side exceeds 3000, that original is re-decoded from the Uri and scaled. The check then
 * runs the detector on the compressed bitmap, bridges the detector callbacks into a coroutine
 * through small listener classes, and passes the faces to an evaluator. The evaluator applies
 * rules for image size, face count, face-area share and pose, and writes a bitmap to a temp file
 * only when the code is 0. The digital-human filter drops small faces, orders the rest left to
 * right and scales their boxes by the original-to-compressed width ratio. Face boxes are always in
 * compressed-bitmap pixels, so area shares are measured against the compressed size.
 */
package com.caldebex.album_api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.FileUtils
import com.caldebex.face.api.FeatureSettingHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.math.abs

object CheckFaceUtils {

    /**
     * 对图片进行人脸检测，并按人脸数量、正脸、人脸占比及裁剪图尺寸判断是否可用
     *
     * 返回码：
     * 0 成功（并保存裁剪图）
     * 1 没有人脸
     * 2 1张脸以上
     * 3 图片宽高太小
     * 5 人脸占比或裁剪图尺寸、比例不合适
     * 6 不是正脸
     *
     * @param context：传入一个context上下文
     * @param originalUri：原图Uri
     * @param processBitmap：压缩图，用于人脸检测
     */
    suspend fun checkAiStoryFace(context: Context, originalUri: Uri, processBitmap: Bitmap, from: Int): CheckFaceResultV2 {
        // 压缩图边长超过3000时，从原图Uri重新加载并缩放到3000以内
        val maxDataPixelSize = 3000
        // For example, a 4000x3000 compressed bitmap gives 4000 > 3000, so the Uri is decoded
        // again. At 3000x2000 or smaller, the compressed bitmap itself serves as the original.
        val originWitch = Math.max(processBitmap.width, processBitmap.height)
        val needPreLoadOrScale = originWitch > maxDataPixelSize
        val originalBitmap = if (needPreLoadOrScale) {
            BitmapUtils.scaleBitmapToMax(
                BitmapUtils2.decodeBitmap(context, originalUri),
                maxDataPixelSize
            )
        } else {
            processBitmap
        }
        // Suspends until one of the listeners resumes. On a detector failure the exception is
        // rethrown here to the caller, so the evaluation step never runs.
        val faces = suspendCancellableCoroutine<List<Face>> { continuation ->
            val process = processBitmap
            // Rotation 0 means the bitmap is taken as already upright, so the face boxes use its
            // pixel grid directly.
            val image = InputImage.fromBitmap(process, 0)
            val options = getFaceCheckOption()
                .build()
            val detector = FaceDetection.getClient(options)
            detector.process(image)
                .addOnSuccessListener(AiStoryFaceSuccess(continuation))
                .addOnFailureListener(AiStoryFaceFailure(continuation))
        }
        return evaluateAiStoryFace(faces, originalBitmap, processBitmap, from)
    }

    /**
     * Codes are checked in a fixed order: original smaller than 128 on either side gives 3, more
     * than one face gives 2, no face gives 1, a non-frontal face gives 6. Otherwise the face's
     * share of the compressed area picks between direct use, rejection with 5, or a widened crop
     * from the original.
     */
    private fun evaluateAiStoryFace(
        faces: List<Face>,
        originalBitmap: Bitmap,
        processBitmap: Bitmap,
        resultCode: Int
    ): CheckFaceResultV2 {
        var resultCode = resultCode
        // Starts as the original, so the 0.2 to 0.4 branch saves it unchanged when its longer side
        // is at most 1024.
        var croppedProcessBitmap = originalBitmap
        LogUtils.d("识别图片：faces.size：" + faces.size + " ")
        LogUtils.d("识别图片：faces.size：" + faces.size + " " + GsonUtils.toJson(faces) + " ")
        if (originalBitmap.width < 128 || originalBitmap.height < 128) {
            // 图片宽高太小
            resultCode = 3
        } else {
            if (faces.size > 1) {
                // 1张脸以上
                resultCode = 2
            } else if (faces.isEmpty()) {
                // 没有人脸
                resultCode = 1
            } else {
                val oneFace = faces[0]
                val faceBounds = oneFace.boundingBox
                val faceSize = faceBounds.width() * faceBounds.height()
                // Uses Double so the share below is a real fraction and not the result of integer
                // division.
                val photoSize = processBitmap.width.toDouble() * processBitmap.height

                // 人脸和照片面积
                val percent = (faceSize).toDouble() / photoSize
                if (isFaceFrontal(oneFace, processBitmap)) {
                    // For example, a 600x500 face in a 1000x1000 compressed bitmap gives 0.3 and
                    // is accepted as it is. A 400x300 face gives 0.12 and takes the crop-widening
                    // branch.
                    if (0.2f <= percent && percent <= 0.4f) {
                        // 处理后的原图宽高大于1024的， 计算它的裁剪图
                        // 不大于1024，直接用原图
                        if (Math.max(originalBitmap.width, originalBitmap.height) > 1024) {
                            croppedProcessBitmap = BitmapUtils.scaleBitmapToMax(originalBitmap, 1024)
                        }
                        val ratio = croppedProcessBitmap.width.toFloat() / croppedProcessBitmap.height
                        // Needs both sides to be at least 300 and a width/height ratio strictly
                        // between 0.25 and 4.0. So 1024x768 (ratio 1.33) passes, while 1024x280
                        // fails on height.
                        if (croppedProcessBitmap.width < 300 || croppedProcessBitmap.height < 300
                            || !(ratio > 0.25f) || !(ratio < 4.0f)
                        ) {
                            resultCode = 5
                        } else {
                            resultCode = 0
                        }
                    } else if (percent > 0.4f) {
                        // 正脸占比太大，算不合适的照片
                        resultCode = 5
                    } else {
                        // 正脸占比太小：以人脸中心扩大裁剪区域，使人脸占比为0.4，再从原图中裁剪
                        val centerX = faceBounds.width() / 2 + faceBounds.left
                        val centerY = faceBounds.height() / 2 + faceBounds.top
                        var left = faceBounds.left
                        var top = faceBounds.top
                        var right = faceBounds.right
                        var bottom = faceBounds.bottom
                        // The crop area is chosen so the face fills 40% of it. A 200x200 face
                        // (40000) gives cropArea 100000 and side of about 316.2, so a centred
                        // square of about 316 px is tried.
                        val cropArea = faceSize / 0.4f
                        val side = Math.sqrt(cropArea.toDouble())
                        // The square is used when it fits the compressed bitmap. If the bitmap is
                        // narrower than side, the face's own left and right are kept and only top
                        // and bottom are stretched, by cropArea / bitmap width. If it is shorter,
                        // the same is done horizontally.
                        if (processBitmap.width >= side && processBitmap.height > side) {
                            val half = side / 2
                            bottom = (centerY + half).toInt()
                            left = (centerX - half).toInt()
                            top = (centerY - half).toInt()
                            right = (centerX + half).toInt()
                        } else if (processBitmap.width < side) {
                            val halfHeight = cropArea / processBitmap.width / 2
                            top = (centerY - halfHeight).toInt()
                            bottom = (centerY + halfHeight).toInt()
                        } else if (processBitmap.height < side) {
                            val halfWidth = cropArea / processBitmap.height / 2
                            left = (centerX - halfWidth).toInt()
                            right = (centerX + halfWidth).toInt()
                        }
                        val cropRect = Rect(left, top, right, bottom)
                        // 压缩图坐标换算到原图坐标
                        val scale = originalBitmap.width.toFloat() / processBitmap.width
                        // A single scale, taken from the width ratio, is applied to both axes, so
                        // the two bitmaps are expected to share an aspect ratio. For example, an
                        // original 3000 wide and a compressed bitmap 1000 wide give scale 3, so
                        // crop left 100 becomes 300.
                        val scrRectF = RectF(
                            cropRect.left * scale,
                            cropRect.top * scale,
                            cropRect.right * scale,
                            cropRect.bottom * scale
                        )
                        val scrRect = Rect()
                        // roundOut floors left and top and ceils right and bottom, so the integer
                        // rect always contains the scaled float rect.
                        scrRectF.roundOut(scrRect)
                        val croppedBitmap = BitmapUtils.cropBitmap(originalBitmap, scrRect)
                        croppedProcessBitmap = BitmapUtils.scaleBitmapToMax(croppedBitmap, 1024, false)
                        val cropRatio = croppedProcessBitmap.width.toFloat() / croppedProcessBitmap.height
                        // Uses the same 300 px and 0.25 to 4.0 ratio limits as the direct branch,
                        // this time on the crop after scaling.
                        if (croppedProcessBitmap.width < 300 || croppedProcessBitmap.height < 300
                            || !(cropRatio > 0.25f) || !(cropRatio < 4.0f)
                        ) {
                            resultCode = 5
                        } else {
                            resultCode = 0
                        }
                    }
                } else {
                    // 不是正脸，判定照片不合适
                    resultCode = 6
                }
            }
        }


        // Stays empty for every non-zero code. Only a successful check writes a file.
        var croppedPath = ""
        if (resultCode == 0) {
            // The file name carries the current time in milliseconds, so repeated successful
            // checks produce separate files.
            croppedPath = FileUtils.createTempFilePath(Utils.getApp(), "crop_" + System.currentTimeMillis())
            FileUtils.saveBitmap(croppedPath, croppedProcessBitmap, 70, false)
        }
        return CheckFaceResultV2(resultCode, faces, croppedPath)
    }

    /**
     * Resumes the coroutine suspended in checkAiStoryFace with the detector's face list.
     */
    private class AiStoryFaceSuccess(val continuation: CancellableContinuation<List<Face>>) : OnSuccessListener<List<Face>> {
        override fun onSuccess(facesResult: List<Face>) {
            deliverFaces(facesResult)
        }

        private fun deliverFaces(FacesResult: List<Face>) {
            continuation.resumeWith(Result.success(FacesResult))
        }
    }

    /**
     * Prints the error and resumes with a failure, so the suspended caller throws e.
     */
    private class AiStoryFaceFailure(val continuation: CancellableContinuation<List<Face>>) : OnFailureListener {
        override fun onFailure(e: Exception) {
            e.printStackTrace()
            continuation.resumeWith(Result.failure(e))
        }
    }
    //###################################### evaluateTemplate2VideoFace ###########################################
    /**
     * 人脸资格预检测
     * @context
     * @originUri 原图
     * @compressBitmap 压缩图
     * 处理原图 bitmap 大于 1024 大图 降图
     */
    suspend fun checkTemplate2VideoFace(context: Context, originUri: Uri, compressBitmap: Bitmap, from: Int):CheckFaceResultV2 {
        // 压缩图边长超过3000时，从原图Uri重新加载并缩放到3000以内
        val maxDataPixelSize = 3000
        // Uses the same 3000 px preload rule as checkAiStoryFace.
        val originWitch = Math.max(compressBitmap.width, compressBitmap.height)
        val needPreLoadOrScale = originWitch > maxDataPixelSize
        val originBitmap = if (needPreLoadOrScale) {
            BitmapUtils.scaleBitmapToMax(
                BitmapUtils2.decodeBitmap(context, originUri),
                maxDataPixelSize
            )
        } else {
            compressBitmap
        }
        // Detection again runs on the compressed bitmap, so the boxes passed on are in its
        // coordinates.
        val faces = suspendCancellableCoroutine<List<Face>> { continuation ->
            val process = compressBitmap
            val image = InputImage.fromBitmap(process, 0)
            val options = getFaceCheckOption().build()
            val detector = FaceDetection.getClient(options)
            detector.process(image)
                .addOnSuccessListener(TemplateFaceSuccess(continuation))
                .addOnFailureListener(TemplateFaceFailure(continuation))
        }
        return evaluateTemplate2VideoFace(faces, originBitmap, compressBitmap, from)
    }

    /**
     * Unlike the AI-story rule, there is no pose check and no crop. A single face covering 0.15%
     * to 50% of the compressed area qualifies. The whole original, reduced when its longer side
     * exceeds 1024, is saved if both its sides reach from. Every other case after the count checks
     * gives 5.
     */
    fun evaluateTemplate2VideoFace(
        faces: List<Face>,
        originBitmap: Bitmap,
        compressBitmap: Bitmap,
        from: Int
    ): CheckFaceResultV2 {
        // Reassigned below, so both the from comparison and the saved file use the reduced bitmap.
        var originBitmap = originBitmap
        var resultCode: Int
        LogUtils.d("识别图片：faces.size：" + faces.size + " ")
        LogUtils.d("识别图片：faces.size：" + faces.size + " " + GsonUtils.toJson(faces) + " ")
        if (originBitmap.width < 128 || originBitmap.height < 128) {
            // 图片宽高太小
            resultCode = 3
        } else if (faces.size > 1) {
            // 1张脸以上
            resultCode = 2
        } else if (faces.isEmpty()) {
            // 没有人脸
            resultCode = 1
        } else {
            val rect = faces[0].boundingBox
            val faceSize = rect.width() * rect.height()
            val photoSize = compressBitmap.width.toDouble() * compressBitmap.height

            // 人脸和照片面积
            val ratio = (faceSize).toDouble() / photoSize
            // Both bounds are inclusive. A 40x40 face (1600) in a 1000x1000 bitmap gives 0.0016
            // and passes, while 30x30 gives 0.0009 and returns 5.
            resultCode = if (0.0015f <= ratio && ratio <= 0.5f) {
                // The size test that follows runs on this possibly reduced bitmap, not on the
                // decoded source.
                if (Math.max(originBitmap.width, originBitmap.height) > 1024) {
                    originBitmap = BitmapUtils.scaleBitmapToMax(originBitmap, 1024)
                }
                // from 为原图宽高的最小值
                if (originBitmap.width >= from && originBitmap.height >= from) {
                    0
                } else {
                    5
                }
            } else {
                5
            }
        }
        var croppedPath = ""
        // The saved file is the full, possibly reduced original, not a face crop.
        if (resultCode == 0) {
            croppedPath = FileUtils.createTempFilePath(Utils.getApp(), "crop_" + System.currentTimeMillis())
            FileUtils.saveBitmap(croppedPath, originBitmap, 70, false)
        }
        return CheckFaceResultV2(resultCode, faces, croppedPath)
    }

    /**
     * Resumes the coroutine suspended in checkTemplate2VideoFace with the detected faces.
     */
    private class TemplateFaceSuccess(val continuation: CancellableContinuation<List<Face>>) : OnSuccessListener<List<Face>> {

        override fun onSuccess(facesResult: List<Face>) {
            deliverFaces(facesResult)
        }

        private fun deliverFaces(FacesResult: List<Face>) {
            continuation.resumeWith(Result.success(FacesResult))
        }
    }

    /**
     * Prints the error and resumes with a failure, so checkTemplate2VideoFace throws e.
     */
    private class TemplateFaceFailure(val continuation: CancellableContinuation<List<Face>>) : OnFailureListener {

        override fun onFailure(e: Exception) {
            e.printStackTrace()
            continuation.resumeWith(Result.failure(e))
        }
    }

    // ############################################ digitalHuman ###########################################

    fun filterFacesForDigitalHuman(faces: List<Face>, originBitmap: Bitmap, compressBitmap: Bitmap): DigitalHumanCheckFaceResult {
        // Codes: 3 when the original is under 128 on a side, 1 when there are no faces. Too many
        // faces gives 4 when two faces are allowed and 2 when only one is. Otherwise faces under
        // 2% of the compressed area are dropped: 0 if none were dropped, 3 if any were, with the
        // kept faces still returned.
        LogUtils.d("识别图片：faces.size：" + faces.size + " " + GsonUtils.toJson(faces) + " ")
        // Stays empty for every early code, so only the final branch returns faces.
        var filteredFaces = mutableListOf<Face>()

        // Assigned only inside the last branch, which is the only place it is read.
        val ratio: Float
        // FeatureSettingHelper's flag raises the face limit from one to two.
        val maxFaceNum = if (FeatureSettingHelper.isDigitalHuman2FaceSupported()) 2 else 1
        val resultCode = if (originBitmap.width < 128 || originBitmap.height < 128) {
            // 图片宽高太小
            3
        } else if (faces.size > maxFaceNum) {
            // 人脸数量超出上限
            if (maxFaceNum != 1) {
                4
            } else {
                2
            }
        } else if (faces.isEmpty()) {
            // 没有人脸
            1
        } else {
            // Holds the compressed bitmap's area, not a rectangle. It is the denominator for every
            // face share below.
            val rect = compressBitmap.width.toDouble() * compressBitmap.height
            faces.forEach {
                LogUtils.d("face percent = " + it.boundingBox.width().toFloat() * it.boundingBox.height() / rect)
            }
            // 过滤掉占比小于0.02的人脸
            val facesDefaultSize = faces.filter { it.boundingBox.width().toFloat() * it.boundingBox.height() / rect >= 0.02f }
            filteredFaces = facesDefaultSize.toMutableList()
            if (filteredFaces.size > 1) {
                // Ascending left edge puts the faces in left-to-right image order.
                filteredFaces.sortWith(FaceLeftComparator())
            }
            // 压缩图坐标换算到原图坐标
            ratio = originBitmap.width.toFloat() / compressBitmap.width
            // Writes each scaled edge back through the face's boundingBox, truncating toward zero.
            // With ratio 2.5, left 101 becomes 252.
            filteredFaces.forEach {
                it.boundingBox.left = (it.boundingBox.left * ratio).toInt()
                it.boundingBox.top = (it.boundingBox.top * ratio).toInt()
                it.boundingBox.right = (it.boundingBox.right * ratio).toInt()
                it.boundingBox.bottom = (it.boundingBox.bottom * ratio).toInt()
            }
            // Comparing sizes tells whether the 2% filter removed any face.
            if (filteredFaces.size == faces.size) {
                0
            } else {
                3
            }
        }
        return DigitalHumanCheckFaceResult(resultCode, filteredFaces)
    }

    /**
     * Returns the builder unbuilt so callers finish it with build(). All landmarks are enabled
     * because isFaceFrontal reads MOUTH_BOTTOM. A minimum face size of 0.1 means heads narrower
     * than a tenth of the image width are not sought.
     */
    fun getFaceCheckOption(): FaceDetectorOptions.Builder {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setMinFaceSize(0.1f)
        return options
    }

    /**
     * Orders faces by the left edge of their bounding boxes, smallest first.
     */
    private class FaceLeftComparator : Comparator<Face> {

        override fun compare(o1: Face, o2: Face): Int {
            return compareValues(o1.boundingBox.left, o2.boundingBox.left)
        }
    }

    /**
     * Each Euler angle must lie strictly within plus or minus 30 degrees, so Y = -29.9 passes and
     * Y = 30 fails. A missing mouth-bottom landmark, or one at or below the compressed bitmap's
     * height, makes the face non-frontal. That height is the right bound because the landmarks
     * come from detection on that bitmap.
     */
    fun isFaceFrontal(oneFace: Face, compressBitmap: Bitmap): Boolean {
        val mouthBottom = oneFace.getLandmark(FaceLandmark.MOUTH_BOTTOM)
        // 头部三个方向的欧拉角都小于30度
        val notTiltDegRatio = abs(oneFace.headEulerAngleX) < 30.0f && abs(oneFace.headEulerAngleY) < 30.0f && abs(oneFace.headEulerAngleZ) < 30.0f
        // 需要识别到嘴巴下方的特征点，且在图片高度范围内
        val inBack = mouthBottom != null && compressBitmap.height > mouthBottom.position.y

        return notTiltDegRatio && inBack
    }


}
