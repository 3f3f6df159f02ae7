/*
 * Renders the body of one shift-receive card as a Compose column. It shows sender and location
 * rows, the post condition, an optional tool list, four optional note sections, a horizontally
 * scrolling strip of photo tiles, a notes field and a confirm button. Every value comes from
 * constructor fields; invoke copies them into locals and then emits layout nodes directly through
 * the Composer, each node following the same sequence of measure policy, start, create or reuse,
 * set policy and modifier, children, end. Click and typing handlers are cached in the composition
 * with rememberedValue and rebuilt when an input they capture reports a change. The handlers
 * receive the shared MutableState objects, so photo taps, note edits and confirmation reach state
 * held outside this column.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import co.torleria.fe.api.ApiClient

import unnamed.ComposableFunction3
import unnamed.ComposeNodeHelper
import unnamed.StringFormat
import unnamed.ComposeSetHelper
import unnamed.Unit
import unnamed.ModifierUtils
import unnamed.StringUtilsKt
import unnamed.ClipboardImage
import unnamed.ValueProducer
import unnamed.Callback1
import unnamed.CoroutineScope

/**
 * Composable column content that holds everything one card needs. The read-only fields are
 * displayed, and the MutableState fields are only handed on to the photo, note and confirm
 * handlers built inside invoke. Because the states are passed in rather than created here, several
 * instances of this class can write into the same maps, for example photoBitmapsState or
 * notesMapState, which are looked up by per-item keys.
 */
internal class ShiftReceiveColumnContent(
    private val dariNama: String,
    private val lokasiNama: String,
    private val item: ShiftReceiveItem,
    private val tools: List<ShiftTool>,
    private val notes: String,
    private val isConfirming: Boolean,
    private val scope: CoroutineScope,
    private val apiClient: ApiClient,
    private val peopleCode: String,
    private val photoBitmapsState: MutableState<Map<String, ImageBitmap>>,
    private val viewingPhotoState: MutableState<ClipboardImage>,
    private val viewingBitmapState: MutableState<ImageBitmap>,
    private val photoBytesMapState: MutableState<Map<String, ByteArray>>,
    private val viewingBytesState: MutableState<ByteArray>,
    private val saveMsgState: MutableState<String>,
    private val notesMapState: MutableState<Map<String, String>>,
    private val confirmingIdState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val successMsgState: MutableState<String>
) : ComposableFunction3 {
    /**
     * Emits the whole card inside the caller's ColumnScope. The outer column node opened near the
     * top is closed by the final endNode, and every nested row, column and box opens and closes
     * its own node in between. Each conditional section sits in a replace group whose key differs
     * between its shown and empty branches, so the slot table stays consistent when a section
     * appears or disappears between recompositions.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(scope: ColumnScope, composer: Composer, i: Int) {
        // Runs the body unless the change flags allow skipping. For example, i = 16 gives (16 and
        // 0x11) == 16, so parametersChanged is false and the composer may skip, jumping to
        // skipToGroupEnd at the bottom and keeping the previous output.
        if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
            // Tracing is opened only when a trace is active, and it is closed by the matching
            // traceEventEnd just before the return, so the start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    577780981,
                    i,
                    -1,
                    "co.torleria.fe.ui.ShiftReceiveScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShiftReceiveScreen.kt:224)"
                )
            }
            // The modifier fills the width first and then pads 14dp on every side, so the children
            // get the full width minus 28dp.
            val modifier = PaddingKt.padding_3ABfNKs(
                SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null),
                Dp.constructor_impl(14.0f)
            )
            val arrangement = Arrangement
            // Puts 6dp between consecutive children of the outer column, on top of the explicit
            // Spacers added after some sections.
            val vertical = arrangement.spacedBy_0680j_4(Dp.constructor_impl(6.0f))
            // The fields are copied into locals so that the handlers built below capture these
            // exact values, and the change checks compare them against the values stored on the
            // previous pass.
            val from = dariNama
            val location = lokasiNama
            val item = this.item
            val list = tools
            val notesText = notes
            val confirming = isConfirming
            val coroutineScope = this.scope
            val client = apiClient
            val code = peopleCode
            val photoBitmaps = photoBitmapsState
            val viewingPhoto = viewingPhotoState
            val viewingBitmap = viewingBitmapState
            val photoBytesMap = photoBytesMapState
            val viewingBytes = viewingBytesState
            val saveMsg = saveMsgState
            val notesMap = notesMapState
            val confirmingId = confirmingIdState
            val error = errorState
            val successMsg = successMsgState
            // The column measure policy stacks the children with the 6dp spacing and aligns them
            // to the start edge.
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(vertical, Alignment.Companion.getStart(), composer, 6)
            // The composite key hash and the current composition locals are captured before the
            // node starts so that they can be written onto it by the setters below.
            val hashCode = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
            val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
            val modifier1 = ComposedModifierKt.materializeModifier(composer, modifier)
            val companion2 = ComposeUiNode.Companion
            val constructor = companion2.getConstructor()
            // Nodes can only be emitted when an applier is attached; without one, invalidApplier
            // is called instead of building a node.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            // Opens the outer column node. On the first composition a new node is created, and on
            // recomposition the existing one is reused. This must stay balanced with the endNode
            // after the confirm button.
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composer1 = Updater.constructor_impl(composer)
            // Writes the measure policy, the composition locals, the materialized modifier and the
            // key hash onto the freshly started node.
            ComposeNodeHelper.applyPolicy(companion2, composer1, columnMeasurePolicy, composer1, currentCompositionLocalMap)
            Updater.set_impl_2(composer1, modifier1, ComposeSetHelper.keyHashSetter(companion2, composer1, hashCode, composer1))
            val instance = ColumnScopeInstance
            // The first row shows the sender name with the "Dari" label in semibold weight.
            ShiftReceiveScreenKt.`_access$LabeledRow_nBX6wN0`(
                "Dari",
                from,
                null,
                null,
                0L,
                0L,
                FontWeight.Companion.getSemiBold(),
                composer,
                1572870,
                60
            )
            // The location row uses bodySmall typography and gray for its value, so it reads as
            // secondary to the sender.
            val gray0d7KjU = Color.Companion.getGray_0d7_KjU()
            ShiftReceiveScreenKt.`_access$LabeledRow_nBX6wN0`(
                "Lokasi",
                location,
                null,
                MaterialTheme.getTypography(composer, 6).getBodySmall(),
                0L,
                gray0d7KjU,
                null,
                composer,
                196614,
                84
            )
            // A single boolean drives both the text and the color, so they always agree. A true
            // post condition shows "Bersih" with the first color, and a false one shows "Kotor"
            // with the second.
            ShiftReceiveScreenKt.`_access$LabeledRow_nBX6wN0`(
                "Kondisi pos",
                if (item.getPostCondition()) "Bersih" else "Kotor",
                null,
                null,
                0L,
                ColorKt.Color(if (item.getPostCondition()) 4281236786L else 4291176488L),
                FontWeight.Companion.getMedium(),
                composer,
                1572870,
                28
            )
            // Adds a 4dp gap below the condition row, in addition to the column's 6dp spacing.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(4.0f)), composer, 6)
            // A non-empty tool list gets its own inner column with a tighter 4dp spacing. An empty
            // list only opens and closes an empty group with its own key, so no node or spacer is
            // emitted.
            if (!list.isEmpty()) {
                composer.startReplaceGroup(-767021182)
                var columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    arrangement.spacedBy_0680j_4(Dp.constructor_impl(4.0f)),
                    Alignment.Companion.getStart(),
                    composer,
                    6
                )
                // The inner column is built the same way as the outer one, but with a bare
                // Modifier, so it keeps its natural size within the outer column.
                val hashCode1 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val currentCompositionLocalMap1 = composer.getCurrentCompositionLocalMap()
                val modifier2 = ComposedModifierKt.materializeModifier(composer, Modifier)
                val constructor1 = companion2.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor1)
                } else {
                    composer.useNode()
                }
                val composer2 = Updater.constructor_impl(composer)
                ComposeNodeHelper.applyPolicy(companion2, composer2, columnMeasurePolicy, composer2, currentCompositionLocalMap1)
                Updater.set_impl_2(composer2, modifier2, ComposeSetHelper.keyHashSetter(companion2, composer2, hashCode1, composer2))
                // The group wraps the loop so that the number of rows can change between
                // recompositions without upsetting the surrounding slots.
                composer.startReplaceGroup(493369034)
                // Emits one row per tool, pairing the name with the condition label, both in
                // bodySmall. Three tools produce three rows inside the inner column.
                for (tool in list) {
                    val name = tool.getName()
                    val conditionLabel = tool.getConditionLabel()
                    var theme = MaterialTheme
                    ShiftReceiveScreenKt.`_access$LabeledRow_nBX6wN0`(
                        name,
                        conditionLabel,
                        theme.getTypography(composer, 6).getBodySmall(),
                        theme.getTypography(composer, 6).getBodySmall(),
                        0L,
                        0L,
                        null,
                        composer,
                        0,
                        112
                    )
                }
                composer.endReplaceGroup()
                // The inner column is closed before the spacer, so the 6dp gap belongs to the
                // outer column and separates the tool block from the next section.
                composer.endNode()
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(6.0f)), composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-766528189)
                composer.endReplaceGroup()
            }
            // The important-matter section appears only when isBlank reports the text as not
            // blank. It shows a bold labelMedium heading, the text in bodySmall, and then a 4dp
            // spacer.
            if (!StringUtilsKt.isBlank(item.getImportantMatter())) {
                composer.startReplaceGroup(-766388162)
                var theme = MaterialTheme
                val labelMedium = theme.getTypography(composer, 6).getLabelMedium()
                TextKt.Text_Nvy7gAk(
                    "Hal Penting:",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    FontWeight.Companion.getBold(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelMedium,
                    composer,
                    1572870,
                    0,
                    131006
                )
                TextKt.Text_Nvy7gAk(
                    item.getImportantMatter(),
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    theme.getTypography(composer, 6).getBodySmall(),
                    composer,
                    0,
                    0,
                    131070
                )
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(4.0f)), composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-766075837)
                composer.endReplaceGroup()
            }
            // The other-notes section follows the same heading, text and spacer pattern, driven by
            // othersNote, with its own pair of group keys.
            if (!StringUtilsKt.isBlank(item.getOthersNote())) {
                composer.startReplaceGroup(-766003390)
                var theme = MaterialTheme
                val labelMedium = theme.getTypography(composer, 6).getLabelMedium()
                TextKt.Text_Nvy7gAk(
                    "Catatan Lain:",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    FontWeight.Companion.getBold(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelMedium,
                    composer,
                    1572870,
                    0,
                    131006
                )
                TextKt.Text_Nvy7gAk(
                    item.getOthersNote(),
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    theme.getTypography(composer, 6).getBodySmall(),
                    composer,
                    0,
                    0,
                    131070
                )
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(4.0f)), composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-765694909)
                composer.endReplaceGroup()
            }
            // The message-to-next section follows the same pattern, driven by messageToNext.
            if (!StringUtilsKt.isBlank(item.getMessageToNext())) {
                composer.startReplaceGroup(-765619083)
                var theme = MaterialTheme
                val labelMedium = theme.getTypography(composer, 6).getLabelMedium()
                TextKt.Text_Nvy7gAk(
                    "Pesan untuk Berikutnya:",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    FontWeight.Companion.getBold(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelMedium,
                    composer,
                    1572870,
                    0,
                    131006
                )
                TextKt.Text_Nvy7gAk(
                    item.getMessageToNext(),
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    theme.getTypography(composer, 6).getBodySmall(),
                    composer,
                    0,
                    0,
                    131070
                )
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(4.0f)), composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-765298109)
                composer.endReplaceGroup()
            }
            // The receiver-notes section follows the same pattern, driven by notesFromNext.
            if (!StringUtilsKt.isBlank(item.getNotesFromNext())) {
                composer.startReplaceGroup(-765222469)
                var theme = MaterialTheme
                val labelMedium = theme.getTypography(composer, 6).getLabelMedium()
                TextKt.Text_Nvy7gAk(
                    "Catatan Penerima:",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    FontWeight.Companion.getBold(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelMedium,
                    composer,
                    1572870,
                    0,
                    131006
                )
                TextKt.Text_Nvy7gAk(
                    item.getNotesFromNext(),
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    theme.getTypography(composer, 6).getBodySmall(),
                    composer,
                    0,
                    0,
                    131070
                )
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(4.0f)), composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-764907261)
                composer.endReplaceGroup()
            }
            // The photo strip is shown only when photoCount is above zero. With a count of zero or
            // less, only an empty group is emitted, and neither the heading nor the row appears.
            if (item.getPhotoCount() > 0) {
                composer.startReplaceGroup(-764733475)
                var theme = MaterialTheme
                val labelMedium = theme.getTypography(composer, 6).getLabelMedium()
                TextKt.Text_Nvy7gAk(
                    "Foto:",
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    FontWeight.Companion.getBold(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labelMedium,
                    composer,
                    1572870,
                    0,
                    131006
                )
                val base = Modifier
                ModifierUtils.spacer(4.0f, 6, composer, base)
                // The row spans the full width and scrolls horizontally. Its scroll state is
                // remembered, so the scroll position survives recomposition while the strip stays
                // on screen.
                var modifierMaterialize = ScrollKt.`horizontalScroll$default`(
                    SizeKt.`fillMaxWidth$default`(base, 0.0f, 1, null),
                    ScrollKt.rememberScrollState(0, composer, 0, 1),
                    false,
                    null,
                    false,
                    14,
                    null
                )
                // Tiles are packed from the start edge and centered vertically within the row.
                var rowMeasurePolicy = RowKt.rowMeasurePolicy(
                    Arrangement.getStart(),
                    Alignment.Companion.getCenterVertically(),
                    composer,
                    48
                )
                val hashCode2 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap()
                val modifier5 = ComposedModifierKt.materializeModifier(composer, modifierMaterialize)
                val constructor2 = companion2.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor2)
                } else {
                    composer.useNode()
                }
                val composer3 = Updater.constructor_impl(composer)
                ComposeNodeHelper.applyPolicy(companion2, composer3, rowMeasurePolicy, composer3, currentCompositionLocalMap2)
                Updater.set_impl_2(composer3, modifier5, ComposeSetHelper.keyHashSetter(companion2, composer3, hashCode2, composer3))
                val instance2 = RowScopeInstance
                // The group around the tile loop lets photoCount change between passes without
                // disturbing neighboring slots.
                composer.startReplaceGroup(-1655033808)
                // Produces one tile per photo index. A photoCount of 3 yields indices 0, 1 and 2,
                // each with its own key.
                for (index in 0..<item.getPhotoCount()) {
                    // Photos are keyed by "<recId>:<index>"
                    val key = "${item.getRecId()}:$index"
                    // Reads the current map from the shared bitmap state and looks up this tile's
                    // key. The result is null when no bitmap is stored for that key, and that null
                    // selects the placeholder branch below.
                    var bitmap = ShiftReceiveScreenKt.`ShiftReceiveScreen$lambda$31`(photoBitmaps)[key] as ImageBitmap?
                    val tileBase = Modifier
                    // Each tile is 64dp square. The 8dp end padding is applied after the size, so
                    // it falls inside the 64dp and spaces the tiles apart, while the rounding and
                    // the fixed background color apply to the padded area.
                    val modifier6 = BackgroundKt.`background_bw27NRU$default`(
                        ModifierUtils.rounded(
                            PaddingKt.`padding_qDBjuR0$default`(
                                SizeKt.size_3ABfNKs(tileBase, Dp.constructor_impl(64.0f)),
                                0.0f,
                                0.0f,
                                Dp.constructor_impl(8.0f),
                                0.0f,
                                11,
                                null
                            ),
                            6.0f
                        ),
                        ColorKt.Color(4293454056L),
                        null,
                        2,
                        null
                    )
                    val scope2 = coroutineScope
                    // The click handler is cached per tile. It is rebuilt when the key, item or
                    // index changes by equality, or when the coroutine scope or client changes by
                    // instance. The state objects are not part of this check.
                    val invalid = composer.changed(key) or composer.changed(item) or composer.changed(index) or composer.changedInstance(scope2) or composer.changedInstance(
                        client
                    )
                    // Standard remember pattern: reuse the cached handler unless the inputs
                    // changed or no value is stored yet (Empty). A new handler is written back
                    // with updateRememberedValue so the next pass finds it.
                    var cachedValue = composer.rememberedValue()
                    if (invalid || cachedValue == Composer.Companion.Empty) {
                        // The handler receives the tile's key and index together with every
                        // photo-related state and the client, so a tap can load, display or store
                        // bitmaps and bytes for this photo and report progress through saveMsg.
                        cachedValue = PhotoClickHandler(
                            key,
                            item,
                            index,
                            scope2,
                            photoBitmaps,
                            viewingPhoto,
                            viewingBitmap,
                            photoBytesMap,
                            viewingBytes,
                            saveMsg,
                            client
                        )
                        composer.updateRememberedValue(cachedValue)
                    }
                    // Attaches the cached handler as the tile's click action, passing the
                    // remaining clickable options as defaults.
                    val modifier7 = ClickableKt.`clickable_oSLSa3U$default`(modifier6, false, null, null, null, cachedValue as ValueProducer, 15, null)
                    // The box centers its single child, which is either the image or the
                    // placeholder text.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false)
                    val hashCode3 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap()
                    val modifier8 = ComposedModifierKt.materializeModifier(composer, modifier7)
                    val constructor3 = companion2.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.applyPolicy(companion2, composer4, boxMeasurePolicy, composer4, currentCompositionLocalMap3)
                    Updater.set_impl_2(composer4, modifier8, ComposeSetHelper.keyHashSetter(companion2, composer4, hashCode3, composer4))
                    var instance3 = BoxScopeInstance
                    // A loaded bitmap fills the tile with crop scaling, so a non-square photo is
                    // trimmed rather than stretched. Without a bitmap, the tile shows gray
                    // labelSmall text built by StringFormat.format from index + 1 and "Foto ", so
                    // index 0 passes 1.
                    if (bitmap != null) {
                        composer.startReplaceGroup(298392231)
                        val crop = ContentScale.Companion.getCrop()
                        ImageKt.Image_5h_nEew(
                            bitmap,
                            "Foto lampiran",
                            SizeKt.`fillMaxSize$default`(tileBase, 0.0f, 1, null),
                            null,
                            crop,
                            0.0f,
                            null,
                            0,
                            composer,
                            25008,
                            232
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(298570481)
                        TextKt.Text_Nvy7gAk(
                            StringFormat.format(index + 1, "Foto "),
                            null,
                            Color.Companion.getGray_0d7_KjU(),
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            MaterialTheme.getTypography(composer, 6).getLabelSmall(),
                            composer,
                            384,
                            0,
                            131066
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes this tile's box. After the loop, the next endNode closes the row, and
                    // the 6dp spacer then belongs to the outer column.
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endNode()
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier, Dp.constructor_impl(6.0f)), composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-761006717)
                composer.endReplaceGroup()
            }
            // The divider separates the read-only details above from the inputs below.
            DividerKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
            val formBase = Modifier
            // ModifierUtils.spacer is called with 4dp here and with 8dp before the button; in both
            // places it sits between a divider or field and the next input.
            ModifierUtils.spacer(4.0f, 6, composer, formBase)
            var modifier10 = SizeKt.`fillMaxWidth$default`(formBase, 0.0f, 1, null)
            // The note change handler depends only on the item. It writes through the shared
            // notesMap state, so editing one card's note does not rebuild the handler for other
            // cards.
            val changed = composer.changed(item)
            var cachedValue1 = composer.rememberedValue()
            if (changed || cachedValue1 == Composer.Companion.Empty) {
                cachedValue1 = ShiftNoteChangeHandler(
                    notesMap,
                    item
                )
                composer.updateRememberedValue(cachedValue1)
            }
            val onValueChange = cachedValue1 as Callback1
            val singletons = `ComposableSingletons$ShiftReceiveScreenKt`
            // The field displays notesText, which is a constructor value. Typed text goes to the
            // handler, so the field shows new text only once this content is created again with an
            // updated notes value. The label and placeholder come from shared composable lambdas.
            OutlinedTextFieldKt.OutlinedTextField(
                notesText,
                onValueChange,
                modifier10,
                false,
                false,
                null,
                singletons.`getLambda$_506419099$Fe_shared`(),
                singletons.`getLambda$_1281514650$Fe_shared`(),
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                4,
                2,
                null,
                null,
                null,
                composer,
                14156160,
                905969664,
                0,
                7601976
            )
            ModifierUtils.spacer(8.0f, 6, composer, formBase)
            // The button is disabled while confirming is true, which blocks repeat submissions
            // until the caller clears the flag.
            val enabled = !confirming
            val modifier11 = SizeKt.`fillMaxWidth$default`(formBase, 0.0f, 1, null)
            // The confirm handler is rebuilt when any captured input changes. Scope, client and
            // tool list are compared by instance, while item, people code and notes are compared
            // by equality, so a changed note text produces a handler that submits the new text.
            val confirmInvalid = composer.changedInstance(coroutineScope) or
                    composer.changed(item) or
                    composer.changedInstance(client) or
                    composer.changed(code) or
                    composer.changed(notesText) or
                    composer.changedInstance(list)
            var cachedValue2 = composer.rememberedValue()
            if (confirmInvalid || cachedValue2 == Composer.Companion.Empty) {
                // The handler receives the data to submit along with the confirmingId, error and
                // successMsg states, which are its channel for reporting progress and outcome back
                // to the screen.
                cachedValue2 = ShiftConfirmHandler(
                    coroutineScope,
                    item,
                    client,
                    code,
                    notesText,
                    list,
                    confirmingId,
                    error,
                    successMsg
                )
                composer.updateRememberedValue(cachedValue2)
            }
            // The Button's content is a remembered composable lambda built from
            // ConfirmButtonContent with the current confirming flag, so the label can reflect the
            // in-progress state.
            ButtonKt.Button(
                cachedValue2 as ValueProducer,
                modifier11,
                enabled,
                null,
                null,
                null,
                null,
                null,
                null,
                ComposableLambdaKt.rememberComposableLambda(
                    593871311,
                    true,
                    ConfirmButtonContent(confirming),
                    composer,
                    54
                ),
                composer,
                805306416,
                504
            )
            // Closes the outer column opened at the start of the body, balancing the
            // startReusableNode for the whole card.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
                return
            }
            return
        }
        // Reached only when the composer decides to skip, in which case the previously emitted
        // content for this group is kept unchanged.
        composer.skipToGroupEnd()
    }

    // Untyped entry point that forwards to the typed composable invoke.
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(columnScope: Any?, composer: Any?, changed: Any?): Any? {
        // The casts require a ColumnScope, a Composer and a Number. Any other argument types throw
        // a ClassCastException before anything is emitted.
        invoke(columnScope as ColumnScope, composer as Composer, (changed as Number).toInt())
        return Unit.INSTANCE
    }
}
