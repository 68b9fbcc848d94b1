/*
 * Shows a comment box. When the publish button is tapped, it writes the trimmed text into the
 * CommentVO it was created with and passes that same object to the nearest OnClickPublishListener.
 * A parent fragment is chosen over the activity, and the dialog itself does not send or close
 * anything.
 */
package com.obnotix.buding.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.obnotix.buding.R;
import com.obnotix.buding.common.model.CommentVO;
import com.obnotix.buding.helper.CommonUtils;

/**
 * Bottom input for a moment comment: the text is put into the comment it was opened with and
 * handed to the OnClickPublishListener (the parent fragment, else the activity).
 */
public final class InputDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Set only by newInstance, and onCreateView reads it straight away, so the fragment must be
     * created through newInstance with a non-null comment.
     */
    private CommentVO comment;

    public static InputDialogFragment newInstance(CommentVO comment) {
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.comment = comment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_comment, container, false);
        final EditText input = view.findViewById(R.id.et_comment);
        // The hint names the person only when the comment is a reply.
        if (comment.getReplyName() != null) {
            input.setHint("回复 " + comment.getReplyName());
        }
        view.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes into the caller's own CommentVO, so the listener receives the same object
                // with its content filled in.
                comment.setContent(CommonUtils.getTrimmedText(input));
                // If neither the parent fragment nor the activity implements the listener, the tap
                // does nothing.
                Object listener = getParentFragment() != null ? getParentFragment() : getActivity();
                if (listener instanceof OnClickPublishListener) {
                    ((OnClickPublishListener) listener).onClick(comment);
                }
            }
        });
        return view;
    }

    public interface OnClickPublishListener {
        void onClick(CommentVO vo);
    }

    /**
     * Delegates to the static newInstance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final InputDialogFragment newInstance(CommentVO comment) {
            return InputDialogFragment.newInstance(comment);
        }
    }
}
