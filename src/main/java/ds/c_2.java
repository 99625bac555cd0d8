package ds;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

/**
 * Classifier contract that adds a string accessor b and a predicate g over any object.
 */
public interface c_2<T> extends KDeclarationContainer, KAnnotatedElement, KClassifier {
    String b();

    boolean g(Object obj);
}
