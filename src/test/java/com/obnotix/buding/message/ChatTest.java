/*
 * Drives blocking a chat partner from the chat screen. The publisher posts a task. The second
 * user's IM credentials are saved before App.onCreate runs again. That user then walks from task
 * detail to the publisher's page and presses the chat button, until NimUIKit records a P2P session
 * with the publisher. blockFromChat presses the common P2P customization's first button using the
 * page and accId set by chatFromTheTaskPublishersPage, so that helper must run first in every
 * test. The tests check the dialog answer, the toast, the IM black list and, on success, the
 * blacklist screen.
 */
package com.obnotix.buding.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.obnotix.buding.App;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.TaskDetailActivity;
import com.obnotix.buding.message.im.ImTokenService;
import com.obnotix.buding.message.model.IMResp;
import com.obnotix.buding.mine.BlacklistActivity;
import com.obnotix.buding.mine.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ChatTest extends AppTest {
    /**
     * Id returned by loginAs for the publisher; its md5 is the IM account the chat is opened with.
     */
    private String other;
    private String accId;
    /**
     * The publisher's page, passed as the context of the block button, so blockFromChat needs it
     * set.
     */
    private PersonalActivity page;

    /**
     * B has published a task; A, whose IM account an earlier run saved, starts the app again and
     * goes from B's task to B's page and chats (the Message tab is not opened).
     */
    private void chatFromTheTaskPublishersPage() {
        other = loginAs("13800000002");
        String taskId = api("/api/v1/task/add", "{\"taskType\":\"cloud\",\"title\":\"搬家\",\"price\":5}")
                .getAsJsonObject().get("taskId").getAsString();
        loginAs("13800000001");
        // The IM token is fetched while the second user is logged in and stored in the session
        // before onCreate, so the restarted app already finds an IM account.
        IMResp im = CommonUtils.createService(ImTokenService.class).loginIM(new Object()).blockingFirst();
        UserSession.INSTANCE.saveImInfo(im.getAccid(), im.getToken());
        Application app = RuntimeEnvironment.getApplication();
        ((App) app).onCreate();

        TaskDetailActivity.launch(app, taskId, TaskType.CLOUD);
        TaskDetailActivity detail = start(TaskDetailActivity.class, shadowOf(app).getNextStartedActivity());
        detail.findViewById(R.id.tv_publisher).performClick();
        page = start(PersonalActivity.class, shadowOf(detail).getNextStartedActivity());
        page.findViewById(R.id.iv_chat_user).performClick();
        // The partner's IM account is the md5 of the publisher's id. The last started P2P session
        // must be that account, which shows the chat button opened a chat with the publisher.
        accId = CommonUtils.md5(other);
        List<String> sessions = NimUIKit.getStartedP2PSessions();
        assertEquals(accId, sessions.get(sessions.size() - 1));
    }

    /**
     * Builds and sets up the screen from the intent the previous screen started, then drains
     * main-thread work so network answers land before any assertion.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Presses the chat's block option button (as the chat screen does) and answers its question. */
    private void blockFromChat(WhichButton answer) {
        // Calls the first customization button directly with a null view, as the chat screen
        // would; this opens a MaterialDialog asking for confirmation.
        NimUIKit.getCommonP2PSessionCustomization().buttons.get(0).onClick(page, null, accId);
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), answer).performClick();
        idle();
    }

    private boolean imBlocked() {
        return NIMClient.getService(FriendService.class).isInBlackList(accId);
    }

    @Test
    public void chatStartedAfterTheAppsStartBlocksOnConfirm() {
        chatFromTheTaskPublishersPage();
        // Declining leaves the IM black list untouched.
        blockFromChat(WhichButton.NEGATIVE);
        assertFalse(imBlocked());

        blockFromChat(WhichButton.POSITIVE);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(imBlocked());
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        idle();
        RecyclerView rows = blacklist.findViewById(R.id.rv_blacklist);
        // One row, so confirming also stored the block on the server side that the blacklist
        // screen reads.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void serverFailureRollsTheImBlockBack() {
        chatFromTheTaskPublishersPage();
        backend.reset(); // the backend no longer knows A's session: it refuses the black list
        blockFromChat(WhichButton.POSITIVE);
        // After the server refuses, the account must not be left on the IM black list.
        assertEquals("拉黑失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(imBlocked());
    }

    @Test
    public void blockingWhenThePartnersProfileIsNotOnTheDeviceFailsWithAMessage() {
        chatFromTheTaskPublishersPage();
        ((App) RuntimeEnvironment.getApplication()).onCreate(); // the app starts again with the chat open: no profiles kept
        blockFromChat(WhichButton.POSITIVE);
        // Same failure toast as a server refusal, and again no IM block.
        assertEquals("拉黑失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(imBlocked());
    }
}
