// Stand-in for Firestore's Query (a local document store): filters, order, a cursor and a limit
// worked out over the documents of one collection on the device.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An immutable query over one collection of the local store. Each where, orderBy, limit and
 * startAfter call copies its list into a new Query. snapshot() then scans the collection, keeps
 * the matching documents, sorts them, drops those up to the cursor and cuts the rest to the limit.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQ, GT, GE, LT, LE, ARRAY_CONTAINS }

    private static final class Filter {
        final List<String> field;
        final Op op;
        final Object value;

        Filter(List<String> field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private static final class Order {
        final List<String> field;
        final boolean descending;

        Order(List<String> field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders,
                  long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query where(String field, Op op, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(LocalStore.split(field), op, Mapper.toStore(value)));
        return new Query(firestore, path, f, orders, limit, startAfter);
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, @Nullable Object value) {
        return where(field, Op.EQ, value);
    }

    @NonNull
    public Query whereGreaterThan(@NonNull String field, @NonNull Object value) {
        return where(field, Op.GT, value);
    }

    @NonNull
    public Query whereGreaterThanOrEqualTo(@NonNull String field, @NonNull Object value) {
        return where(field, Op.GE, value);
    }

    @NonNull
    public Query whereLessThan(@NonNull String field, @NonNull Object value) {
        return where(field, Op.LT, value);
    }

    @NonNull
    public Query whereLessThanOrEqualTo(@NonNull String field, @NonNull Object value) {
        return where(field, Op.LE, value);
    }

    @NonNull
    public Query whereArrayContains(@NonNull String field, @NonNull Object value) {
        return where(field, Op.ARRAY_CONTAINS, value);
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(LocalStore.split(field), direction == Direction.DESCENDING));
        return new Query(firestore, path, filters, o, limit, startAfter);
    }

    @NonNull
    public Query limit(long limit) {
        // Here a negative limit means no limit and zero gives no documents. Firestore throws for
        // any limit that is not positive.
        return new Query(firestore, path, filters, orders, limit, startAfter);
    }

    /** Starts after the given document's place in this query's order. */
    @NonNull
    public Query startAfter(@NonNull DocumentSnapshot snapshot) {
        return new Query(firestore, path, filters, orders, limit, snapshot);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        // The task is already complete when returned. Firestore completes it asynchronously.
        return Tasks.forResult(snapshot());
    }

    /** Every source reads the documents on the device. */
    @NonNull
    public Task<QuerySnapshot> get(@NonNull Source source) {
        return get();
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(null, this, listener);
    }

    /** Metadata never changes on its own here, so both choices deliver the same events. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull MetadataChanges metadataChanges,
                                                    @NonNull EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(listener);
    }

    // ---- evaluation ----

    QuerySnapshot snapshot() {
        List<Order> order = new ArrayList<>(orders);
        for (Filter f : filters) {
            // Without an orderBy, a range filter's field orders the results, as in Firestore.
            if (order.isEmpty() && f.op != Op.EQ && f.op != Op.ARRAY_CONTAINS) order.add(new Order(f.field, false));
        }
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.store.collection(path)) {
            if (matches(e.getValue(), order)) {
                docs.add(new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), e.getValue()));
            }
        }
        Collections.sort(docs, (a, b) -> compare(a, b, order));
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot d : docs) if (compare(d, startAfter, order) > 0) after.add(d);
            docs = after;
        }
        if (limit >= 0 && docs.size() > limit) docs = new ArrayList<>(docs.subList(0, (int) limit));
        return new QuerySnapshot(docs);
    }

    /** Documents missing an ordered field sort first; ties go by path, in the last order's direction. */
    private static int compare(DocumentSnapshot a, DocumentSnapshot b, List<Order> order) {
        Map<String, Object> da = a.data(), db = b.data();
        for (Order o : order) {
            Object va = da == null ? null : LocalStore.field(da, o.field), vb = db == null ? null : LocalStore.field(db, o.field);
            int c = LocalStore.compare(va == LocalStore.ABSENT ? null : va, vb == LocalStore.ABSENT ? null : vb);
            if (c != 0) return o.descending ? -c : c;
        }
        int c = a.getReference().getPath().compareTo(b.getReference().getPath());
        return !order.isEmpty() && order.get(order.size() - 1).descending ? -c : c;
    }

    private boolean matches(Map<String, Object> data, List<Order> order) {
        for (Order o : order) {
            if (LocalStore.field(data, o.field) == LocalStore.ABSENT) return false;
        }
        for (Filter f : filters) {
            Object v = LocalStore.field(data, f.field);
            if (v == LocalStore.ABSENT) return false;
            if (f.op == Op.ARRAY_CONTAINS) {
                if (!(v instanceof List) || LocalStore.indexOf((List<?>) v, f.value) < 0) return false;
                continue;
            }
            // Range filters only match values of the filter value's type.
            if (f.op != Op.EQ && LocalStore.rank(v) != LocalStore.rank(f.value)) return false;
            int c = LocalStore.compare(v, f.value);
            if (f.op == Op.EQ ? c != 0 : f.op == Op.GT ? c <= 0 : f.op == Op.GE ? c < 0 : f.op == Op.LT ? c >= 0 : c > 0) return false;
        }
        return true;
    }
}
