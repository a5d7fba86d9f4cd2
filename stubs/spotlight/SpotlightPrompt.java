/*
 * Stand-in for the spotlight library's prompt: the text shown beside the highlighted view, a
 * close button, and a spoken explanation played from an audio URL.
 */
package spotlight;

import android.app.Activity;

public class SpotlightPrompt {
    /** Called when the prompt's close button is tapped. */
    public interface OnCloseListener {
        void onClose(Spotlight spotlight);
    }

    final Activity activity;
    int padding;
    int backgroundColorRes;
    int accentColor;
    OnCloseListener closeListener;
    String audioUrl;
    String text = "";

    private SpotlightPrompt(Activity activity) {
        this.activity = activity;
    }

    public static SpotlightPrompt with(Activity activity) {
        return new SpotlightPrompt(activity);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setAudioUrl(String url) {
        this.audioUrl = url;
    }

    /** The text, with simple HTML (bold, line breaks). */
    public void setText(String html) {
        this.text = html;
    }
}
