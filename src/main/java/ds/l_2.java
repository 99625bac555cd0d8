package ds;

import java.util.List;
import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KTypeProjection;

/**
 * Describes a type through a boolean flag a, its list of argument projections c and its classifier
 * e.
 */
public interface l_2 extends KAnnotatedElement {
    boolean a();

    List<KTypeProjection> c();

    KClassifier e();
}
