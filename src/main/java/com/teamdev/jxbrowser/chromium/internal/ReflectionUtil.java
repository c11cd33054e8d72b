/*
 * Linear name lookups over reflection results, each returning the first match or null.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finds methods and fields by name in a class and its superclasses.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static Method findPublicMethodByName(Class<?> type, String name) {
        // getMethods includes inherited public methods, so among overloads the first one in the
        // array wins, and that order is unspecified.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    public static Field findPublicFieldByName(Class<?> type, String name) {
        for (Field field : type.getFields()) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    public static Field findFieldByName(Class<?> type, String name) {
        // Walks up through each superclass, checking declared fields of any access, so a subclass
        // field hides a same-named field above it.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        return null;
    }
}
