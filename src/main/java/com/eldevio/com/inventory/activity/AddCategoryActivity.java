/*
 * Edits a category's name and colour from a row of ten tappable swatches and writes it, merged,
 * into Reff.getBusinessCategory for the business LocalSave has selected. Without an "id" extra,
 * save builds a new Category whose position is the cached category count. With one, the category
 * is first read from the cache and save updates that same object. In both cases the screen
 * finishes once the write is issued.
 */
package com.eldevio.com.inventory.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;

/**
 * Adds a category, or edits the one whose oId is in the "id" extra: its name and colour, stored
 * in business/{bid}/category/{oId}. A new category goes after the existing ones.
 */
public class AddCategoryActivity extends AppCompatActivity {
    /**
     * These are parallel arrays: COLOURS[i] is the name stored for the swatch drawn with
     * SWATCHES[i]. selectColour reads child i of colourRow as that swatch, since onCreate adds
     * them in array order.
     */
    static final String[] COLOURS = {"red", "blue", "pink", "purple", "green", "yellow", "orange", "cyan", "brown", "indigo"};
    static final int[] SWATCHES = {R.drawable.colour_red, R.drawable.colour_blue, R.drawable.colour_pink, R.drawable.colour_purple,
            R.drawable.colour_green, R.drawable.colour_yellow, R.drawable.colour_orange, R.drawable.colour_cyan, R.drawable.colour_brown,
            R.drawable.colour_indigo};

    private Category category;
    /**
     * A new category is saved as "red" unless another swatch is tapped.
     */
    private String colour = COLOURS[0];
    private LinearLayout colourRow;
    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        nameInput = findViewById(R.id.nameInput);
        colourRow = findViewById(R.id.colourRow);
        for (int i = 0; i < COLOURS.length; i++) {
            View swatch = new View(this);
            // The swatch side is the int part of Constant.convertDpToPixel(36f, this), with
            // margins a sixth of it on each side, so a 72-pixel swatch gets 12-pixel margins.
            int size = (int) Constant.convertDpToPixel(36f, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            swatch.setLayoutParams(params);
            swatch.setBackgroundResource(SWATCHES[i]);
            final String name = COLOURS[i];
            swatch.setOnClickListener(v -> selectColour(name));
            colourRow.addView(swatch);
        }
        // This must run after the loop, because selectColour sets alpha on the swatches just
        // added.
        selectColour(colour);
        findViewById(R.id.saveButton).setOnClickListener(v -> save());

        String id = getIntent().getStringExtra("id");
        if (id != null) {
            setTitle(R.string.edit_category);
            // Read with Source.CACHE, so the fields are filled from the local Firestore cache, and
            // only if that read succeeds.
            Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this)).document(id).get(Source.CACHE)
                    .addOnSuccessListener(snapshot -> {
                        category = snapshot.toObject(Category.class);
                        if (category != null) {
                            nameInput.setText(category.getName());
                            if (category.getColour() != null) {
                                selectColour(category.getColour());
                            }
                        }
                    });
        } else {
            setTitle(R.string.add_category);
        }
    }

    /** The chosen swatch is shown in full, the others faded. */
    private void selectColour(String name) {
        colour = name;
        for (int i = 0; i < COLOURS.length; i++) {
            // equalsIgnoreCase lets a stored "Red" light the red swatch. A name not in COLOURS
            // fades all ten swatches, yet colour keeps that name and saving writes it back.
            colourRow.getChildAt(i).setAlpha(COLOURS[i].equalsIgnoreCase(name) ? 1f : 0.3f);
        }
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        // Blank or whitespace-only names stop here with a toast, and nothing is written.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.enter_category_name, Toast.LENGTH_SHORT).show();
            return;
        }
        String bid = LocalSave.getSelectedBusinessId(this);
        if (category == null) {
            Category created = new Category();
            created.setoId();
            created.setName(Constant.getCapsSentences(name));
            created.setColour(colour);
            Reff.getBusinessCategory(bid).get(Source.CACHE).addOnCompleteListener(task -> {
                // The position is the number of cached category documents, so with five stored the
                // new one gets 5, and a failed read gives 0. The screen stays open until this read
                // completes.
                created.setPosition(task.isSuccessful() && task.getResult() != null ? task.getResult().size() : 0);
                // SetOptions.merge writes the fields in the map and keeps any others already in
                // the document.
                Reff.getBusinessCategory(bid).document(created.getoId()).set(created.map, SetOptions.merge());
                finish();
            });
        } else {
            category.setName(Constant.getCapsSentences(name));
            category.setColour(colour);
            Reff.getBusinessCategory(bid).document(category.getoId()).set(category.map, SetOptions.merge());
            finish();
        }
    }
}
