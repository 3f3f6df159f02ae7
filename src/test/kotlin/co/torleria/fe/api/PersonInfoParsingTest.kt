/*
 * Checks the key fallbacks in parsePersonInfo. The lower-case key is read first, and the
 * upper-case keys are tried when it is blank or cannot be parsed. The input may be the object
 * itself or an array holding it.
 */
package co.torleria.fe.api

import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PersonInfoParsingTest {
    private fun parse(json: String) = parsePersonInfo(Json.parseToJsonElement(json))!!

    @Test
    fun bloodGroupFallsThroughBlankToUpperCaseKeys() {
        assertEquals("A", parse("""{"golongan_darah":"A","GOL_DARAH":"B"}""").golonganDarah)
        // A value of one space counts as blank, so GOL_DARAH is used before PEOPLE_BLOOD_GROUP.
        assertEquals("B", parse("""{"golongan_darah":" ","GOL_DARAH":"B","PEOPLE_BLOOD_GROUP":"O"}""").golonganDarah)
        // An array is read through the object inside it, and the empty GOL_DARAH falls through to
        // "O".
        assertEquals("O", parse("""[{"GOL_DARAH":"","PEOPLE_BLOOD_GROUP":"O"}]""").golonganDarah)
        assertNull(parse("""{"people_code":"P1"}""").golonganDarah)
    }

    @Test
    fun utcOffsetFallsBackToUpperCaseKey() {
        assertEquals(8, parse("""{"utc_offset":8,"UTC_OFFSET":9}""").utcOffset)
        // "x" is not a number, so the upper-case string "9" is used and read as the number 9.
        assertEquals(9, parse("""{"utc_offset":"x","UTC_OFFSET":"9"}""").utcOffset)
        // With neither key present the offset stays null rather than 0.
        assertNull(parse("""{}""").utcOffset)
    }
}
