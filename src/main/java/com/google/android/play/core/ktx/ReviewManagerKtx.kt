package com.google.android.play.core.ktx

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Failures of the review flow are thrown from this call as the task's exception.
 */
suspend fun ReviewManager.requestReview(): ReviewInfo {
    val task = requestReviewFlow()
    return runTask(task)
}

// Suspends until the task completes; onCanceled runs when the waiting coroutine is cancelled.
suspend fun <T> runTask(task: Task<T>, onCanceled: () -> Unit = {}): T {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { onCanceled() }
        // A task that has already finished resumes at once without registering listeners.
        if (task.isComplete) {
            if (task.isSuccessful) {
                continuation.resume(task.result)
            } else {
                continuation.resumeWithException(task.exception!!)
            }
        } else {
            // Only one listener fires, because a task succeeds, fails or is cancelled.
            task.addOnSuccessListener { result -> continuation.resume(result) }
            task.addOnFailureListener { exception -> continuation.resumeWithException(exception) }
            task.addOnCanceledListener { continuation.cancel() }
        }
    }
}
