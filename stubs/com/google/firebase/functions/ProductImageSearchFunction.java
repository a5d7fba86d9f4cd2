// Stand-in for the server's "searchProductImages" callable: instead of searching the web, it looks
// through the item images the local store already holds (business/{bid}/items, each variant's
// price_unit[].images[].url) and answers those of the items whose name contains the query, as
// {image, thumbnail} entries, each address once.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reads the items of every business, keeps those whose lower-case name contains the trimmed,
 * lower-case query, and answers their image addresses in the order first found, with the thumbnail
 * the same address.
 */
final class ProductImageSearchFunction {

    private ProductImageSearchFunction() {
    }

    static void register() {
        FirebaseFunctions.register("searchProductImages", data -> {
            Object query = data instanceof Map ? ((Map<?, ?>) data).get("query") : null;
            // A missing query gives an empty needle, which every name contains, so every named
            // item's images are answered.
            String needle = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            return db.collection("business").get().continueWithTask(businesses -> {
                List<Task<QuerySnapshot>> itemQueries = new ArrayList<>();
                for (DocumentSnapshot business : businesses.getResult().getDocuments()) {
                    itemQueries.add(business.getReference().collection("items").get());
                }
                return Tasks.whenAllSuccess(itemQueries);
            }).continueWith(all -> {
                Set<String> urls = new LinkedHashSet<>();
                for (Object result : all.getResult()) {
                    for (DocumentSnapshot item : ((QuerySnapshot) result).getDocuments()) {
                        Object name = item.get("name");
                        if (name == null || !name.toString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                        collectUrls(item.get("price_unit"), urls);
                    }
                }
                List<Map<String, Object>> found = new ArrayList<>();
                for (String url : urls) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("image", url);
                    entry.put("thumbnail", url);
                    found.add(entry);
                }
                return found;
            });
        });
    }

    private static void collectUrls(Object variants, Set<String> urls) {
        if (!(variants instanceof List)) return;
        for (Object variant : (List<?>) variants) {
            if (!(variant instanceof Map)) continue;
            Object images = ((Map<?, ?>) variant).get("images");
            if (!(images instanceof List)) continue;
            for (Object image : (List<?>) images) {
                Object url = image instanceof Map ? ((Map<?, ?>) image).get("url") : null;
                if (url != null && !url.toString().isEmpty()) urls.add(url.toString());
            }
        }
    }
}
