package tormevan.app.data.vehicle

import java.io.Serializable

/** An add-on taken with a ride (a helmet, insurance). Its fields come with the screens that read them. */
class Addon : Serializable
