package com.rendalia.lockscreen.util;

/**
 * Marks a class whose field names are read by reflection (Gson beans, database rows), so they
 * must keep their names.
 */
public interface Unobfuscatable {
}
