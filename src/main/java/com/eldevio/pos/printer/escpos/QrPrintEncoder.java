/*
 * Draws image files onto an in-memory white bitmap and turns the used part into one raster bit
 * image command for a receipt printer. initCanvas must run first, since it creates the bitmap and
 * canvas and fixes the width. drawImage then paints images and pushes contentHeight down to the
 * lowest drawn edge. buildRasterCommand crops the bitmap to that height plus a 20-pixel margin and
 * packs it row by row into the command bytes.
 */
package com.eldevio.pos.printer.escpos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class QrPrintEncoder {

    public Canvas canvas = null;
    public Paint paint = null;
    public Bitmap bitmap = null;
    /**
     * Lowest bottom edge drawn so far, in pixels; it only grows, and initCanvas does not reset it.
     */
    public float contentHeight = 0;
    public int width;
    public byte[] rowBuffer = null;


    public QrPrintEncoder() {
    }

    public void drawImage(float left, float top, String path) {
        try {
            // Any failure, such as an unreadable file or a canvas not yet created, is caught and
            // printed, and contentHeight is left unchanged.
            Bitmap image = BitmapFactory.decodeFile(path);
            canvas.drawBitmap(image, left, top, null);

            if (contentHeight < top + image.getHeight()) {
                contentHeight = top + image.getHeight();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public int getPrintHeight() {
        // Adds a 20-pixel blank margin below the content, so content ending at 300 gives 320 rows;
        // the result must stay within width * 10 or cropBitmap fails.
        return (int) contentHeight + 20;
    }

    public void initCanvas(int width) {
        // The canvas is ten widths tall, so content drawn below that is cut off. Rows hold width /
        // 8 bytes, so pixels past the last full group of 8 are never printed.
        bitmap = Bitmap.createBitmap(width, width * 10, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        this.width = width;
        this.rowBuffer = new byte[(width / 8)];
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
    }


    // Encodes the drawn canvas as a GS v 0 raster bit image command
    public byte[] buildRasterCommand() {
        Bitmap croppedBitmap = cropBitmap();

        byte[] data = null;
        // Raster image header
        int startCode = 29;
        int command = 118;
        int function = 48;
        int mode = 0;

        // xH stays 0, so the row size in bytes goes in xL alone. For width 384, xL is 48; a print
        // height of 320 gives yL 64, yH 1 and a length of 8 + 48 * 320 = 15368.
        int xL = width / 8;
        int xH = 0;
        int yL = (getPrintHeight()) % 256;
        int yH = (getPrintHeight()) / 256;

        int length = 8 + xL * (getPrintHeight());
        data = new byte[length];

        int i = 0;
        data[i++] = (byte) startCode;
        data[i++] = (byte) command;
        data[i++] = (byte) function;
        data[i++] = (byte) mode;
        data[i++] = (byte) xL;
        data[i++] = (byte) xH;
        data[i++] = (byte) yL;
        // i stays at 7, so the pre-increment below writes the first pixel byte at index 8, right
        // after the header.
        data[i] = (byte) yH;

        // One pass per printed row
        for (int y = 0; y < getPrintHeight(); y++) {
            // Pack 8 pixels per byte, non-white pixels are printed
            for (int x = 0; x < (width / 8); x++) {
                // The leftmost of each group of 8 pixels sets the highest bit. Any pixel that is
                // not exactly white, including anti-aliased grey, prints as black.
                int bit1 = (croppedBitmap.getPixel(x * 8 + 0, y) == Color.WHITE ? 0 : 1) * 128;
                int bit2 = (croppedBitmap.getPixel(x * 8 + 1, y) == Color.WHITE ? 0 : 1) * 64;
                int bit3 = (croppedBitmap.getPixel(x * 8 + 2, y) == Color.WHITE ? 0 : 1) * 32;
                int bit4 = (croppedBitmap.getPixel(x * 8 + 3, y) == Color.WHITE ? 0 : 1) * 16;
                int bit5 = (croppedBitmap.getPixel(x * 8 + 4, y) == Color.WHITE ? 0 : 1) * 8;
                int bit6 = (croppedBitmap.getPixel(x * 8 + 5, y) == Color.WHITE ? 0 : 1) * 4;
                int bit7 = (croppedBitmap.getPixel(x * 8 + 6, y) == Color.WHITE ? 0 : 1) * 2;
                int bit8 = (croppedBitmap.getPixel(x * 8 + 7, y) == Color.WHITE ? 0 : 1) * 1;

                byte b = (byte) (bit1 + bit2 + bit3 + bit4 + bit5 + bit6 + bit7 + bit8);

                rowBuffer[x] = b;
            }

            //Transfer data line by line
            for (int j = 0; j < (width / 8); j++) {
                data[++i] = rowBuffer[j];
            }

        }
        return data;
    }

    private Bitmap cropBitmap() {
        // Throws if the print height is larger than the bitmap height set in initCanvas.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, getPrintHeight());

        return croppedBitmap;
    }


}
