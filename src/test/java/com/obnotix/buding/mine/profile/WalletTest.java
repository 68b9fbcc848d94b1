/*
 * Tests the wallet, withdrawal and account-binding screens for a user who has earned money through
 * loginEarning. openWithdraw reaches the withdraw screen through the wallet's button. It returns
 * the controller so a test can pause and resume that screen after binding, which makes it show the
 * bound account. withdraw types an amount and submits. Balance and bill rows are checked on screen
 * and against the wallet API. The last test runs the get-code countdown on the main looper's
 * clock.
 */
package com.obnotix.buding.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obnotix.buding.R;
import com.obnotix.buding.mine.BindAccountActivity;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.WalletActivity;
import com.obnotix.buding.mine.WithDrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WalletTest extends MineTestSupport {

    private static WalletActivity openWallet() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Drains the looper after setup so the balance and bill requests are answered before
        // anything is read.
        idle();
        return wallet;
    }

    /** The withdraw screen as the wallet's button opens it. */
    private static ActivityController<WithDrawActivity> openWithdraw() {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_bind).performClick();
        // The withdraw screen is built from the intent the wallet started when its button was
        // pressed.
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    private static void withdraw(WithDrawActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_amount)).setText(amount);
        activity.findViewById(R.id.btn_withdraw).performClick();
        idle();
    }

    @Test
    public void walletShowsBalanceAndBills() {
        loginEarning("13900000041", 50);
        WalletActivity wallet = openWallet();
        // A task worth 50 shows as a 50.00 balance and one income row of +50.00.
        assertEquals("50.00", text(wallet.getWindow().getDecorView(), R.id.tv_balance));
        View root = wallet.getWindow().getDecorView();
        assertEquals(1, count(root, R.id.rv_details));
        assertEquals("+50.00", text(row(root, R.id.rv_details, 0), R.id.tv_trans_money));
        assertEquals("任务收入", text(row(root, R.id.rv_details, 0), R.id.tv_name));
    }

    @Test
    public void bindAccountWithACodeThenWithdrawAll() {
        loginEarning("13900000042", 50);
        ActivityController<WithDrawActivity> controller = openWithdraw();
        WithDrawActivity withdraw = controller.get();
        // No account is bound yet, so the account line shows the bind prompt.
        assertEquals("提现请先绑定支付宝", text(withdraw.getWindow().getDecorView(), R.id.tv_ali_account));
        withdraw.findViewById(R.id.tv_bind_ali_account).performClick();
        Intent bindIntent = shadowOf(withdraw).getNextStartedActivity();

        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000042");
        bind.findViewById(R.id.tv_get_code).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.et_code)).setText(backend.lastCode("13900000042"));
        ((EditText) bind.findViewById(R.id.et_account)).setText("ming@example.com");
        ((EditText) bind.findViewById(R.id.et_real_name)).setText("王小明");
        bind.findViewById(R.id.btn_bind).performClick();
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // Pausing and resuming the withdraw screen makes it show the account just bound.
        controller.pause().resume();
        idle();
        assertEquals("ming@example.com", text(withdraw.getWindow().getDecorView(), R.id.tv_ali_account));
        withdraw.findViewById(R.id.tv_withdraw_all).performClick();
        // Withdraw-all fills in the whole balance without decimals: 50.
        assertEquals("50", text(withdraw.getWindow().getDecorView(), R.id.et_amount));
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle();
        assertEquals("申请提现成功，请等待后台审核", ShadowToast.getTextOfLatestToast());

        WalletActivity again = openWallet();
        // After withdrawing 50 of 50, the balance is 0.00 and the bills hold two rows, the income
        // and the withdrawal.
        assertEquals("0.00", text(again.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals(2, count(again.getWindow().getDecorView(), R.id.rv_details));
    }

    @Test
    public void withdrawRefusesMoreThanTheBalanceAndAFraction() {
        loginEarning("13900000043", 50);
        WithDrawActivity withdraw = openWithdraw().get();
        // 60 is more than the balance of 50, so it is refused and the message quotes the balance.
        withdraw(withdraw, "60");
        assertEquals("提现金额不能大于余额，您的余额为50.0", ShadowToast.getTextOfLatestToast());
        // 12.5 is within the balance but has a fraction, so it is refused as bad input.
        withdraw(withdraw, "12.5");
        assertEquals("提现金额输入异常", ShadowToast.getTextOfLatestToast());
        // Neither refusal changed the balance on the server.
        assertEquals(50.0, api("/api/v1/wallet/user", "{}").getAsJsonObject().get("balance").getAsDouble(), 0);
    }

    @Test
    public void getCodeCanBePressedAgainAfterAnotherPhoneAndWhenTheCountdownEnds() {
        loginAs("13900000044");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        View getCode = bind.findViewById(R.id.tv_get_code);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000045");
        getCode.performClick();
        idle();
        // A code sent for a phone other than the user's leaves the button pressable.
        assertTrue(getCode.isClickable());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000044");
        getCode.performClick();
        idle();
        // For the user's own phone, the button hides while the countdown runs.
        assertEquals(View.GONE, getCode.getVisibility());
        // Moving the main looper's clock on 61 seconds ends the countdown, and the button shows
        // again with the retry text and can be pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, getCode.getVisibility());
        assertEquals("重新获取", text(bind.getWindow().getDecorView(), R.id.tv_get_code));
        assertTrue(getCode.isClickable());
    }
}
