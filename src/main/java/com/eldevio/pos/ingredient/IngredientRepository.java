/*
 * Reads and writes one business's ingredients in Firestore, using the business id held by
 * LocalSave. loadIngredients returns a LiveData immediately and fills it later, from the device
 * cache only. saveIngredient writes the ingredient and one new delta document under it in a single
 * batch.
 */
package com.eldevio.pos.ingredient;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.WriteBatch;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Delta;
import com.eldevio.pos.common.model.Ingredient;

import java.util.List;

public class IngredientRepository {
    Context context;

    public IngredientRepository(Context context) {
        this.context = context;
    }

    /**
     * Source.CACHE reads only the local cache, never the server. Only a success listener is
     * attached, so the LiveData receives a value only when the read succeeds.
     */
    MutableLiveData<List<Ingredient>> loadIngredients() {
        final MutableLiveData<List<Ingredient>> data = new MutableLiveData<>();

        Reff.getIngredient(LocalSave.getSelectedBusinessId(context)).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        if (documentSnapshots != null) {
                            List<Ingredient> ingredients = documentSnapshots.toObjects(Ingredient.class);
                            data.postValue(ingredients);
                        }
                    }
                });
        return data;
    }

    void saveIngredient(Ingredient ingredient, Delta delta) {
        WriteBatch batch = Reff.db.batch();
        CollectionReference collectionRef = Reff.getIngredient(LocalSave.getSelectedBusinessId(context));

        // An empty id marks a new ingredient. Its id is generated locally from a fresh document
        // reference, and toMap receives false.
        boolean isIngredientExist = true;
        if (TextUtils.isEmpty(ingredient.getId())) {
            isIngredientExist = false;
            ingredient.setId(collectionRef.document().getId());
        }

        //current ingredient ref
        DocumentReference ingredientRef = collectionRef.document(ingredient.getId());
        // merge keeps stored fields that are absent from the map.
        batch.set(ingredientRef, ingredient.toMap(isIngredientExist), SetOptions.merge());

        //add delta
        DocumentReference deltaRef = collectionRef.document(ingredient.getId());
        // The delta goes into the delta subcollection of the ingredient's document. Its id is
        // generated first so it can be set on the delta before the write.
        String id = deltaRef.collection("delta").document().getId();
        delta.setId(id);
        batch.set(deltaRef.collection("delta").document(id), delta.toMap());
        // Both writes are applied together or not at all. The commit task is not awaited, so this
        // method returns before the commit completes.
        batch.commit();
    }
}
