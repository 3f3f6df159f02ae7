package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import co.torleria.fe.formatEpochDate
import co.torleria.fe.getCurrentTimeMillis

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and its tint stays fixed whatever the
 * theme.
 */
@Composable
private fun arrowBackIcon() = Icon(
    Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = "Kembali",
    tint = Color(0xFF035407)
)

/**
 * The RowScope receiver limits these labels to Row-scoped slots, such as button content.
 */
@Composable
private fun RowScope.batalButtonLabel() = Text("Batal")

@Composable
private fun RowScope.addNewIjinLabel() = Text("Add New Ijin")

@Composable
private fun RowScope.okButtonLabel() = Text("OK")

@Composable
private fun RowScope.pilihLabel() = Text("Pilih")

@Composable
private fun namaPenggantiLabel() = Text("Nama Pengganti")

@Composable
private fun keperluanAlasanLabel() = Text("Keperluan / Alasan Ijin")

@Composable
private fun RowScope.editLabel() = Text("Edit")

@Composable
private fun RowScope.dialogOkLabel() = Text("OK")

@Composable
private fun RowScope.selectLabel() = Text("Pilih")

@Composable
private fun RowScope.cancelLabel() = Text("Cancel")

/**
 * Reads the clock on every recomposition, so the shown date changes only when this label
 * recomposes.
 */
@Composable
private fun ijinDateLabel() = Text(formatEpochDate(getCurrentTimeMillis()))

@Composable
private fun RowScope.batalLabel() = Text("Batal")

@Composable
private fun currentDateLabel() = Text(formatEpochDate(getCurrentTimeMillis()))

@Composable
private fun catatanLabel() = Text("Catatan (opsional)")
