/*
 * Contract for a callable element, modelled on Kotlin reflection. It can be invoked with
 * positional or named arguments, and it exposes its name, parameters, return type, type
 * parameters, visibility and modifier flags.
 */
package ds;

import java.util.List;
import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KVisibility;
import java.util.Map;

public interface b_2<R> extends KAnnotatedElement {
    R call(Object... args);

    /**
     * Named-argument form of call, taking a map of arguments instead of an array.
     */
    R callBy(Map<Object, ? extends Object> args);

    String getName();

    List<Object> getParameters();

    l_2 getReturnType();

    List<Object> getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
