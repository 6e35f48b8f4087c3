// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (native in ML Kit). It really looks at the image:
// pixels of skin tone (the RGB rule of Peer et al.) are marked on a coarse grid, and every connected patch of them
// that is roughly face-shaped (aspect 0.5..2, at least 40% filled) and at least minFaceSize of the image width
// counts as a face. An image without such a patch gives no face.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private static final int GRID = 64;
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) { this.options = options; }

    public Task<List<Face>> process(InputImage image) {
        try {
            return Tasks.forResult(detect(image.getBitmapInternal()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public void close() {}

    static boolean isSkin(int c) {
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    List<Face> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float cell = Math.max(1f, Math.max(w, h) / (float) GRID);
        int gw = Math.max(1, (int) (w / cell)), gh = Math.max(1, (int) (h / cell));
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                skin[y * gw + x] = isSkin(bitmap.getPixel(Math.min(w - 1, (int) ((x + 0.5f) * cell)),
                        Math.min(h - 1, (int) ((y + 0.5f) * cell))));
            }
        }
        List<Face> faces = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int[] stack = new int[skin.length];
        for (int i = 0; i < skin.length; i++) {
            if (!skin[i] || seen[i]) continue;
            int sp = 0, count = 0, minX = gw, minY = gh, maxX = -1, maxY = -1;
            stack[sp++] = i;
            seen[i] = true;
            while (sp > 0) {
                int p = stack[--sp], px = p % gw, py = p / gw;
                count++;
                minX = Math.min(minX, px); maxX = Math.max(maxX, px);
                minY = Math.min(minY, py); maxY = Math.max(maxY, py);
                int[] next = {px > 0 ? p - 1 : -1, px < gw - 1 ? p + 1 : -1, py > 0 ? p - gw : -1, py < gh - 1 ? p + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) { seen[n] = true; stack[sp++] = n; }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            float aspect = bw / (float) bh;
            if (bw < options.minFaceSize * gw || aspect < 0.5f || aspect > 2f || count < 0.4f * bw * bh) continue;
            faces.add(new Face(new Rect((int) (minX * cell), (int) (minY * cell),
                    Math.min(w, (int) ((maxX + 1) * cell)), Math.min(h, (int) ((maxY + 1) * cell)))));
        }
        return faces;
    }
}
