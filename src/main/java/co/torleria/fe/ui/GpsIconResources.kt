package co.torleria.fe.ui

import co.torleria.fe.shared.R

/** The attendance mode icons (drawables of the shared module) that GpsMode and NfcMode read, loaded on first use. */
internal object GpsIconResources {
    val presenceIn = lazy { R.drawable.presence_in }
    val presenceOut = lazy { R.drawable.presence_out }
    val overtimeIn = lazy { R.drawable.overtime_in }
    val overtimeOut = lazy { R.drawable.overtime_out }
    val clockInIcon get() = presenceIn
    val clockOutIcon get() = presenceOut
    val overtimeInIcon get() = overtimeIn
    val overtimeOutIcon get() = overtimeOut
}
