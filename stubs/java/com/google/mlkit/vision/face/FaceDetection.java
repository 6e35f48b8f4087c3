// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection: hands out the stand-in FaceDetector.
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) { return new FaceDetector(options); }
}
