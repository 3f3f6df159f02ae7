/*
 * A key function that ignores its argument and always returns null.
 */
package co.torleria.fe.ui

object PatrolPointNullKey : Function1<Any?, Void?> {
   override fun invoke(it: Any?): Void? {
      return null
   }
}
