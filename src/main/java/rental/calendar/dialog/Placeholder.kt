package rental.calendar.dialog
