/*
 * Checks that FaceMatcher.match returns the candidate closest by cosine when it clears the
 * threshold, and null when none does or the list is empty.
 */
package co.torleria.fe

import co.torleria.fe.FaceMatcher.EmployeeVector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FaceMatcherTest {
    private val a = EmployeeVector("A", "Ani", floatArrayOf(1f, 0f, 0f))
    private val b = EmployeeVector("B", "Budi", floatArrayOf(0f, 1f, 0f))

    @Test
    fun matchesNearestAboveThreshold() {
        assertEquals("A", FaceMatcher.match(floatArrayOf(0.9f, 0.1f, 0f), listOf(a, b))?.peopleCode)
        // This query has unit length, so it scores 0.6 against A and 0.8 against B, and only B
        // qualifies.
        assertEquals("B", FaceMatcher.match(floatArrayOf(0.6f, 0.8f, 0f), listOf(a, b))?.peopleCode)
    }

    @Test
    fun noMatchWhenNoneOverThreshold() {
        // cosine 0.577 with each candidate, under 0.7
        assertNull(FaceMatcher.match(floatArrayOf(1f, 1f, 1f), listOf(a, b)))
        assertNull(FaceMatcher.match(floatArrayOf(1f, 0f, 0f), emptyList()))
    }
}
