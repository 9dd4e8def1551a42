// Part of the Firebase Realtime Database stand-in: maps objects to tree values and back. An object
// is stored as the map of its fields, except static and transient ones (models keep their key in a
// transient field), and read back through its no-argument constructor, field by field.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

final class Mapper {
    private Mapper() {
    }

    /** The stored fields of an object by name. */
    static Map<String, Object> toMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        try {
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (stored(f)) {
                        f.setAccessible(true);
                        map.put(f.getName(), f.get(object));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    /** A tree value as type: numbers are narrowed, maps copied, other maps filled into models. */
    @SuppressWarnings("unchecked")
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == boolean.class) {
            return (Boolean) value;
        } else if (value instanceof Map && type.isAssignableFrom(HashMap.class)) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), convert(e.getValue(), Object.class));
            }
            return copy;
        } else if (type.isInstance(value)) {
            return value;
        } else if (!(value instanceof Map)) {
            throw new ClassCastException("Can't convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Field f = field(type, e.getKey());
                if (f != null) {
                    f.setAccessible(true);
                    f.set(object, convert(e.getValue(), f.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't map to " + type.getName(), e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && stored(f)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean stored(Field f) {
        return !f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0;
    }
}
