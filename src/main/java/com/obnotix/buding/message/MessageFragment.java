/*
 * Sets up the Message tab: it binds the task-message row, then asks the backend for the IM account
 * and token through MessageViewModel. When the token arrives, it is saved in UserSession and the
 * IM login starts, with the view model passed along. A failed login reported to the view model
 * sends the user to LoginActivity.
 */
package com.obnotix.buding.message;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import android.view.View;

import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.login.LoginActivity;
import com.obnotix.buding.message.model.IMResp;

/**
 * The Message tab of MainActivity: logs in to the IM service and leads to the task messages.
 */
public final class MessageFragment extends BaseFragment {
    private MessageViewModel viewModel;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init() {
        findCachedViewById(R.id.ll_task_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskMessagesActivity.Companion.launch(requireContext());
            }
        });
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        // Observed with the view lifecycle, so these callbacks stop when the fragment's view is
        // destroyed.
        viewModel.getImTokenLiveData().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<IMResp>(requireActivity()) {
            @Override
            public void onSuccess(IMResp data) {
                UserSession.INSTANCE.saveImInfo(data.getAccid(), data.getToken());
                MsgHelper.INSTANCE.imLogin(viewModel);
            }
        });
        viewModel.getLoginFailedLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean failed) {
                // The value is not checked: any emission opens the login screen.
                LoginActivity.Companion.launch(requireContext());
            }
        });
        viewModel.getImToken();
    }
}
