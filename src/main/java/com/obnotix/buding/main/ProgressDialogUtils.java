/*
 * Keeps at most one ProgressDialog for the whole app in a static field and lets callers show or
 * hide it per Activity. show reuses the dialog when the same Activity owns it, updating its
 * message, cancelable flag and cancel listener. Otherwise it dismisses the old dialog and builds a
 * new one owned by the new Activity. dismiss always drops the reference, while dismissFor drops it
 * only when the dialog is showing for that exact owner.
 */
package com.obnotix.buding.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * @Description: 进度框管理类
 */
public class ProgressDialogUtils {

	private static final String TAG = ProgressDialogUtils.class.getSimpleName();
	/**
	 * A null value means no dialog is held. While set, the dialog keeps a reference to its owner
	 * Activity until one of the dismiss methods clears it.
	 */
	private static ProgressDialog dialog;

	private ProgressDialogUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void show(Activity activity) {
		// Shows the dialog with an empty message, setCancelable(false) and no cancel listener.
		show(activity, "", false, null);
	}

	public static void show(final Activity activity, String msg, boolean canceledOnTouchOutside,
							DialogInterface.OnCancelListener cancelListener) {
		// An absent or finishing Activity cannot host a dialog window, so the call returns without
		// showing anything.
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			dialog.setOwnerActivity(activity);
			dialog.setOnCancelListener(cancelListener);
			dialog.setCancelable(canceledOnTouchOutside);
		} else if (activity.equals(dialog.getOwnerActivity())) {
			dialog.setMessage(msg);
			dialog.setCancelable(canceledOnTouchOutside);
			dialog.setOnCancelListener(cancelListener);
		} else {
			dismiss();
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			dialog.setCancelable(canceledOnTouchOutside);
			dialog.setOwnerActivity(activity);
			dialog.setOnCancelListener(cancelListener);
		}

		// When the dialog is reused it may already be visible, so show is called only if it is
		// hidden.
		if (!dialog.isShowing()){
			dialog.show();
		}
	}

	public static void dismissFor(Activity activity) {
		if (dialog == null)
			return;

		// This is a reference comparison. A dialog owned by another Activity, or one that is not
		// showing, is neither cancelled nor released.
		if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
			dialog.cancel();
			dialog = null;
		}
	}

	public static void dismiss() {
		if (dialog == null)
			return;
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		dialog = null;
	}
}
