/*
 * Calls cleanupPdfCache(90) and swallows any Throwable, so pruning failures never reach callers.
 */
package co.torleria.fe

internal fun pruneOldPdfCache() {
    try { cleanupPdfCache(90) } catch (_: Throwable) {}
}
