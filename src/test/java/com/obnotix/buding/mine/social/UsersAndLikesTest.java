/*
 * Checks UsersActivity in its two list modes, chosen by the KEY_TYPE extra: 1 lists fans and 0
 * lists the users being followed. It also checks the two tabs of MyLikesActivity. Fans are made by
 * creating users in a loop, each liking 小红 right after it is created; loginAs then makes 小红
 * current again. The list assertions depend on a page size of 10: loading more appends, and
 * refreshing goes back to page 1 alone.
 */
package com.obnotix.buding.mine.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obnotix.buding.R;
import com.obnotix.buding.mine.LikeMeFragment;
import com.obnotix.buding.mine.LikedByMeFragment;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.MyLikesActivity;
import com.obnotix.buding.mine.UsersActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UsersAndLikesTest extends MineTestSupport {

    @Test
    public void fansListPagesAndFollowingBackShowsOnTheRow() {
        String me = user("13900000001", "小红");
        for (int i = 0; i < 12; i++) {
            // %02d pads the loop index to two digits, so all twelve numbers differ and have the
            // same length. For example, i=3 gives 13900000103.
            user(String.format("139000001%02d", i), "粉丝" + i);
            api("/api/v1/user/like", "{\"userId\":\"" + me + "\"}");
        }
        loginAs("13900000001");
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, new Intent().putExtra("KEY_TYPE", 1)).setup().get();
        idle();
        View root = users.getWindow().getDecorView();
        assertEquals("粉丝列表", text(root, R.id.tv_title));
        // Twelve fans over pages of 10: the list shows 10, then 12 after loading more, then 10
        // again after a refresh.
        assertEquals(10, count(root, R.id.rv_users));
        ((SmartRefreshLayout) users.findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        assertEquals(12, count(root, R.id.rv_users));
        ((SmartRefreshLayout) users.findViewById(R.id.refresh_layout)).autoRefresh();
        idle();
        assertEquals(10, count(root, R.id.rv_users));

        // Row 0 is a fan 小红 does not follow yet, so its button offers to follow. After the tap,
        // the label flips and her following list holds exactly one user.
        assertEquals("关注", text(row(root, R.id.rv_users, 0), R.id.btn_follow));
        row(root, R.id.rv_users, 0).findViewById(R.id.btn_follow).performClick();
        idle();
        assertEquals("取消关注", text(row(root, R.id.rv_users, 0), R.id.btn_follow));
        assertEquals(1, api("/api/v1/user/following", "{\"page\":1}").getAsJsonArray().size());
    }

    @Test
    public void followingListUnfollowsFromTheRow() {
        String other = user("13900000002", "小蓝");
        user("13900000001", "小红");
        api("/api/v1/user/like", "{\"userId\":\"" + other + "\"}");
        // KEY_TYPE 0 lists the users the current user follows.
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, new Intent().putExtra("KEY_TYPE", 0)).setup().get();
        idle();
        View root = users.getWindow().getDecorView();
        assertEquals("取消关注", text(row(root, R.id.rv_users, 0), R.id.btn_follow));
        row(root, R.id.rv_users, 0).findViewById(R.id.btn_follow).performClick();
        idle();
        // Unfollowing from this list removes the row, and the server's count of likes on 小蓝 drops
        // back to 0.
        assertEquals(0, count(root, R.id.rv_users));
        assertEquals(0, overview(other).get("user_like_count").getAsInt());
    }

    @Test
    public void likesOfMeAndByMeListTheOtherUsers() {
        String me = user("13900000001", "小红");
        String liked = user("13900000003", "小绿");
        user("13900000002", "小蓝");
        // Sent while 小蓝, the user created last, is current, so this is 小蓝 liking 小红. After
        // loginAs, 小红 likes 小绿.
        api("/api/v1/user/like", "{\"userId\":\"" + me + "\"}");
        loginAs("13900000001");
        api("/api/v1/user/like", "{\"userId\":\"" + liked + "\"}");

        MyLikesActivity likes = Robolectric.buildActivity(MyLikesActivity.class).setup().get();
        idle();
        View ofMe = fragment(likes, LikeMeFragment.class).getView();
        assertEquals("小蓝", text(row(ofMe, R.id.rv_tasks, 0), R.id.tv_name));
        assertEquals("赞了你", text(row(ofMe, R.id.rv_tasks, 0), R.id.tv_desc));
        View byMe = fragment(likes, LikedByMeFragment.class).getView();
        assertEquals("小绿", text(row(byMe, R.id.rv_tasks, 0), R.id.tv_name));
        row(byMe, R.id.rv_tasks, 0).performClick();
        // Tapping a row in the liked-by-me list opens PersonalActivity.
        assertTrue(started(likes).endsWith("PersonalActivity"));
    }
}
