/*
 * Turns a per-item key function into an index-based one by looking up items[index].
 */
package co.torleria.fe.ui

class PatrolPointKey(private val key: Function1<Any?, Any?>, private val items: List<Any?>) :
   Function1<Int, Any?> {
   override fun invoke(index: Int): Any? {
      return this.key.invoke(this.items[index])
   }
}
