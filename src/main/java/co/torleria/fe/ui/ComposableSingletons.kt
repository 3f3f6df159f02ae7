/*
 * Holds fixed, stateless composable pieces (text labels and icons) for buttons, a delete
 * confirmation dialog and a back control; each call renders exactly one Text or Icon element.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable fun okButtonContent(scope: RowScope) { Text("OK") }
/**
 * Uses the theme's labelSmall style, the same as afterLabelContent, so the two labels render at
 * one size.
 */
@Composable fun beforeLabelContent(scope: RowScope) { Text("+ Sebelum 2", style = MaterialTheme.typography.labelSmall) }
@Composable fun deleteConfirmMessage() { Text("Apakah betul mau di Hapus ?") }
@Composable fun afterLabelContent(scope: RowScope) { Text("+ Sesudah 2", style = MaterialTheme.typography.labelSmall) }
@Composable fun cancelButtonContent(scope: RowScope) { Text("Batal") }
/**
 * The Icon is fixed at 16dp with an explicit tint, so it will not follow theme colour changes; its
 * description is read by screen readers.
 */
@Composable fun addPhotoButtonContent(scope: RowScope) { Icon(Icons.Default.Add, "Tambah Foto", Modifier.size(16.dp), Color(0xFF133B1D)) }
@Composable fun confirmDeleteButtonContent(scope: RowScope) { Text("Ya / Hapus") }
/**
 * The auto-mirrored arrow flips in right-to-left layouts.
 */
@Composable fun backIconContent() { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali", tint = Color(0xFF035407)) }
@Composable fun confirmTitleContent() { Text("Konfirmasi") }
@Composable fun failedTextContent() { Text("Gagal") }
