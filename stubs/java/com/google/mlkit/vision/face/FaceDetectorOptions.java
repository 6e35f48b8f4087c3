// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions: only the minimum face size is used by the stand-in detector.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;

    final float minFaceSize;

    private FaceDetectorOptions(float minFaceSize) { this.minFaceSize = minFaceSize; }

    public static class Builder {
        private float minFaceSize = 0.1f;

        /**
         * These four mode setters ignore their argument, while ML Kit's builder stores each mode
         * and its detector honors it.
         */
        public Builder setPerformanceMode(int mode) { return this; }

        public Builder setLandmarkMode(int mode) { return this; }

        public Builder setClassificationMode(int mode) { return this; }

        public Builder setContourMode(int mode) { return this; }

        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(minFaceSize); }
    }
}
