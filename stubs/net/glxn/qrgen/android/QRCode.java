/*
 * Stand-in for QRGen's Android QRCode (library not served): draws the text's QR code (see
 * QrMatrix) as a black-on-white bitmap with a four-module quiet zone, or writes it as a PNG file.
 */
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCode {
    private final String text;
    private int width = 125;
    private int height = 125;

    private QRCode(String text) {
        this.text = text;
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    public QRCode withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Bitmap bitmap() {
        QrMatrix matrix = QrMatrix.encode(text);
        int modules = matrix.size + 8;
        int scale = Math.max(1, Math.min(width, height) / modules);
        // This stub always returns a square bitmap, with the smaller requested side, or larger
        // when the code does not fit in it. QRGen, drawing through ZXing, keeps the requested
        // width and height.
        int side = Math.max(modules * scale, Math.min(width, height));
        int offset = (side - modules * scale) / 2 + 4 * scale;
        int[] pixels = new int[side * side];
        java.util.Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < matrix.size; y++)
            for (int x = 0; x < matrix.size; x++)
                if (matrix.dark[y][x])
                    for (int dy = 0; dy < scale; dy++)
                        for (int dx = 0; dx < scale; dx++)
                            pixels[(offset + y * scale + dy) * side + offset + x * scale + dx] = Color.BLACK;
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    public File file() {
        try {
            File file = File.createTempFile("QRCode", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new RuntimeException("Failed to create QR image from text", e);
        }
    }
}
