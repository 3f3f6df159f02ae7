/*
 * Carries a device's identifier, model, manufacturer, name, OS version and platform as strings.
 */
package co.torleria.fe.api

data class DeviceInfo(
        val deviceId: String,
        val model: String,
        val manufacturer: String,
        val name: String,
        val osVersion: String,
        val platform: String
)
