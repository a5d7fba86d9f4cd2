// Stand-in for uCrop's crop screen (not served here): crops the source image in the middle to the
// asked aspect ratio, scales it down to the asked maximum size, writes it to the output URI as PNG
// and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream stream = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }
            if (bitmap == null) throw new IllegalArgumentException("Not an image: " + source);
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) w = Math.round(h * ax / ay); else h = Math.round(w * ay / ax);
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            }
            int mx = in.getIntExtra(UCrop.EXTRA_MAX_X, 0), my = in.getIntExtra(UCrop.EXTRA_MAX_Y, 0);
            if (mx > 0 && my > 0 && (w > mx || h > my)) {
                float scale = Math.min((float) mx / w, (float) my / h);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
