/*
 * Edits a nickname. It receives the current name under EXTRA_NICK_NAME and, on save, returns the
 * trimmed text under the same key with RESULT_OK. A text watcher enables saving only when the
 * trimmed length is 1 to maxlength and keeps the counter label up to date. The close arrow
 * finishes with no result.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityChangeNicknameBinding;

public class ChangeNickNameActivity extends BaseActivity<ActivityChangeNicknameBinding> {
    public static final String EXTRA_NICK_NAME = "extra_nick_name";
    /**
     * Upper bound on the trimmed nickname's character count, used for both validation and the
     * counter label.
     */
    private int maxlength = 15;
    private String nickname;

    @Override
    protected ActivityChangeNicknameBinding getViewBinding() {
        return ActivityChangeNicknameBinding.inflate(getLayoutInflater());
    }


    public static void launch(Context context, String nickname, ActivityResultLauncher<Intent> resultLauncher) {
        Bundle bundle = new Bundle();
        bundle.putString(ChangeNickNameActivity.EXTRA_NICK_NAME, nickname);
        goToActivityForResult(context, ChangeNickNameActivity.class, bundle, resultLauncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        // The extra is supplied by launch(), which always passes a bundle holding it.
        nickname = getIntent().getExtras().getString(EXTRA_NICK_NAME);
        binding.toolbar.setOnBackClickListener(v -> finish());
        // The watcher is attached before setText, so the initial name already sets the save button
        // state and the counter.
        binding.nickNameEt.addTextChangedListener(textWatcher);
        binding.nickNameEt.setText(nickname);
        binding.clearBtn.setOnClickListener(onClickListener);
        binding.saveBtn.setOnClickListener(onClickListener);
        binding.nickNameEt.requestFocus();
    }

    private final View.OnClickListener onClickListener = (view) -> {
        int id = view.getId();
        if (id == R.id.save_btn) {
            hideSoftInput();
            Intent it = new Intent();
            // Returns the trimmed text, so surrounding spaces are never saved.
            it.putExtra(EXTRA_NICK_NAME, binding.nickNameEt.getText().toString().trim());
            setResult(RESULT_OK, it);
            finish();
        } else if (id == R.id.clear_btn) {
            binding.nickNameEt.setText("");
        }
    };


    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: "  Tom  " trims to 3, enabling save and showing 3/15. A 16-character name
            // disables save, shows the too-long message and selects lengthTv. Whitespace-only text
            // gives 0, save disabled, 0/15.
            String name = s.toString().trim();
            binding.saveBtn.setEnabled(name.length() > 0 && name.length() <= maxlength);
            if (name.length() <= maxlength) {
                binding.lengthTv.setText(getString(R.string.integer_slash_integer_format, name.length(), maxlength));
            } else {
                binding.lengthTv.setText(R.string.nick_name_too_long);
            }
            binding.lengthTv.setSelected(name.length() > maxlength);
        }
    };


}
