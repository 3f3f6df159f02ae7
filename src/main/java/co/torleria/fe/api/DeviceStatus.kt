/*
 * Carries a device lookup result: an existence flag, nullable person and app fields, and four
 * trailing fields defaulting to false or null.
 */
package co.torleria.fe.api

data class DeviceStatus(
    val exists: Boolean,
    val recId: String?,
    val peopleCode: String?,
    val peopleName: String?,
    val peopleLocs: String?,
    val kodeLoks: String?,
    val peopleJob: String?,
    val appCode: String?,
    val sysModule: String?,
    val hasNoFoto: Boolean = false,
    val userCode: String? = null,
    val nonActive: Boolean = false,
    val headerUrl: String? = null
)
