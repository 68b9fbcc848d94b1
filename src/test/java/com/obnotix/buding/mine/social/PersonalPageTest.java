/*
 * Opens PersonalActivity for another user by putting that user's id in the KEY_USER_ID extra. It
 * then checks the header, the moment list, the praise toggle and commenting. In each test the
 * moment is posted while 小蓝 is current, and 小红 is created afterwards, so she is the one viewing,
 * liking and commenting. Without the extra, the page shows a toast and finishes.
 */
package com.obnotix.buding.mine.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.buding.R;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.PersonalActivity;
import com.obnotix.buding.ui.InputDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonalPageTest extends MineTestSupport {

    @Test
    public void showsTheUsersInfoAndMomentsAndLikeUnlikeChangeTheirCount() {
        String other = user("13900000002", "小蓝");
        // Posted before 小红 exists, so the moment belongs to 小蓝, the owner of the page.
        api("/api/v1/user/moment/add", "{\"content\":\"去爬山\",\"images\":[\"http://127.0.0.1/p.png\"]}");
        user("13900000001", "小红");

        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("KEY_USER_ID", other)).setup().get();
        idle();
        View root = page.getWindow().getDecorView();
        assertEquals("小蓝", text(root, R.id.tv_name));
        assertEquals("小蓝的签名", text(root, R.id.tv_desc));
        assertEquals("去爬山", text(row(root, R.id.rv_moments, 0), R.id.tv_content));

        // iv_praise toggles. The first tap likes the owner and the second takes the like back.
        // Both the server's user_like_count and tv_praised_count follow each tap.
        page.findViewById(R.id.iv_praise).performClick();
        idle();
        assertEquals(1, overview(other).get("user_like_count").getAsInt());
        assertEquals("1", text(root, R.id.tv_praised_count));

        page.findViewById(R.id.iv_praise).performClick();
        idle();
        assertEquals(0, overview(other).get("user_like_count").getAsInt());
        assertEquals("0", text(root, R.id.tv_praised_count));
    }

    @Test
    public void aCommentOnAMomentShowsUnderIt() {
        String other = user("13900000002", "小蓝");
        api("/api/v1/user/moment/add", "{\"content\":\"去爬山\",\"images\":[]}");
        user("13900000001", "小红");
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("KEY_USER_ID", other)).setup().get();
        idle();
        View root = page.getWindow().getDecorView();

        // The comment button on a moment row opens an InputDialogFragment under the tag "dialog".
        row(root, R.id.rv_moments, 0).findViewById(R.id.tv_comment).performClick();
        idle();
        InputDialogFragment dialog = (InputDialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText("带上我");
        dialog.getView().findViewById(R.id.btn_publish).performClick();
        idle();
        LinearLayout comments = row(root, R.id.rv_moments, 0).findViewById(R.id.ll_comments);
        // A comment line reads as the commenter's name, a colon and a space, then the text.
        assertEquals("小红: 带上我", ((TextView) comments.getChildAt(0)).getText().toString());
    }

    @Test
    public void aMissingUserIdClosesThePage() {
        user("13900000001", "小红");
        // The Intent carries no KEY_USER_ID, which is the case this test covers.
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        assertEquals("获取用户信息失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(true, page.isFinishing());
    }
}
