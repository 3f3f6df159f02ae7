/*
 * Renders a full-width, flat, white header card for a company, choosing its content in priority
 * order: a caller-supplied bitmap, then a painter looked up by company name, then the app logo
 * centred in a padded box. Both header images share one fixed aspect ratio and are stretched to
 * fill it.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
fun CompanyHeader(companyName: String?, modifier: Modifier = Modifier, companyBitmap: ImageBitmap? = null) {
    // headerPainter is called on every composition, even when companyBitmap is non-null and its
    // result goes unused.
    val remoteHeader = headerPainter(companyName)
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // A non-null bitmap takes precedence over the remote header; a null companyName leaves
        // nothing after the description prefix because of orEmpty.
        if (companyBitmap != null) {
            // FillBounds stretches the image to the fixed-ratio box, so an image with a different
            // ratio is distorted rather than cropped.
            Image(
                bitmap = companyBitmap,
                contentDescription = "Header ${companyName.orEmpty()}",
                modifier = Modifier.fillMaxWidth().aspectRatio(4.2007875f),
                contentScale = ContentScale.FillBounds,
            )
        } else if (remoteHeader != null) {
            Image(
                painter = remoteHeader,
                contentDescription = "Header ${companyName.orEmpty()}",
                modifier = Modifier.fillMaxWidth().aspectRatio(4.2007875f),
                contentScale = ContentScale.FillBounds,
            )
        } else {
            // No header image available: show the app logo centered instead
            Box(
                modifier = Modifier.fillMaxWidth().padding(8.dp).background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                // If appLogoPainter returns null, the box stays empty and the card shrinks to the
                // 16 dp of vertical padding.
                val logo = appLogoPainter(companyName)
                if (logo != null) {
                    Image(
                        painter = logo,
                        contentDescription = "Logo",
                        modifier = Modifier.size(84.dp).padding(10.dp),
                    )
                }
            }
        }
    }
}
