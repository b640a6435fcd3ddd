/*
 * Edits a piece of text under a length limit inside a host activity, then returns the trimmed text
 * as the "text" extra with RESULT_OK and finishes the activity. Callers build the arguments with
 * createBundle and pass them to newInstance. onViewCreated reads them, registers this fragment as
 * the EditText's watcher, and fills in the original text. Every change, including those made by
 * setText, runs through onTextChanged, which strips a trailing newline, enforces the limit,
 * updates the counter and enables confirm only for a real change.
 */
package com.fendelix.chat.module.user.info.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fendelix.chat.databinding.FragmentTextEditBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ResUtils;

public class TextEditFragment extends BaseFragment implements TextWatcher {

    private int mLimit;
    private String mOriginText;
    private FragmentTextEditBinding fragmentTextEditBinding;

    /**
     * These keys must match the ones read in onViewCreated.
     */
    public static Bundle createBundle(@StringRes int titleRes, int limit, String originText, String hint) {
        Bundle bundle = new Bundle();
        bundle.putInt("titleRes", titleRes);
        bundle.putInt("limit", limit);
        bundle.putString("originText", originText);
        bundle.putString("hint", hint);
        return bundle;
    }

    public static TextEditFragment newInstance(Bundle bundle) {
        TextEditFragment fragment = new TextEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentTextEditBinding = FragmentTextEditBinding.inflate(inflater, container, false);
        return fragmentTextEditBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiUtils.clearInputMethodLeaks(getContext());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a newline at the end is removed. setText re-enters onTextChanged with the shorter
        // text, and that second pass updates the counter and the confirm state.
        if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
            setText(s.toString().substring(0, s.length() - 1));
        } else {
            int length = s.toString().length();
            // For example, with limit 20, a paste reaching 23 characters is cut to 20 and the
            // nested call shows 20/20. The return then skips the rest of the work for the too-long
            // text.
            if (length > mLimit) {
                setText(s.toString().substring(0, mLimit));
                return;
            } else {
                fragmentTextEditBinding.tvLimit.setText(length + "/" + mLimit);
            }
            // Confirm is enabled only when the text is non-empty, not all whitespace, and
            // different from the (possibly truncated) original. For example, an original "Tom"
            // typed back as "Tom" keeps confirm disabled.
            boolean changed = !(TextUtils.isEmpty(s) || s.toString().equals(mOriginText) || TextUtils.isEmpty(s.toString().trim()));
            fragmentTextEditBinding.toolBar.setTextConfirmEnabled(changed);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null, so the fragment must come from newInstance with a bundle.
        // A missing limit reads as 0, which cuts any input to empty.
        int titleRes = bundle.getInt("titleRes", -1);
        this.mLimit = bundle.getInt("limit");
        mOriginText = bundle.getString("originText", "");
        String hint = bundle.getString("hint");

        fragmentTextEditBinding.toolBar.setTbTitle(titleRes);
        fragmentTextEditBinding.toolBar.initTitleBar();

        // Limits above 22 get a taller box of at least 100dp.
        if (this.mLimit > 22) {
            fragmentTextEditBinding.etText.setMinHeight(ResUtils.dpToPx(100.0F));
        }
        // The watcher is added before setText so that the initial text also sets the counter and
        // the confirm state.
        fragmentTextEditBinding.etText.addTextChangedListener(this);
        fragmentTextEditBinding.etText.setHint(hint);

        // An original longer than the limit is cut here so that the comparison in onTextChanged
        // matches the text actually shown.
        if (mOriginText.length() > this.mLimit) {
            mOriginText = mOriginText.substring(0, this.mLimit);
        }
        setText(mOriginText);

        fragmentTextEditBinding.toolBar.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The text is trimmed, so the caller never receives leading or trailing
                // whitespace.
                intent.putExtra("text", fragmentTextEditBinding.etText.getText().toString().trim());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Moves the cursor to the end after replacing the text.
     */
    public final void setText(String s) {
        fragmentTextEditBinding.etText.setText(s);
        fragmentTextEditBinding.etText.setSelection(fragmentTextEditBinding.etText.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
