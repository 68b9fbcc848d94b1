package com.obnotix.buding.mine;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Button callback that does nothing beyond the dialog's own dismissal
@Metadata(mv = {1, 1, 15}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lcom/afollestad/materialdialogs/MaterialDialog;", "invoke"})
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
  public final Unit invoke(MaterialDialog paramDialog)
  {
    return Unit.INSTANCE;
  }
}
