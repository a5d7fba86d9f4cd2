/*
 * Connects the ingredient screens to IngredientRepository, which it builds with the application
 * context.
 */
package com.eldevio.pos.ingredient;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldevio.pos.common.model.Delta;
import com.eldevio.pos.common.model.Ingredient;

import java.util.List;

public class IngredientViewModel extends AndroidViewModel {
    private IngredientRepository repository;


    public IngredientViewModel(Application application) {
        super(application);

        repository = new IngredientRepository(application);
    }

    /**
     * Each call starts a new cache read and returns a new LiveData.
     */
    LiveData<List<Ingredient>> getIngredients() {
        return repository.loadIngredients();
    }

    public void saveIngredient(Ingredient ingredient, Delta delta) {
        repository.saveIngredient(ingredient, delta);
    }
}
