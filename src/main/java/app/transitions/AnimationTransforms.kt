package app.transitions

/** The screen transitions under the name used here. */
typealias AnimationTransforms = transitions.AnimationTransforms
