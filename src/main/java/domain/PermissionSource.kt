package domain

/** The translations, as the camera screens name their source. */
typealias PermissionSource = translation.TranslationRepository
