package zones

/** Taken by the sharing home, which calls none of its members. */
class ZoneRulesRepository
