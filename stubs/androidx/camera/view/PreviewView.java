// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, not served here). The camera is
// a device: this view only holds the preview's place on screen as a dark frame; codes are typed or
// come from a hardware scanner.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
