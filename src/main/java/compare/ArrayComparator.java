/*
 * Folds a series of comparisons into one result field. The first non-zero outcome sticks and every
 * later call returns at once, so a caller can compare fields in priority order on one instance and
 * then read result. Null sorts before any value, and identical references, including two nulls,
 * count as equal. The array kind is chosen from the first argument. Nested Object arrays recurse
 * through compare, so the same rules apply at every depth.
 */
package compare;

/**
 * Accumulates a comparison result. Arrays are ordered by length first and then
 * element by element; other values are compared as {@link Comparable}.
 */
public final class ArrayComparator {

    /**
     * Zero while undecided; negative means the first argument sorts first. This class never resets
     * it, so each new comparison needs a fresh instance or a manual reset.
     */
    public int result = 0;

    public final void compare(Object o1, Object o2) {
        boolean lt, gt;

        // Once decided, later calls are ignored: compare(1, 2) sets -1, and a following
        // compare("b", "a") leaves it at -1.
        if (result != 0) {
            return;
        }

        if (o1 == o2) {
            return;
        }

        // compare(null, "x") gives -1 and compare("x", null) gives 1.
        if (o1 == null) {
            result = -1;
            return;
        }

        if (o2 == null) {
            result = 1;
            return;
        }

        // The second argument is cast to the first argument's array type, so arrays of different
        // kinds throw ClassCastException.
        if (o1.getClass().isArray()) {
            if (o1 instanceof long[]) {
                final long[] a1 = (long[]) o1;
                final long[] a2 = (long[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            // Length is checked before contents: {9} against {1, 2} gives -1
                            // because 1 < 2.
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            // The loop stops at the first differing element: {1, 5, 0} against {1,
                            // 3, 9} stops at index 1, where 5 > 3 gives 1.
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                lt = a1[i] < a2[i];
                                gt = a1[i] > a2[i];

                                if (result == 0) {
                                    if (lt) {
                                        result = -1;
                                    } else {
                                        // Equal elements leave 0, so the loop moves to the next
                                        // index.
                                        result = gt ? 1 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof int[]) {
                final int[] a1 = (int[]) o1;
                final int[] a2 = (int[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                lt = a1[i] < a2[i];
                                gt = a1[i] > a2[i];

                                if (result == 0) {
                                    if (lt) {
                                        result = -1;
                                    } else {
                                        result = gt ? 1 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof short[]) {
                final short[] a1 = (short[]) o1;
                final short[] a2 = (short[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                lt = a1[i] < a2[i];
                                gt = a1[i] > a2[i];

                                if (result == 0) {
                                    if (lt) {
                                        result = -1;
                                    } else {
                                        result = gt ? 1 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof char[]) {
                final char[] a1 = (char[]) o1;
                final char[] a2 = (char[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                // Characters compare by UTF-16 code unit value.
                                lt = a1[i] < a2[i];
                                gt = a1[i] > a2[i];

                                if (result == 0) {
                                    if (lt) {
                                        result = -1;
                                    } else {
                                        result = gt ? 1 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof byte[]) {
                final byte[] a1 = (byte[]) o1;
                final byte[] a2 = (byte[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                // Bytes compare as signed values, so -1 sorts before 1.
                                lt = a1[i] < a2[i];
                                gt = a1[i] > a2[i];

                                if (result == 0) {
                                    if (lt) {
                                        result = -1;
                                    } else {
                                        result = gt ? 1 : 0;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof double[]) {
                final double[] a1 = (double[]) o1;
                final double[] a2 = (double[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                if (result == 0) {
                                    // Double.compare, unlike < and >, orders NaN above every other
                                    // value and -0.0 below 0.0, so these pairs get a non-zero
                                    // result.
                                    result = Double.compare(a1[i], a2[i]);
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof float[]) {
                final float[] a1 = (float[]) o1;
                final float[] a2 = (float[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                if (result == 0) {
                                    // Float.compare gives floats the same NaN and signed-zero
                                    // ordering as Double.compare.
                                    result = Float.compare(a1[i], a2[i]);
                                }
                            }
                        }
                    }
                }
                return;
            }

            if (o1 instanceof boolean[]) {
                final boolean[] a1 = (boolean[]) o1;
                final boolean[] a2 = (boolean[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                lt = a1[i];

                                gt = a2[i];

                                // false sorts before true: {false} against {true} gives -1.
                                if (result == 0 && lt != gt) {
                                    if (!lt) {
                                        result = -1;
                                    } else {
                                        result = 1;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }

            {
                // Every other array kind is treated as Object[]. Its elements share this result,
                // so the first difference at any nesting depth decides.
                final Object[] a1 = (Object[]) o1;
                final Object[] a2 = (Object[]) o2;

                if (result == 0) {
                    if (a1 != a2) {
                        if (a1.length != a2.length) {
                            result = a1.length < a2.length ? -1 : 1;
                        } else {
                            for (int i = 0; i < a1.length && result == 0; i++) {
                                compare(a1[i], a2[i]);
                            }
                        }
                    }
                }
            }
        } else {
            // Non-array values need to be Comparable, otherwise the cast throws. compareTo's value
            // is stored as returned, so it need not be -1 or 1.
            result = ((Comparable) o1).compareTo(o2);
        }
    }
}
