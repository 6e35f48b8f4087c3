/*
 * Receives watermark results: success with the output path, or onFailure with a reason.
 */
package fileutil

interface VideoResultListener {
    fun success(outPath: String)
    fun onFailure(reason: String)
}
