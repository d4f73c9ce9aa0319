package com.belvetix.hearttouchingpoems.utils;

/**
 * Static, so the count lives per process and restarts at zero.
 */
public class Constant {
    // Counts the poems opened from the lists.
    public static int constant = 0;
}
