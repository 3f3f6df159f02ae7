/*
 * Holds the fixed Compose content for the create report screen: Indonesian titles and hints for
 * the date and time fields, the submit label, photo-source and dialog button labels, and the date,
 * delete-photo and back icons. Each private composable draws a single Text or Icon, and an
 * internal val wraps it in a lambda that callers pass as slot content. Top-level vals are created
 * once, so every use shares the same lambda instance. No state is shared, so call order does not
 * matter.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Static content lambdas shared by the create report screen.
@Composable
private fun dateTitle() {
  Text(text = "Tanggal")
}

@Composable
private fun dateRangeIcon() {
  // A null description marks the icon as decorative, so accessibility services skip it.
  Icon(imageVector = Icons.Filled.DateRange, contentDescription = null)
}

@Composable
private fun startTimeTitle() {
  Text(text = "Jam Mulai")
}

@Composable
private fun startTimeLabel() {
  // Shows the 24-hour hours:minutes pattern as a hint for the start time.
  Text(text = "HH:mm")
}

@Composable
private fun endTimeTitle() {
  Text(text = "Jam Selesai")
}

@Composable
private fun endTimeLabel() {
  Text(text = "HH:mm")
}

@Composable
private fun submitReportButtonText() {
  Text(text = "Buat Laporan")
}

@Composable
private fun deletePhotoIcon() {
  // A spoken description is set here because this icon stands alone as an action.
  Icon(
    imageVector = Icons.Filled.Close,
    contentDescription = "Hapus foto",
    tint = Color.White
  )
}

@Composable
private fun RowScope.galleryOptionText() {
  Text(text = "Pilih dari Galeri")
}

@Composable
private fun RowScope.cameraOptionText() {
  Text(text = "Ambil dari Kamera")
}

@Composable
private fun reportBackIcon() {
  // The AutoMirrored arrow flips to point the other way in right-to-left layouts.
  Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali",
    tint = Color.White
  )
}

@Composable
private fun RowScope.okButtonText() {
  Text(text = "OK")
}

@Composable
private fun RowScope.cancelButtonText() {
  Text(text = "Batal")
}

@Composable
private fun RowScope.finishButtonText() {
  Text(text = "Selesai")
}

/**
 * The RowScope receiver lets these lambdas fill slots typed RowScope.() -> Unit, such as Material
 * 3 button content.
 */
internal val galleryOptionContent: @Composable RowScope.() -> Unit = { galleryOptionText() }

internal val cameraOptionContent: @Composable RowScope.() -> Unit = { cameraOptionText() }

internal val backIconContent: @Composable () -> Unit = {
    reportBackIcon()
}

internal val okButtonContent: @Composable RowScope.() -> Unit = {
    okButtonText()
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    cancelButtonText()
}

internal val finishButtonContent: @Composable RowScope.() -> Unit = {
    finishButtonText()
}

internal val dateTitleContent: @Composable () -> Unit = {
    dateTitle()
}

internal val dateRangeIconContent: @Composable () -> Unit = {
    dateRangeIcon()
}

internal val startTimeTitleContent: @Composable () -> Unit = {
    startTimeTitle()
}

internal val startTimeLabelContent: @Composable () -> Unit = {
    startTimeLabel()
}

internal val endTimeTitleContent: @Composable () -> Unit = {
    endTimeTitle()
}

internal val endTimeLabelContent: @Composable () -> Unit = {
    endTimeLabel()
}

/**
 * Unlike the RowScope lambdas above, this one has no receiver, so it fits only slots typed () ->
 * Unit.
 */
internal val submitReportButtonContent: @Composable () -> Unit = {
    submitReportButtonText()
}

internal val deletePhotoIconContent: @Composable () -> Unit = {
    deletePhotoIcon()
}
