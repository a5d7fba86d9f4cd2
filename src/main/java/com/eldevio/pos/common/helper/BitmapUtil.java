package com.eldevio.pos.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Images of views for exported reports: a view drawn into a bitmap, and bitmaps stacked one under
 * the other into a PDF file of one page.
 */
public final class BitmapUtil {

    /** Told on the main thread whether the PDF was written, with its file. */
    public interface PdfCallback {
        void onResult(boolean isSuccess, File file);
    }

    private BitmapUtil() {
    }

    /**
     * The view as drawn, on white, at its full measured size: a scrolling list or a view that is
     * not laid out yet is measured first. Null for no view or one of no size.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) return null;
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int parentWidth = view.getRootView() != null ? view.getRootView().getWidth() : 0;
            int widthSpec = parentWidth > 0
                    ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmaps, top to bottom and left-aligned, on one PDF page as wide as the widest
     * (null ones are left out), off the main thread, then calls back on the main thread.
     */
    public static void stitchBitmapsToPDFFile(Context context, List<Bitmap> bitmaps, File file, PdfCallback callback) {
        List<Bitmap> pages = new ArrayList<>();
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) if (bitmap != null) pages.add(bitmap);
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = writePdf(pages, file);
            if (callback != null) main.post(() -> callback.onResult(saved, file));
        }).start();
    }

    static boolean writePdf(List<Bitmap> bitmaps, File file) {
        if (bitmaps.isEmpty() || file == null) return false;
        int width = 0, height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        PdfDocument document = new PdfDocument();
        try {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, 1).create());
            Canvas canvas = page.getCanvas();
            canvas.drawColor(Color.WHITE);
            float top = 0f;
            for (Bitmap bitmap : bitmaps) {
                canvas.drawBitmap(bitmap, 0f, top, null);
                top += bitmap.getHeight();
            }
            document.finishPage(page);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            CrashlyticsReff.logException(e);
            return false;
        } finally {
            document.close();
        }
    }
}
