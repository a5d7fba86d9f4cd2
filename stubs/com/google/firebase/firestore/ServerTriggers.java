// Stand-in for the server's Firestore triggers, which the app's data relies on but does not write
// itself: the customer search map ("s": every prefix of the lower-case name, of each of its words
// and of the number, set to true) that the customer search queries as "s.<typed text>", and the
// stock of the items bought in a purchase (raised by a purchase that is not a draft, by the change
// in its quantities when it is edited, and lowered back when it is deleted or made a draft).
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
        } else if (parts.length == 4 && parts[0].equals("business") && parts[2].equals("purchase")) {
            raiseStock(docs, parts[1], before, -1);
            raiseStock(docs, parts[1], after, 1);
        }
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
