/*
 * Adapts a per-item content-type function to look items up by index.
 */
package co.torleria.fe.ui

internal class ContentTypeAt(
    private val contentType: (ShiftReceiveItem) -> Any?,
    private val items: List<ShiftReceiveItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
