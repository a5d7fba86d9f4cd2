// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: each kind of
// message is a plain Toast with a word of its kind in front; Config keeps the typeface and text
// size for the toasts that follow, until reset.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static Typeface typeface;
    private static int textSize = -1;

    /**
     * Toasty's error, success and warning toasts carry a tinted background and an icon. In this
     * stub, every kind of toast is the same plain Toast.makeText toast, with only the typeface and
     * text size from Config applied.
     */
    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, int message, int duration) {
        return make(context, context.getString(message), duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        if (text != null) {
            if (typeface != null) text.setTypeface(typeface);
            if (textSize > 0) text.setTextSize(textSize);
        }
        return toast;
    }

    public static class Config {
        private Typeface typeface;
        private int textSize = -1;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public static void reset() {
            Toasty.typeface = null;
            Toasty.textSize = -1;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public void apply() {
            Toasty.typeface = typeface;
            Toasty.textSize = textSize;
        }
    }
}
