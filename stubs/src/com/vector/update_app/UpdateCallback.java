// Stand-in for update-app (com.vector.update_app, not served): the steps of an update check that
// a caller can override. By default a new version is offered in a dialog.
package com.vector.update_app;

public class UpdateCallback {
    protected void onBefore() {
    }

    /** Turns the server's answer into a bean; null means nothing is offered. */
    protected UpdateAppBean parseJson(String json) {
        return null;
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    protected void noNewApp(String error) {
    }

    protected void onAfter() {
    }
}
