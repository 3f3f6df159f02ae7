/*
 * Draws one patrol point as a clickable card, called per index from a LazyItemScope. For that
 * point it takes the newest of two checks: the latest local check in the session, and a record
 * built from the server lookups keyed by point code. The card counts as done when either check
 * exists, and then shows who checked the point and when, formatted with the optional UTC offset.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.PatrolCheckResult
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.PatrolSession
import co.torleria.fe.adjustedEpochMs

class PatrolPointItem(
   private val items: List<Any?>,
   private val session: PatrolSession,
   private val serverLastMap: Map<String, Pair<String, Long>>,
   private val onTapPoint: (Int) -> Unit,
   private val serverFullMap: Map<String, PatrolReportEntry>,
   private val peopleName: String,
   private val utcOffset: Int?,
) {
   @Composable
   operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
      // Every entry in items must be a PatrolPoint; any other type makes this cast throw.
      val pt = this.items[index] as PatrolPoint
      // Latest local check for this point, matched by point code or, without one, by location
      val ptResults = this.session.results
         .filter { result ->
            val code = pointCodeOf(result)
            if (!code.isBlank()) code == pt.code else result.locCode == pt.location
         }
         .maxByOrNull { it.checkedAt }
      // Server data is looked up by point code only, so a point with no entry under its code gets
      // no server check, even if local checks match it by location.
      val serverLast = this.serverLastMap[pt.code]
      val latestResult: PatrolCheckResult? = if (serverLast != null) {
         val fullEntry = this.serverFullMap[pt.code]
         // Builds a stand-alone check from the server record. Fields missing from the full entry
         // fall back to empty strings or status 1. The time comes from the entry's adjusted epoch
         // when there is one, else from the pair's Long. The pair's String fills the final
         // argument.
         PatrolCheckResult(
            fullEntry?.recId ?: "",
            fullEntry?.personCode ?: "",
            pt.location,
            fullEntry?.notes ?: "",
            fullEntry?.checkStatus ?: 1,
            fullEntry?.appCode ?: "",
            fullEntry?.distance?.toDouble(),
            if (fullEntry != null) fullEntry.adjustedEpochMs() else serverLast.second,
            true,
            null,
            pt.code,
            serverLast.first,
         )
      } else {
         null
      }
      // Keeps whichever check is newer: with a local check at 1000 ms and a server check at 2000
      // ms, the server one is shown. On a tie the local check wins, because maxByOrNull keeps the
      // first maximum.
      val latestResult2 = listOfNotNull(ptResults, latestResult).maxByOrNull { it.checkedAt }
      val isDone = latestResult2 != null
      val cardBg = if (isDone) colorDone else Color(0xFFF5F5F5)
      // A tap reports the point's order number, not its position in items.
      Card(
         onClick = { this.onTapPoint(pt.order) },
         modifier = Modifier.fillMaxWidth(),
         colors = CardDefaults.cardColors(containerColor = cardBg),
         border = BorderStroke(1.dp, Color(0xFFBDBDBD)),
      ) {
         Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
         ) {
            Box(
               modifier = Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(colorHeader),
               contentAlignment = Alignment.Center,
            ) {
               Text(pt.order.toString(), color = Color.White, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(12.dp))
            // The weight gives this text column the leftover width, which pushes the status label
            // to the right edge.
            Column(modifier = Modifier.weight(1f)) {
               Text(
                  pt.name,
                  color = Color(0xFF212121),
                  fontWeight = FontWeight.Bold,
                  style = MaterialTheme.typography.titleMedium,
               )
               // Only show who checked it when the timestamp is after 2000-01-01
               if (latestResult2 != null && latestResult2.checkedAt > 946684800000L) {
                  Spacer(Modifier.height(4.dp))
                  // The name falls back from the check's personName to peopleName, then to a dash,
                  // and the line is hidden when only the dash remains.
                  var who = latestResult2.personName
                  if (who.isBlank()) who = this@PatrolPointItem.peopleName
                  if (who.isBlank()) who = "-"
                  if (who != "-" && !who.isBlank()) {
                     // Date and time are both formatted from the same timestamp using the optional
                     // utcOffset.
                     val date = patrolDate(this@PatrolPointItem.utcOffset, latestResult2.checkedAt)
                     val clock = patrolClock(this@PatrolPointItem.utcOffset, latestResult2.checkedAt)
                     Text(
                        "\u2713 $who \u00b7 $date $clock",
                        color = if (isDone) colorOk else Color(0xFF616161),
                        style = MaterialTheme.typography.bodySmall,
                     )
                  }
               }
            }
            Text(
               if (isDone) "OK" else "\u2022\u2022",
               color = colorHeader,
               fontWeight = FontWeight.Bold,
            )
         }
      }
   }
}
