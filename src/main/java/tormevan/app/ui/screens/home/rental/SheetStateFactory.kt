package tormevan.app.ui.screens.home.rental
