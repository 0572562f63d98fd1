package scheduling

// Told once how scheduling ended: null on success, the failure otherwise.
fun interface ScheduleCallback {
    fun onScheduled(error: Exception?)
}
