package app.ui.sharing

/** How the ride card's timer shows: a large time under a small label, or both alike. */
enum class TimeDisplayMode { SIMPLE, EXTENDED }
