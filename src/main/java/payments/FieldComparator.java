/*
 * Orders f_2 objects by their l fields with compareValues, which puts a null before any non-null
 * value; objects of another type fail the cast.
 */
package payments;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import payments.f_2;

public final class FieldComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((f_2) left).l, ((f_2) right).l);
    }
}
