package com.eldevio.pos.core.utils;

import com.google.firebase.firestore.PropertyName;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The name a model field is stored under in Firestore: the @PropertyName given on the field or on
 * its getter, else the field's own name.
 */
public class FieldNameMapper {

    public String mapName(Field field) {
        PropertyName onField = field.getAnnotation(PropertyName.class);
        if (onField != null) {
            return onField.value();
        }
        String name = field.getName();
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + capitalized, "is" + capitalized, name}) {
            try {
                Method method = field.getDeclaringClass().getMethod(getter);
                PropertyName onGetter = method.getAnnotation(PropertyName.class);
                if (onGetter != null) {
                    return onGetter.value();
                }
            } catch (NoSuchMethodException ignored) {
                // no getter of this form
            }
        }
        return name;
    }
}
