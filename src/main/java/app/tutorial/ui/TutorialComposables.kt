package app.tutorial.ui

object TutorialComposables {
    /**
     * Holds one shared wrapper around TutorialPreviewLambda.instance, created once at class load.
     */
    @JvmField
    val screenComposable = q2.a_2(1941491434, TutorialPreviewLambda.instance,
        false)
}
