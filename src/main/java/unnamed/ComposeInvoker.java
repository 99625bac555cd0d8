/*
 * Runs a batch of validation checks, and invokes a composable lambda before opening the next
 * group.
 */
package unnamed;

import androidx.compose.runtime.SkippableUpdater;

import androidx.compose.runtime.internal.ComposableLambda;

import validation.Validators;

public final class ComposeInvoker {
    /**
     * Each value goes to Validators.check separately, in argument order.
     */
    public static void checkAll(int condition, int value, int ordinal, int value2, int requiredCondition) {
        Validators.check(condition);
        Validators.check(value);
        Validators.check(ordinal);
        Validators.check(value2);
        Validators.check(requiredCondition);
    }

    /**
     * Flags are boxed and passed as the lambda's third argument; the caller must end the
     * replaceable group opened afterwards under key ordinal.
     */
    public static void invokeAndRecompose(int flags, ComposableLambda block, SkippableUpdater values, androidx.compose.runtime.Composer changed, int ordinal) {
        block.invoke(values, changed, Integer.valueOf(flags));
        changed.startReplaceableGroup(ordinal);
    }
}
