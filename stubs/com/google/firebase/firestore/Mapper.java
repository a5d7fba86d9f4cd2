// Stand-in for Firestore's mapping between documents and model classes (a local document store):
// public fields and bean getters/setters, with @PropertyName, @Exclude, @ServerTimestamp and
// @DocumentId; and the widening of written values to the types a document holds.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Mapper {
    private Mapper() {
    }

    /** One property of a model class: its accessors, its field, and what its annotations say. */
    private static final class Property {
        String name;
        Method getter, setter;
        Field field;    // a public field
        Field backing;  // a field of the same name behind the accessors
        boolean excluded, serverTimestamp, documentId;

        Object read(Object o) throws ReflectiveOperationException {
            return getter != null ? getter.invoke(o) : field.get(o);
        }

        void write(Object o, Object value) throws ReflectiveOperationException {
            if (setter != null) {
                Object v = convert(value, setter.getGenericParameterTypes()[0]);
                if (v != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(o, v);
                return;
            }
            Field f = field != null ? field : backing;
            if (f == null) return;
            Object v = convert(value, f.getGenericType());
            if (v == null && f.getType().isPrimitive()) return;
            f.setAccessible(true);
            f.set(o, v);
        }
    }

    private static final Map<Class<?>, Map<String, Property>> CACHE = new ConcurrentHashMap<>();

    /** The properties of a class, by their names in the document. */
    private static Map<String, Property> properties(Class<?> c) {
        Map<String, Property> cached = CACHE.get(c);
        if (cached != null) return cached;
        Map<String, Property> byKey = new LinkedHashMap<>();
        for (Method m : c.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()
                    || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String n = m.getName();
            int params = m.getParameterTypes().length;
            Class<?> r = m.getReturnType();
            if (params == 0 && r != void.class && n.startsWith("get") && n.length() > 3) {
                property(byKey, n.substring(3)).getter = m;
            } else if (params == 0 && (r == boolean.class || r == Boolean.class)
                    && n.startsWith("is") && n.length() > 2) {
                property(byKey, n.substring(2)).getter = m;
            } else if (params == 1 && n.startsWith("set") && n.length() > 3) {
                Property p = property(byKey, n.substring(3));
                if (p.setter == null || p.getter != null && m.getParameterTypes()[0] == p.getter.getReturnType()) {
                    p.setter = m;
                }
            }
        }
        for (Field f : c.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                property(byKey, f.getName()).field = f;
            }
        }
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                String n = f.getName().toLowerCase(Locale.ROOT);
                Property p = byKey.get(n);
                if (p == null && n.startsWith("is")) p = byKey.get(n.substring(2));
                if (p != null && p.backing == null && !Modifier.isStatic(f.getModifiers())) p.backing = f;
            }
        }
        Map<String, Property> out = new LinkedHashMap<>();
        for (Map.Entry<String, Property> e : byKey.entrySet()) {
            Property p = e.getValue();
            p.name = p.getter == null && p.field != null ? p.field.getName()
                    : decapitalize(p.getter != null ? p.getter : p.setter);
            for (AnnotatedElement a : new AnnotatedElement[]{p.getter, p.setter, p.field, p.backing}) {
                if (a == null) continue;
                PropertyName pn = a.getAnnotation(PropertyName.class);
                if (pn != null) p.name = pn.value();
                p.excluded |= a.isAnnotationPresent(Exclude.class);
                p.serverTimestamp |= a.isAnnotationPresent(ServerTimestamp.class);
                p.documentId |= a.isAnnotationPresent(DocumentId.class);
            }
            if (!p.excluded) out.put(p.name, p);
        }
        CACHE.put(c, out);
        return out;
    }

    private static Property property(Map<String, Property> byKey, String name) {
        String key = name.toLowerCase(Locale.ROOT);
        Property p = byKey.get(key);
        if (p == null) byKey.put(key, p = new Property());
        return p;
    }

    /** getName gives "name", getURL "url", getOId "oid": the leading capitals become small. */
    private static String decapitalize(Method m) {
        char[] n = m.getName().substring(m.getName().startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < n.length && Character.isUpperCase(n[i]); i++) n[i] = Character.toLowerCase(n[i]);
        return new String(n);
    }

    // ---- writing ----

    /** The map of fields that set() writes for a Map or a model object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object v = toStore(data);
        if (!(v instanceof Map)) {
            throw new IllegalArgumentException("Invalid data: a document must be a Map or an object, not " + data);
        }
        return (Map<String, Object>) v;
    }

    /** A value as a document holds it: Long, Double, Boolean, String, Timestamp, List, Map, … */
    static Object toStore(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof Timestamp || v instanceof GeoPoint || v instanceof FieldValue) {
            return v;
        }
        // Firestore's own mapper rejects Short and Byte values on writing, accepting only int,
        // long, float or double numbers. This stub widens Short and Byte to Long just as it does
        // Integer.
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) v) list.add(toStore(o));
            return list;
        }
        if (v instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + e.getKey());
                }
                map.put((String) e.getKey(), toStore(e.getValue()));
            }
            return map;
        }
        if (v instanceof Number || v instanceof Character || v.getClass().isArray()) {
            throw new IllegalArgumentException("Unsupported value type " + v.getClass().getName()
                    + " (use Lists, not arrays)");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Property p : properties(v.getClass()).values()) {
            if (p.documentId || (p.getter == null && p.field == null)) continue;
            try {
                Object value = p.read(v);
                map.put(p.name, value == null && p.serverTimestamp ? FieldValue.serverTimestamp()
                        : toStore(value));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot read " + p.name + " of " + v.getClass().getName(), e);
            }
        }
        return map;
    }

    // ---- reading ----

    /** A model object from a document's data; a @DocumentId property gets the id. */
    static <T> T toObject(Map<String, Object> data, Class<T> type, String id) {
        T o;
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            o = c.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName()
                    + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + type.getName(), e);
        }
        for (Property p : properties(type).values()) {
            try {
                if (p.documentId) {
                    // The id goes through convert, so here only a String-typed @DocumentId
                    // property can take it. Firestore also fills a DocumentReference-typed one.
                    if (id != null) p.write(o, id);
                } else if (data.containsKey(p.name)) {
                    p.write(o, data.get(p.name));
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot set " + p.name + " of " + type.getName(), e);
            }
        }
        return o;
    }

    /** A stored value as the given Java type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type type) {
        if (v == null) return null;
        if (type instanceof WildcardType) return convert(v, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return convert(v, ((TypeVariable<?>) type).getBounds()[0]);
        if (type instanceof GenericArrayType) throw new RuntimeException("Arrays are not supported, use Lists");
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        Class<?> c = (Class<?>) (args != null ? ((ParameterizedType) type).getRawType() : type);
        if (c == Object.class) return LocalStore.copy(v);
        if (c == String.class) return cast(v, String.class);
        if (c == boolean.class || c == Boolean.class) return cast(v, Boolean.class);
        if (c == long.class || c == Long.class) return cast(v, Number.class).longValue();
        // A Long outside the int range wraps silently here through intValue. Firestore's own
        // mapper throws for a value out of the 32-bit range.
        if (c == int.class || c == Integer.class) return cast(v, Number.class).intValue();
        if (c == double.class || c == Double.class) return cast(v, Number.class).doubleValue();
        if (c == float.class || c == Float.class) return cast(v, Number.class).floatValue();
        // Firestore's own mapper refuses to read values into short or byte. This stub narrows the
        // number with shortValue or byteValue instead.
        if (c == short.class || c == Short.class) return cast(v, Number.class).shortValue();
        if (c == byte.class || c == Byte.class) return cast(v, Number.class).byteValue();
        if (c == Number.class) return cast(v, Number.class);
        if (c == Timestamp.class) return cast(v, Timestamp.class);
        if (c == Date.class) return cast(v, Timestamp.class).toDate();
        if (c == GeoPoint.class) return cast(v, GeoPoint.class);
        if (c.isEnum()) return Enum.valueOf((Class) c, cast(v, String.class));
        if (c.isArray()) throw new RuntimeException("Arrays are not supported, use Lists");
        if (Collection.class.isAssignableFrom(c)) {
            Collection<Object> out = Set.class.isAssignableFrom(c) ? new HashSet<>() : new ArrayList<>();
            if (!c.isInterface() && !Modifier.isAbstract(c.getModifiers())) out = (Collection<Object>) newInstance(c);
            for (Object o : cast(v, List.class)) out.add(convert(o, args != null ? args[0] : Object.class));
            return out;
        }
        if (Map.class.isAssignableFrom(c)) {
            Map<String, Object> out = c.isInterface() || Modifier.isAbstract(c.getModifiers())
                    ? new HashMap<>() : (Map<String, Object>) newInstance(c);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) cast(v, Map.class)).entrySet()) {
                out.put(e.getKey(), convert(e.getValue(), args != null ? args[1] : Object.class));
            }
            return out;
        }
        return toObject((Map<String, Object>) cast(v, Map.class), c, null);
    }

    private static <T> T cast(Object v, Class<T> type) {
        if (!type.isInstance(v)) {
            throw new RuntimeException("Could not deserialize: a value of type " + v.getClass().getName()
                    + " cannot become " + type.getName());
        }
        return type.cast(v);
    }

    private static Object newInstance(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + c.getName(), e);
        }
    }
}
