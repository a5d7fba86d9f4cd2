/*
 * Stand-in for the spotlight library: dims the screen except around one target view, shows a
 * prompt beside it and plays its audio. Tapping the target ends the step as completed; the
 * prompt's close button (or a tap outside, when allowed) ends it otherwise.
 */
package spotlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builder gathers the settings, and its show() builds a Spotlight, fades its overlay in when a
 * duration above zero is set, and returns it. The Spotlight adds a full-screen overlay to the
 * activity's decor view, adds the prompt box along the bottom, starts the audio, then calls
 * onStarted. The overlay paints the dim colour on a software layer and clears the highlight shape,
 * padded around the target, with a CLEAR paint. It consumes every touch and acts only on
 * ACTION_UP. After the first finish() call, later calls do nothing, so onEnded fires at most once;
 * a target tap finishes before calling the target's performClick().
 */
public class Spotlight {
    /** Called when a step is shown and when it ends. */
    public interface SpotlightListener {
        void onStarted(Spotlight spotlight);

        void onEnded(Spotlight spotlight);
    }

    /** Whether the step ended by tapping the target. */
    public boolean completed = true;

    private final Builder builder;
    private FrameLayout overlay;
    private MediaPlayer player;
    private boolean finished;

    private Spotlight(Builder builder) {
        this.builder = builder;
    }

    /** Ends the step: removes the overlay, stops the audio and tells the listener. */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (builder.listener != null) {
            builder.listener.onEnded(this);
        }
    }

    private void show() {
        Activity activity = builder.activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.prompt != null) {
            overlay.addView(promptView(activity, builder.prompt), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
            playAudio(builder.prompt.audioUrl);
        }
        if (builder.listener != null) {
            builder.listener.onStarted(this);
        }
    }

    private View promptView(Context context, SpotlightPrompt prompt) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(prompt.padding, prompt.padding, prompt.padding, prompt.padding);
        box.setBackgroundColor(prompt.backgroundColorRes != 0
                ? context.getResources().getColor(prompt.backgroundColorRes, context.getTheme())
                : Color.WHITE);
        TextView text = new TextView(context);
        text.setText(Html.fromHtml(prompt.text, Html.FROM_HTML_MODE_LEGACY));
        box.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        if (prompt.accentColor != 0) {
            close.setTextColor(prompt.accentColor);
        }
        close.setOnClickListener(v -> {
            if (prompt.closeListener != null) {
                prompt.closeListener.onClose(this);
            } else {
                completed = false;
                finish();
            }
        });
        box.addView(close);
        return box;
    }

    private void playAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnErrorListener((mp, what, extra) -> true);
            player.prepareAsync();
        } catch (Exception e) {
            // The tour goes on without its audio.
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    private RectF targetBounds() {
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.target.getLocationInWindow(target);
        overlay.getLocationInWindow(origin);
        float left = target[0] - origin[0] - builder.padding;
        float top = target[1] - origin[1] - builder.padding;
        return new RectF(left, top, left + builder.target.getWidth() + 2 * builder.padding,
                top + builder.target.getHeight() + 2 * builder.padding);
    }

    private class Overlay extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(builder.overlayColor);
            if (builder.target != null) {
                builder.highlight.draw(canvas, targetBounds(), clear);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            if (builder.target != null && targetBounds().contains(event.getX(), event.getY())) {
                completed = true;
                finish();
                builder.target.performClick();
            } else if (builder.closedOnTouchedOutside) {
                completed = false;
                finish();
            }
            return true;
        }
    }

    public static class Builder {
        final Activity activity;
        View target;
        SpotlightPrompt prompt;
        int padding;
        boolean closedOnTouchedOutside;
        Highlight highlight = new CircleHighlight();
        SpotlightListener listener;
        long duration;
        int overlayColor = 0xDD000000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setPrompt(SpotlightPrompt prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setClosedOnTouchedOutside(boolean closed) {
            this.closedOnTouchedOutside = closed;
            return this;
        }

        public Builder setHighlight(Highlight highlight) {
            this.highlight = highlight;
            return this;
        }

        public Builder setListener(SpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        /** How long the overlay takes to fade in, in milliseconds. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOverlayColor(int color) {
            this.overlayColor = color;
            return this;
        }

        public Spotlight show() {
            Spotlight spotlight = new Spotlight(this);
            spotlight.show();
            if (spotlight.overlay != null && duration > 0) {
                spotlight.overlay.setAlpha(0f);
                spotlight.overlay.animate().alpha(1f).setDuration(duration).start();
            }
            return spotlight;
        }
    }
}
