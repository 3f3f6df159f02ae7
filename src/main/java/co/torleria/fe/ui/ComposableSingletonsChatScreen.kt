package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/* -----------------------------------------------------------------------
   COMPOSABLE SINGLETONS — satu instance per lambda, cegah rekomposisi
   tak perlu. Lambda tanpa tangkapan disimpan sekali di sini sehingga
   setiap rekomposisi induk memakai instance yang sama.
   ----------------------------------------------------------------------- */
internal object ComposableSingletonsChatScreenKt {

    // --- Top bar ---

    // Tombol navigasi balik
    @JvmField
    val closeChatIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Tutup chat",
            tint = Color.White,
        )
    }

    // --- Item sertaan gambar ---

    // Tombol hapus (silang) pada gambar terlampir
    @JvmField
    val removeImageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Hapus",
            modifier = Modifier
                .size(18.dp)
                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp)),
            tint = Color.White,
        )
    }

    // --- Input bar ---

    // Tombol "+" untuk melampirkan gambar
    @JvmField
    val attachImageIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = "Lampirkan gambar")
    }

    // Placeholder teks input
    @JvmField
    val messagePlaceholder: @Composable () -> Unit = {
        Text(text = "Ketik pesan…")
    }

    // Ikon tombol tempel gambar
    @JvmField
    val pasteImageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ContentPaste,
            contentDescription = "Tempel gambar (Ctrl-V)",
        )
    }
}
