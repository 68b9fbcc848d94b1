package com.obnotix.buding.mine;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Button callback that does nothing beyond the dialog's own dismissal
final class NoOpDialogAction
  extends Lambda<Unit>
  implements Function1<MaterialDialog, Unit>
{
  public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();
  
  NoOpDialogAction()
  {
    super(1);
  }
  
  @Override
  public final Unit invoke(MaterialDialog dialog)
  {
    return Unit.INSTANCE;
  }
}
