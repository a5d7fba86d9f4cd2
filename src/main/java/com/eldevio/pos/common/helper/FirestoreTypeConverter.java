package com.eldevio.pos.common.helper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Firestore Type Converter
 * <p>
 * Handles safe conversion of Firestore data types to Java objects.
 * Provides type-safe conversions with null safety
 * and error handling with crash reporting.
 * <p>
 * Key Features:
 * - Type-safe conversions with fallback values
 * - Null safety at all levels
 * - Error handling with crash reporting
 *
 */
public class FirestoreTypeConverter {

    private static final String TAG = "FirestoreTypeConverter";

    /**
     * Safely converts an object to boolean with default fallback
     * Handles Boolean, String, Number types
     *
     * @param value        The object to convert, can be null
     * @param defaultValue The default value to return if conversion fails
     * @return boolean value or default value if conversion fails
     */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        // A null value gives defaultValue. An unrecognised type also gives defaultValue.
        if (value == null) {
            return defaultValue;
        }

        try {
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else if (value instanceof String) {
                // Any string other than "true" (ignoring case) gives false, not defaultValue.
                return Boolean.parseBoolean((String) value);
            } else if (value instanceof Number) {
                // intValue truncates and wraps, so 0.5 gives false and 4294967296L (2^32) also
                // gives false.
                return ((Number) value).intValue() != 0;
            } else {
                String objectString = value.toString();
                return defaultValue;
            }

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return defaultValue;
        }
    }

    /**
     * Safely converts an object to double
     * Handles Number types and parses String values
     *
     * @param value The object to convert, can be null
     * @return double value, 0.0 if conversion fails or value is null
     */
    public static double toDouble(Object value) {
        if (value == null) {
            return 0.0;
        }

        try {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            } else if (value instanceof String) {
                try {
                    // parseDouble ignores surrounding whitespace and accepts forms such as "NaN"
                    // and "1e3".
                    return Double.parseDouble((String) value);
                } catch (NumberFormatException e) {
                    String objectString = value.toString();
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to parse double from String: " + value);
                    return 0.0;
                }
            } else {
                String objectString = value.toString();
                return 0.0;
            }

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return 0.0;
        }
    }

    /**
     * Safely converts an object to Double (nullable)
     * Handles Number types and parses String values
     *
     * @param value The object to convert, can be null
     * @return Double value, null if conversion fails or value is null
     */
    public static Double toDoubleOrNull(Object value) {
        if (value == null) {
            return null;
        }

        try {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            } else if (value instanceof String) {
                try {
                    return Double.parseDouble((String) value);
                } catch (NumberFormatException e) {
                    String objectString = value.toString();
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to parse Double from String: " + value);
                    return null;
                }
            } else {
                String objectString = value.toString();
                return null;
            }

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return null;
        }
    }

    /**
     * Safely converts an object to integer with default fallback
     * Handles Number types and parses String values
     *
     * @param value        The object to convert, can be null
     * @param defaultValue The default value to return if conversion fails
     * @return int value or default value if conversion fails
     */
    public static int toInt(Object value, int defaultValue) {
        try {
            if (value == null) {
                return defaultValue;
            }

            if (value instanceof Number) {
                return ((Number) value).intValue();
            } else if (value instanceof String) {
                try {
                    // parseInt rejects "3.0" and " 3", so both give defaultValue.
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException e) {
                    String objectString = value.toString();
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to parse int from String: " + value);
                    return defaultValue;
                }
            } else {
                String objectString = value.toString();
                return defaultValue;
            }

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return defaultValue;
        }
    }

    /**
     * Safely converts an object to List
     * Handles List, Collection, Array and Map types
     *
     * @param value The object to convert, can be null
     * @return List object or null if conversion fails
     */
    @SuppressWarnings("unchecked")
    public static List<?> toListSafe(Object value) {
        if (value == null) {
            return null;
        }

        try {
            if (value instanceof List) {
                // The same List instance is returned, not a copy.
                return (List<?>) value;
            } else if (value instanceof Collection) {
                try {
                    Collection<?> collection = (Collection<?>) value;
                    // Collections are copied in iteration order.
                    return new ArrayList<>(collection);
                } catch (Exception e) {
                    CrashlyticsReff.logException(e);
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to convert Collection to List: " + value.getClass().getSimpleName());
                    return null;
                }
            } else if (value.getClass().isArray()) {
                try {
                    // Use reflection for array to List conversion
                    int length = Array.getLength(value);
                    // Works for primitive arrays too, since Array.get boxes each element.
                    List<Object> result = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        Object element = Array.get(value, i);
                        result.add(element);
                    }
                    return result;
                } catch (Exception e) {
                    CrashlyticsReff.logException(e);
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to convert Array to List: " + value.getClass().getSimpleName());
                    return null;
                }
            } else if (value instanceof Map) {
                // A single map is wrapped as a one-element list
                return Collections.singletonList(value);
            } else {
                // Scalars such as a plain String give null here, not a one-element list.
                String objectString = value.toString();
                CrashlyticsReff.logMessage("FirestoreTypeConverter: Cannot convert to List: " + value.getClass().getSimpleName());
                return null;
            }
        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return null;
        }
    }

    /**
     * Safely converts an object to long with default fallback
     * Handles Number types and parses String values
     *
     * @param value        The object to convert, can be null
     * @param defaultValue The default value to return if conversion fails
     * @return long value or default value if conversion fails
     */
    public static long toLong(Object value, long defaultValue) {
        try {
            if (value == null) {
                return defaultValue;
            }

            if (value instanceof Number) {
                // longValue truncates, so 2.7 gives 2. parseLong rejects decimals and returns
                // defaultValue.
                return ((Number) value).longValue();
            } else if (value instanceof String) {
                try {
                    return Long.parseLong((String) value);
                } catch (NumberFormatException e) {
                    String objectString = value.toString();
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to parse long from String: " + value);
                    return defaultValue;
                }
            } else {
                String objectString = value.toString();
                return defaultValue;
            }

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return defaultValue;
        }
    }

    /**
     * Safely converts an object to List of Strings (nullable)
     * Returns null for a null value, otherwise delegates to toStringListSafe()
     *
     * @param value The object to convert, can be null
     * @return List of Strings, or null if value is null
     */
    public static List<String> toStringListOrNull(Object value) {
        if (value == null) {
            return null;
        }
        // For non-null input the result is never null; failures give an empty list.
        return toStringListSafe(value);
    }

    /**
     * Safely converts an object to List of Strings
     * Handles List, Collection, and Array types with individual string conversion
     *
     * @param value The object to convert, can be null
     * @return List of Strings or empty list if conversion fails
     */
    public static List<String> toStringListSafe(Object value) {
        try {
            // A scalar value gives null here, and so an empty result list.
            List<?> list = toListSafe(value);
            if (list == null) {
                return new ArrayList<>();
            }

            List<String> result = new ArrayList<>(list.size());

            for (Object item : list) {
                try {
                    String stringValue = toStringSafe(item);
                    // Items are trimmed, and null or blank items are dropped. For example, [" a ",
                    // null, "  ", 5] gives ["a", "5"].
                    if (!stringValue.isEmpty()) {  // Skip empty strings
                        result.add(stringValue);
                    }
                } catch (Exception e) {
                    CrashlyticsReff.logMessage("FirestoreTypeConverter: Failed to convert list item to String: " + (item != null ? item.getClass().getSimpleName() : "null"));
                    // Skip invalid items
                }
            }

            return result;

        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            CrashlyticsReff.logMessage("FirestoreTypeConverter: toStringListSafe failed for type: " + (value != null ? value.getClass().getSimpleName() : "null"));
            return new ArrayList<>();
        }
    }

    /**
     * Safely converts an object to String (nullable)
     * Similar to toStringSafe() but returns null instead of empty string
     *
     * @param value The object to convert, can be null
     * @return String representation or null if value is null or conversion fails
     */
    public static String toStringOrNull(Object value) {
        if (value == null) {
            return null;
        }

        try {
            if (value instanceof String) {
                // Unlike toStringSafe, strings are returned untrimmed.
                return (String) value;
            } else {
                return value.toString();
            }
        } catch (Exception e) {
            CrashlyticsReff.logException(e);
            return null;
        }
    }

    /**
     * Safely converts an object to String
     * Handles String, Number, and other types
     *
     * @param value The object to convert, can be null
     * @return String representation or empty string if conversion fails
     */
    public static String toStringSafe(Object value) {
        if (value == null) {
            return "";
        }

        try {
            if (value instanceof String) {
                // Only String values are trimmed; other types keep their toString() form.
                return ((String) value).trim();  // Clean up whitespace
            } else if (value instanceof Number) {
                return value.toString();
            } else if (value instanceof Boolean) {
                return value.toString();
            } else {
                return value.toString();
            }
        } catch (Exception e) {
            String unexpectedErrorMessage = "Unexpected error in toStringSafe for type: " + (value != null ? value.getClass().getSimpleName() : "null");
            CrashlyticsReff.logException(e);
            CrashlyticsReff.logMessage("FirestoreTypeConverter: toStringSafe failed for type: " + (value != null ? value.getClass().getSimpleName() : "null"));
            return "";
        }
    }
}
