// Stand-in for ML Kit's com.google.mlkit.vision.face.Face: a face region found by FaceDetector's plain skin-tone rule.
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;
    private final FaceLandmark mouthBottom;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
        // the mouth's lower edge sits about 85% down an upright face
        this.mouthBottom = new FaceLandmark(FaceLandmark.MOUTH_BOTTOM,
                new PointF(boundingBox.exactCenterX(), boundingBox.top + boundingBox.height() * 0.85f));
    }

    public Rect getBoundingBox() { return boundingBox; }

    public FaceLandmark getLandmark(int type) { return type == FaceLandmark.MOUTH_BOTTOM ? mouthBottom : null; }

    // the rule finds upright faces only, so no head turn is measured
    public float getHeadEulerAngleX() { return 0f; }

    public float getHeadEulerAngleY() { return 0f; }

    public float getHeadEulerAngleZ() { return 0f; }
}
