// Stand-in for the server's Firestore triggers, which the app's data relies on but does not write
// itself: the customer search map ("s": every prefix of the lower-case name, of each of its words
// and of the number, set to true) that the customer search queries as "s.<typed text>", and the
// stock of the items bought in a purchase (raised by a purchase that is not a draft, by the change
// in its quantities when it is edited, and lowered back when it is deleted or made a draft), and
// two counts on the business document, counted from its stored documents: "customerCount", its
// customers (raised as one is created, lowered as one is deleted), and "storeFrontCount", its items
// published to the store (an item counts while a variant of its "variantConfig" has "sf" set).
// They run on the local store right after each committed write.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServerTriggers {

    private ServerTriggers() {
    }

    /** Runs the triggers of one written document, given its data before and after (null: none). */
    static void written(String path, Map<String, Object> before, Map<String, Object> after,
                        Map<String, Map<String, Object>> docs) {
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[0].equals("business") && parts[2].equals("customers")) {
            if (after != null) after.put("s", searchMap(after));
            count(docs, parts[1], "customers", "customerCount", false);
        } else if (parts.length == 4 && parts[0].equals("business") && parts[2].equals("purchase")) {
            raiseStock(docs, parts[1], before, -1);
            raiseStock(docs, parts[1], after, 1);
        } else if (parts.length == 4 && parts[0].equals("business") && parts[2].equals("items")) {
            count(docs, parts[1], "items", "storeFrontCount", true);
        }
    }

    /** Sets field on the business to the number of documents in its collection (published ones only, if asked). */
    private static void count(Map<String, Map<String, Object>> docs, String businessId, String collection,
                              String field, boolean publishedOnly) {
        if (docs.get("business/" + businessId) == null) return;
        String prefix = "business/" + businessId + "/" + collection + "/";
        long count = 0;
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getKey().indexOf('/', prefix.length()) < 0
                    && (!publishedOnly || published(e.getValue()))) {
                count++;
            }
        }
        // A stored map is never changed in place: the business gets a changed copy.
        Map<String, Object> business = new LinkedHashMap<>(docs.get("business/" + businessId));
        business.put(field, count);
        docs.put("business/" + businessId, business);
    }

    @SuppressWarnings("unchecked")
    private static boolean published(Map<String, Object> item) {
        if (!(item.get("variantConfig") instanceof Map)) return false;
        for (Object variant : ((Map<String, Object>) item.get("variantConfig")).values()) {
            if (variant instanceof Map && Boolean.TRUE.equals(((Map<String, Object>) variant).get("sf"))) return true;
        }
        return false;
    }

    private static Map<String, Object> searchMap(Map<String, Object> customer) {
        Map<String, Object> s = new LinkedHashMap<>();
        List<String> terms = new ArrayList<>();
        for (String key : new String[]{"name", "number"}) {
            Object value = customer.get(key);
            if (value == null) continue;
            String text = value.toString().trim().toLowerCase();
            terms.add(text);
            for (String word : text.split("\\s+")) terms.add(word);
        }
        for (String term : terms) {
            for (int i = 1; i <= term.length(); i++) s.put(term.substring(0, i), true);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static void raiseStock(Map<String, Map<String, Object>> docs, String businessId,
                                   Map<String, Object> purchase, int sign) {
        if (purchase == null || "draft".equalsIgnoreCase(String.valueOf(purchase.get("status")))
                || !(purchase.get("items") instanceof List)) {
            return;
        }
        for (Object line : (List<Object>) purchase.get("items")) {
            if (!(line instanceof Map)) continue;
            Map<String, Object> bought = (Map<String, Object>) line;
            Map<String, Object> item = docs.get("business/" + businessId + "/items/" + bought.get("iId"));
            if (item == null || bought.get("oId") == null) continue;
            boolean units = !Boolean.FALSE.equals(bought.get("u"));
            String field = units ? "stocks" : "fractions";
            Object held = item.get(field);
            if (!(held instanceof Map)) {
                held = new LinkedHashMap<String, Object>();
                item.put(field, held);
            }
            Map<String, Object> stock = (Map<String, Object>) held;
            String unit = bought.get("oId").toString();
            Number by = (Number) (units ? bought.get("s") : bought.get("f"));
            Object now = stock.get(unit);
            if (by == null) continue;
            if (units) {
                long current = now instanceof Number ? ((Number) now).longValue() : 0;
                stock.put(unit, current + sign * by.longValue());
            } else {
                double current = now instanceof Number ? ((Number) now).doubleValue() : 0;
                stock.put(unit, current + sign * by.doubleValue());
            }
        }
    }
}
