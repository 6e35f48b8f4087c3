package com.caldebex.face.view.generator.video.digitalpersion

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.album_api.CheckFaceUtils
import com.caldebex.album_api.DigitalHumanCheckFaceResult
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.face.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import facedetect.DetectedFace
import fileutil.VideoProcessor
import app.media.MediaUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DigitalHumanViewModel(application: Application) : AndroidViewModel(application) {

    internal class FaceCheckFailureListener(
        private val continuation: CancellableContinuation<Pair<Size, DigitalHumanCheckFaceResult>>
    ) : OnFailureListener {
        override fun onFailure(throwable: Exception) {
            throwable.printStackTrace()
            // The caught exception is only printed, and callers always receive a generic
            // ApiException instead.
            continuation.resumeWithException(ApiException("face check failed!"))
        }
    }

    internal class FaceCheckSuccessListener(
        private val originBitmap: Bitmap,
        private val compressBitmap: Bitmap,
        private val continuation: CancellableContinuation<Pair<Size, DigitalHumanCheckFaceResult>>
    ) : OnSuccessListener<List<DetectedFace>> {
        override fun onSuccess(faces: List<DetectedFace>) {
            // Filtering runs in a new IO coroutine, and the resumed pair carries the original
            // bitmap's size, not the compressed one's.
            CoroutineScope(Dispatchers.IO).launch {
                val result = CheckFaceUtils.filterFacesForDigitalHuman(
                    faces,
                    originBitmap,
                    compressBitmap
                )
                continuation.resume(Pair(Size(originBitmap.width, originBitmap.height), result))
            }
        }
    }

    fun cropFace(originPath: String?, rects: List<Rect>) {
        viewModelScope.launch(Dispatchers.IO) {
            val originBitmap = BitmapUtils2.decodeFile(originPath)
            val imagePathList = ArrayList<String>()
            for (rect in rects) {
                val cutBitmap = BitmapUtils.cropBitmap(originBitmap, rect)
                val filePath =
                    FileUtils.getDirectory(getApplication(), "digital_person").absolutePath +
                            File.separator + System.currentTimeMillis() + ".jpg"
                // Crops that fail to save are skipped, so the list can be shorter than rects but
                // keeps their order.
                val success = FileUtils.saveBitmap(filePath, cutBitmap, 70)
                if (success) {
                    imagePathList.add(filePath)
                }
            }
            // This is posted even when the list is empty.
            getRecentPromptsLiveOf(this@DigitalHumanViewModel).postValue(imagePathList)
        }
    }

    /**
     * 上传视频提取音频
     */
    fun handleVideoUri(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val path = uri.toString()
                // A null video info throws here and is reported through the same (null, null)
                // path.
                val videoInfo = MediaUtils.getVideoInfo(getApplication(), path)!!
                val videoDuration = videoInfo.durationMs
                // Limits are 1000 ms to 300000 ms inclusive. The toast argument 300 is the upper
                // limit in seconds, and "1" is the lower limit in seconds.
                if (videoDuration > 300000L) {
                    ToastUtils2.show(
                        R.string.n3,
                        300
                    )
                    // Each rejection throws after its toast so the catch below posts (null, null)
                    // as the failure signal.
                    throw ApiException("视频过长！")
                } else if (videoDuration < 1000L) {
                    ToastUtils.showShort(
                        R.string.o3,
                        "1"
                    )
                    throw ApiException("视频过短！")
                } else if (!videoInfo.hasAudio) {
                    ToastUtils.showShort(R.string.r3)
                    throw ApiException("视频没有声音！")
                } else {
                    // 如果是 uri，需要复制到本地
                    var videoPath = path
                    if (MediaUtils.isContentUri(path)) {
                        val copyVideoFile = File(
                            FileUtils.createTempFilePath(
                                getApplication(),
                                "copy_" + System.currentTimeMillis()
                            )
                        )
                        FileUtils.createFile(copyVideoFile)
                        // If the stream cannot be opened, the empty copy is still passed on to
                        // audio export.
                        getApplication<Application>().contentResolver.openInputStream(Uri.parse(path))
                            ?.use { inputStream ->
                                FileOutputStream(copyVideoFile).use { outputStream ->
                                    inputStream.copyTo(outputStream)
                                }
                            }
                        videoPath = copyVideoFile.absolutePath
                    }
                    val outputAudioFile =
                        File(
                            getApplication<Application>().cacheDir,
                            "audio_" + System.currentTimeMillis() + ".mp3"
                        )

                    val audioPath = outputAudioFile.absolutePath
                    VideoProcessor.exportAudio(videoPath, audioPath)
                    getUploadResultLiveOf(this@DigitalHumanViewModel).postValue(Pair(audioPath, videoInfo))
                }
            } catch (e: Exception) {
                getUploadResultLiveOf(this@DigitalHumanViewModel).postValue(Pair(null, null))
            } finally {
                // Loading is cleared in every outcome, including failures.
                getLoadingLiveOf(this@DigitalHumanViewModel).postValue(false)
            }
        }
    }


    internal class CutAudioCallback(
        private val continuation: CancellableContinuation<String>,
        private val cutPath: File
    ) : Function1<Boolean, Unit> {
        /**
         * The continuation resumes on every call, so this callback must be invoked only once per
         * cut.
         */
        override fun invoke(p1: Boolean) {
            if (p1) {
                continuation.resume(cutPath.absolutePath)
            } else {
                continuation.resumeWithException(Exception("audio cut failed"))
            }
        }
    }

    fun handleAudio(
        uri: Uri?,
        audioUri1LiveData: MutableLiveData<AudioParams?>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (uri != null) { //允许为空，需要置空
                    getLoadingLiveOf(this@DigitalHumanViewModel).postValue(true)
                    val tempFile = getApplication<Application>().copyUriToFileOf(uri)
                    val result = tempFile.absolutePath.trimAudioOf()

                    // A second value of -1 marks audio too short to use, reported with code
                    // "20010".
                    if (result.second == -1) {
                        throw ApiException(
                            "20010",
                            "audio duration is too short!"
                        )
                    }
                    audioUri1LiveData.postValue(AudioParams(result.first, result.second))
                } else {
                    // A null uri clears any previously chosen audio.
                    audioUri1LiveData.postValue(null)
                }
            } catch (e: Exception) {
                // On failure the audio LiveData keeps its previous value, and only the error is
                // posted.
                getErrorLiveOf(this@DigitalHumanViewModel).postValue(e)
                e.printStackTrace()
            } finally {
                // This runs in every case, even when loading was never set for a null uri.
                getLoadingLiveOf(this@DigitalHumanViewModel).postValue(false)
            }
        }
    }

}
