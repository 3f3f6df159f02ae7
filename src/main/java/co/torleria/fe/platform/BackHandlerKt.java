/*
 * Wraps a back handler for Compose so that the remembered callback is rebuilt only when onBack
 * changes. BackHandler works out which arguments changed and skips its body when neither did.
 * Otherwise it remembers a BackHandlerLambda around onBack and passes it, with enabled, to
 * BackHandlerComposable.BackHandler. When the group ends, it registers a restart block built from
 * the same arguments. restartBackHandler reruns the function with the force bit set.
 */
package co.torleria.fe.platform;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import unnamed.Action;
import unnamed.BackHandlerComposable;
import unnamed.BackHandlerLambda;
import unnamed.BackHandlerRestartBlock;
import unnamed.Unit;

public final class BackHandlerKt {
    @Composable
    @FunctionKeyMeta(endOffset = 276, key = -858949147, startOffset = 162)
    public static final void BackHandler(boolean enabled, Action onBack, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-858949147);
        int dirty;
        // A zero pair at bits 1 and 2 means the caller gave no stability facts for enabled, so the
        // composer compares it: 4 means changed and 2 means the same.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onBack) ? 32 : 16;
        }
        // The mask 0x13 holds the force bit plus the two "same" markers. It equals 18 only when
        // both arguments are unchanged and bit 0 is clear. So enabled changed (4) gives 16, onBack
        // changed (32) gives 2, and either way the body runs.
        if (restartComposer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-858949147, dirty, -1, "co.torleria.fe.platform.BackHandler (BackHandler.kt:6)");
            }
            // Only a fresh onBack instance rebuilds the callback, so a change to enabled alone
            // keeps the remembered one.
            boolean onBackChanged = (dirty & 0x70) == 32;
            Object callback = restartComposer.rememberedValue();
            if (onBackChanged || callback == Composer.Companion.getEmpty()) {
                callback = new BackHandlerLambda(1, onBack);
                restartComposer.updateRememberedValue(callback);
            }
            // Only the bits for enabled (0xe) are forwarded, because the inner call gets a
            // different callback object.
            BackHandlerComposable.BackHandler(enabled, (Action) callback, restartComposer, dirty & 0xe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BackHandlerRestartBlock(enabled, onBack, changed, 0));
        }
    }

    private static final Unit BackHandler$lambda$0$0(Action onBack) {
        onBack.invoke();
        return Unit.INSTANCE;
    }

    private static final Unit BackHandler$lambda$1(boolean enabled, Action onBack, int changed, Composer composer, int force) {
        // Setting bit 0 through updateChangedFlags forces the body to run on restart even when the
        // arguments compare equal.
        BackHandler(enabled, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static Unit restartBackHandler(boolean enabled, Action onBack, int changed, Composer composer, int force) {
        return BackHandler$lambda$1(enabled, onBack, changed, composer, force);
    }

    public static Unit invokeOnBack(Action onBack) {
        return BackHandler$lambda$0$0(onBack);
    }
}
