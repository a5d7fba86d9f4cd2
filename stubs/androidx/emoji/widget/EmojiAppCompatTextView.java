// Stand-in for AndroidX Emoji's text view (not served here): a plain AppCompatTextView; emoji are
// drawn by the system's own font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiAppCompatTextView extends AppCompatTextView {
    public EmojiAppCompatTextView(Context context) {
        super(context);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
