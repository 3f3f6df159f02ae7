package co.torleria.fe.ui

// Default content type of lazy list items: none for every item.
internal object NullKeyFunction : (Any?) -> Any? {
    /**
     * A singleton object, so one shared instance serves every list.
     */
    override fun invoke(item: Any?): Any? = null
}
