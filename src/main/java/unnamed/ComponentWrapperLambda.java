/*
 * Captures the arguments of one of five composable calls and replays them when invoked with a
 * Composer and an Integer. Each constructor fixes kind and stores its arguments in shared slots
 * whose meaning depends on kind, and invoke casts each slot back to the type its target expects.
 * The slot a value lands in differs by constructor, so a constructor and its switch case must be
 * changed together.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.state.ToggleableState;

/*
 * 对 UI 组件的包装，以便于在 Compose 中使用。
 */
public final class ComponentWrapperLambda implements ComposableFunction2 {
  /**
   * First argument of every target: an AppBarMenuState, ToggleableState, String,
   * ExposedDropdownMenuBoxScope or Action, depending on kind.
   */
  public final Object holder;
  public final Modifier modifier;
  public final boolean enabled;
  /**
   * Slot read as a Shape for kind 0, an Action for kinds 1 and 3, ContextMenuColors for kind 2 and
   * the content function for the default kind.
   */
  public final Object shape;
  /**
   * Slot read as IconButtonColors for kind 0 and the default kind, CheckboxColors for kind 1, a
   * ComposableFunction3 for kind 2 and a ScrollState for kind 3.
   */
  public final Object colors;
  /**
   * Slot read as a MutableInteractionSource for kinds 0, 1 and the default kind, an Action for
   * kind 2 and a ComposableFunction3 for kind 3.
   */
  public final Object interactionSource;
  public final int flags;
  public final int extraFlags;
  /**
   * Values 0 to 3 have their own branch in invoke. Any other value, including the 4 set by the
   * last constructor, takes the IconButtonKt.o branch.
   */
  public final int kind;

  // AppBarDslKt.a
  public ComponentWrapperLambda(
      final AppBarMenuState appBarMenuState,
      final Modifier modifier,
      final boolean enabled,
      final Shape shape,
      final IconButtonColors colors,
      final MutableInteractionSource interactionSource,
      final int flags,
      final int extraFlags) {
    this.kind = 0;
    this.holder = appBarMenuState;
    this.modifier = modifier;
    this.enabled = enabled;
    this.shape = shape;
    this.colors = colors;
    this.interactionSource = interactionSource;
    this.flags = flags;
    this.extraFlags = extraFlags;
  }

  // CheckboxKt.g
  public ComponentWrapperLambda(
      final ToggleableState state,
      final Action holder,
      final Modifier modifier,
      final boolean enabled,
      final CheckboxColors colors,
      final MutableInteractionSource interactionSource,
      final int flags,
      final int extraFlags) {
    this.kind = 1;
    this.holder = state;
    // The Action goes into the shape slot, which case 1 casts back to Action and passes as the
    // second argument.
    this.shape = holder;
    this.modifier = modifier;
    this.enabled = enabled;
    this.colors = colors;
    this.interactionSource = interactionSource;
    this.flags = flags;
    this.extraFlags = extraFlags;
  }

  // ContextMenuUiKt.h and ExposedDropdownMenuBoxScope.f
  public ComponentWrapperLambda(
      final Object info,
      final boolean enabled,
      final Object colors,
      final Modifier modifier,
      final Object shape,
      final ArgHolder interactionSource,
      final int flags,
      final int extraFlags,
      final int kind) {

    // Here kind comes from the caller and should be 2 or 3, because invoke reads these slots with
    // the casts of those two cases. Any other value reaches the default branch, which expects an
    // Action holder.
    this.kind = kind;
    this.holder = info;
    this.enabled = enabled;
    // The parameter named colors goes into the shape slot and shape into the colors slot, and
    // cases 2 and 3 read them back the same crossed way. For example, kind 3 built from (scope,
    // true, action, modifier, scrollState, content, 0, 0, 3) calls
    // ExposedDropdownMenuBoxScope.f(scope, true, action, modifier, scrollState, content, 0, 0,
    // composer, changed).
    this.shape = colors;
    this.modifier = modifier;
    this.colors = shape;
    this.interactionSource = interactionSource;
    this.flags = flags;
    this.extraFlags = extraFlags;
  }

  public ComponentWrapperLambda(
      final Action holder,
      final Modifier modifier,
      final boolean enabled,
      final IconButtonColors colors,
      final MutableInteractionSource interactionSource,
      final ComposableFunction2 content,
      final int flags,
      final int extraFlags) {
    this.kind = 4;
    this.holder = holder;
    // The content function is kept in the shape slot and is passed after the interaction source,
    // just before flags.
    this.shape = content;
    this.modifier = modifier;
    this.enabled = enabled;
    this.colors = colors;
    this.interactionSource = interactionSource;
    this.flags = flags;
    this.extraFlags = extraFlags;
  }

  /**
   * For every kind, obj1 must be a Composer and obj2 a non-null Integer. A null obj2 throws
   * NullPointerException on unboxing.
   */
  @Override
  public final Object invoke(final Object obj1, final Object obj2) {

    switch (this.kind) {
      case 0: // AppBarDslKt.a
        return AppBarDslKt.a(
            (AppBarMenuState) this.holder,
            this.modifier,
            this.enabled,
            (Shape) this.shape,
            (IconButtonColors) this.colors,
            (MutableInteractionSource) this.interactionSource,
            this.flags,
            this.extraFlags,
            (Composer) obj1,
            ((Integer) obj2).intValue());

      case 1: // CheckboxKt.g
        return CheckboxKt.g(
            (ToggleableState) this.holder,
            (Action)this.shape,
            this.modifier,
            this.enabled,
            (CheckboxColors) this.colors,
            (MutableInteractionSource) this.interactionSource,
            this.flags,
            this.extraFlags,
            (Composer) obj1,
            ((Integer) obj2).intValue());

      case 2: // ContextMenuUiKt.h
        return ContextMenuUiKt.h(
            (String) this.holder,
            this.enabled,
            (ContextMenuColors) this.shape,
            this.modifier,
            (ComposableFunction3) this.colors,
            (Action)this.interactionSource,
            this.flags,
            this.extraFlags,
            (Composer) obj1,
            ((Integer) obj2).intValue());

      case 3: // ExposedDropdownMenuBoxScope.f
        return ExposedDropdownMenuBoxScope.f(
            (ExposedDropdownMenuBoxScope) this.holder,
            this.enabled,
            (Action)this.shape,
            this.modifier,
            (ScrollState) this.colors,
            (ComposableFunction3) this.interactionSource,
            this.flags,
            this.extraFlags,
            (Composer) obj1,
            ((Integer) obj2).intValue());

      default: // IconButtonKt.o
        return IconButtonKt.o(
            (Action) this.holder,
            this.modifier,
            this.enabled,
            (IconButtonColors) this.colors,
            (MutableInteractionSource) this.interactionSource,
            (ComposableFunction2) this.shape,
            this.flags,
            this.extraFlags,
            (Composer) obj1,
            ((Integer) obj2).intValue());
    }
  }
}
