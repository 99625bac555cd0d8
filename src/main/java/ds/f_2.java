package ds;

/**
 * A b_2 callable that is also a Kotlin function and adds function modifier flags.
 */
public interface f_2<R> extends b_2<R>, kotlin.Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
