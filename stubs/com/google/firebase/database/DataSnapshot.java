// Stand-in for Firebase Realtime Database's DataSnapshot (not served): one node of the stand-in's tree.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The node as type: JSON fields go by name to its setters or fields; null when the node is absent. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // Any non-null value becomes its string form here, unlike Firebase, whose mapper throws a
        // DatabaseException when the node is not a string.
        if (type == String.class) {
            return String.valueOf(value);
        }
        // For Object, a nested node stays a JSONObject here, where Firebase gives a Map.
        if (type == Boolean.class || type == boolean.class || type == Object.class) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
        }
        if (!(value instanceof JSONObject)) {
            throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + type.getName());
        }
        JSONObject json = (JSONObject) value;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            for (String name : FirebaseDatabase.sortedKeys(json)) {
                Object field = json.opt(name);
                Method setter = setter(type, name);
                if (setter != null) {
                    setter.invoke(target, convert(field, setter.getParameterTypes()[0]));
                    continue;
                }
                for (Class<?> c = type; c != Object.class && c != null; c = c.getSuperclass()) {
                    try {
                        Field f = c.getDeclaredField(name);
                        if (!Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            Object converted = convert(field, f.getType());
                            if (converted != null || !f.getType().isPrimitive()) {
                                f.set(target, converted);
                            }
                        }
                        break;
                    } catch (NoSuchFieldException e) {
                        // Looks in the superclass next; a name no class declares is skipped.
                    }
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            // Mapping failures throw IllegalArgumentException here, whereas Firebase throws
            // DatabaseException.
            throw new IllegalArgumentException("Cannot map a node to " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        String wanted = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(wanted) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }
}
