/*
 * Turns a per-item content-type function into an index-based one by looking up items[index]; an
 * index out of range throws.
 */
package co.torleria.fe.ui

internal class KeyedItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
