/*
 * Adapts a per-item content-type function into an index-based one by looking up items[index].
 */
package co.torleria.fe.ui

class PatrolPointContentType(
   private val contentType: Function1<Any?, Any?>,
   private val items: List<Any?>,
) : Function1<Int, Any?> {
   override fun invoke(index: Int): Any? {
      return this.contentType.invoke(this.items[index])
   }
}
