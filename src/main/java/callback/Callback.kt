package callback

/** Answers an asynchronous bridge call: complete ends it, setProgressData sends a value and keeps it open. */
interface Callback<T> {
    fun complete(value: T?)

    fun complete()

    fun setProgressData(value: T?)
}
