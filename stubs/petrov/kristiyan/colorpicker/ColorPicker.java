// Stand-in for the ColorPicker library (not served here): a dialog of colour swatches; tapping one
// tells the listener its position and colour and closes the dialog.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

public class ColorPicker {
    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private final Activity activity;
    /**
     * With no colours set, the grid here stays empty. The library falls back to its own default
     * palette.
     */
    private ArrayList<String> colors = new ArrayList<>();
    private OnChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public void show() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(5);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        for (int i = 0; i < colors.size(); i++) {
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatch.setLayoutParams(params);
            // Here the colour is reported and the dialog closed on the first tap. In the library,
            // this listener fires on the dialog's OK button, and instant picks go through its
            // fast-choose listener.
            swatch.setOnClickListener(v -> {
                if (listener != null) listener.onChooseColor(position, color);
                dialog.dismiss();
            });
            grid.addView(swatch);
        }
        dialog.show();
    }
}
