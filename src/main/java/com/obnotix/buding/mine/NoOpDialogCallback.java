/*
 * Supplies one shared, stateless one-argument Kotlin function for MaterialDialog buttons that need
 * no action.
 */
package com.obnotix.buding.mine;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog button callback that does nothing.
 */
final class NoOpDialogCallback extends Lambda implements Function1 {
  public static final NoOpDialogCallback INSTANCE = new NoOpDialogCallback();

  NoOpDialogCallback() {
    super(1);
  }

  public final void onCancel(MaterialDialog dialog) {
  }

  /**
   * Casts the argument, does nothing with it, and returns Unit as Function1 callers expect.
   */
  @Override public Object invoke(Object dialog) {
    onCancel((MaterialDialog) dialog);
    return Unit.INSTANCE;
  }
}
