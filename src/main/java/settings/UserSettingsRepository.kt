package settings

/** Taken by the sharing home, which calls none of its members. */
class UserSettingsRepository
