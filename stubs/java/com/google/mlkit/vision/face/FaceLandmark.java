// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceLandmark: a named point of a found face.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public class FaceLandmark {
    public static final int MOUTH_BOTTOM = 0;
    private final int type;
    private final PointF position;

    FaceLandmark(int type, PointF position) {
        this.type = type;
        this.position = position;
    }

    public int getLandmarkType() { return type; }

    public PointF getPosition() { return position; }
}
