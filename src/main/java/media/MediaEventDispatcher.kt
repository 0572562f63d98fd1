package media

// The caller's listener for media load events.
interface MediaEventDispatcher {
    /**
     * Kotlin callers cannot pass a null periodId or loadData.
     */
    fun dispatch(windowIndex: Int, periodId: PeriodId, loadData: LoadData)
}

// Identifies the media period that a load belongs to.
class PeriodId

// Describes one load of media data.
class LoadData
