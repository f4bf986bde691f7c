package com.garlanor.northstar.platinum.full;

/**
 * Holds shared "static final" empty arrays of primitive types.
 */
public final class EmptyArrays
{
        /**
         * A zero-length array has no elements to change, so this one instance can serve every
         * caller.
         */
        public static final int[] EMPTY_INTS = new int[0];
}
