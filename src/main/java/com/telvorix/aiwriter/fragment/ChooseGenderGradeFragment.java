/*
 * Screen for picking a gender and a grade, starting from the values stored in PreferManager. The
 * boy and girl buttons set chooseGender. A two-column grid adapter reports grade picks through
 * onGradeSelectedCallback, and each pick may enable the confirm button. Confirm saves both values
 * back to PreferManager, then passes them to the host activity if it implements
 * OnGenderGradeConfirmCallback.
 */
package com.telvorix.aiwriter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.adapter.ChooseGradeGridAdapter;
import com.telvorix.aiwriter.databinding.FragmentChooseGenderGradeBinding;
import com.telvorix.aiwriter.fragment.base.BaseFragment;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.CommonUtils;

public class ChooseGenderGradeFragment extends BaseFragment<FragmentChooseGenderGradeBinding> {

    /**
     * Gender code: 0 for the boy button and 1 for the girl button, and any value above -1 counts
     * as chosen. onCreate replaces this initial 0 with the stored value.
     */
    private int chooseGender = 0;
    private int chooseGrade;

    private OnGenderGradeConfirmCallback onGenderGradeConfirmCallback;

    public interface OnGenderGradeConfirmCallback {
        void onConfirm(int gender, int grade);
    }

    @Override
    protected FragmentChooseGenderGradeBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentChooseGenderGradeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Only a host activity that implements the interface is notified; otherwise confirm still
        // saves but tells no one.
        if (context instanceof OnGenderGradeConfirmCallback) {
            onGenderGradeConfirmCallback = (OnGenderGradeConfirmCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are read before initView runs, so the grid's starting grade, the selected gender
        // button and the confirm state all come from the stored choice.
        chooseGender = PreferManager.getGender();
        chooseGrade = PreferManager.getGrade();
    }

    private final ChooseGradeGridAdapter.OnGradeSelectedCallback onGradeSelectedCallback = new ChooseGradeGridAdapter.OnGradeSelectedCallback() {
        @Override
        public void onSelected(int grade) {
            chooseGrade = grade;

            // A grade pick enables confirm and clears the 0.4 dimming that initView may have set,
            // once a gender is chosen too.
            binding.confirmBtn.setEnabled(chooseGender > -1);
            binding.confirmBtn.setAlpha(chooseGender > -1 ? 1.0f : 0.4f);
        }
    };

    private final View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.boy_btn) {
            // Tapping the gender that is already selected skips the display update.
            if (chooseGender != 0) {
                chooseGender = 0;
                updateGenderSelectionDisplay();
            }
        } else if (id == R.id.girl_btn) {
            if (chooseGender != 1) {
                chooseGender = 1;
                updateGenderSelectionDisplay();
            }
        } else if (id == R.id.confirm_btn) {
            // Both values are saved before the callback, so the stored values are already updated
            // when onConfirm runs.
            PreferManager.saveGender(chooseGender);
            PreferManager.saveGrade(chooseGrade);
            if (onGenderGradeConfirmCallback != null) {
                onGenderGradeConfirmCallback.onConfirm(chooseGender, chooseGrade);
            }
        }
    };

    @Override
    protected void initView(View rootView) {
        LinearLayout titleLayout = binding.titleLayout;
        // Top padding is the status bar height plus 56 passed through dip2px; if these return 60
        // and 168, the padding is 228.
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        int baseMargin = CommonUtils.dip2px(56f);
        titleLayout.setPadding(0, statusBarHeight + baseMargin, 0, 0);

        binding.gradesRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ChooseGradeGridAdapter gradeAdapter = new ChooseGradeGridAdapter(getActivity(), chooseGrade);
        gradeAdapter.setOnGradeSelectedCallback(onGradeSelectedCallback);
        binding.gradesRv.setAdapter(gradeAdapter);

        binding.boyBtn.setOnClickListener(onClickListener);
        binding.girlBtn.setOnClickListener(onClickListener);
        binding.confirmBtn.setOnClickListener(onClickListener);

        // A negative stored value counts as not chosen, so confirm stays disabled and dimmed until
        // a gender and a grade are picked.
        boolean isConfirm = chooseGender > -1 && chooseGrade > -1;
        binding.confirmBtn.setEnabled(isConfirm);
        binding.confirmBtn.setAlpha(isConfirm ? 1.0f : 0.4f);

        updateGenderSelectionDisplay();
    }

    /**
     * Marks which gender button is selected. This method can only turn confirm on and never
     * disables it; initView sets the disabled state.
     */
    private void updateGenderSelectionDisplay() {
        binding.boyBtn.setSelected(chooseGender == 0);
        binding.girlBtn.setSelected(chooseGender == 1);
        // A gender picked after the grade enables confirm.
        if (chooseGender > -1 && chooseGrade > -1) {
            binding.confirmBtn.setEnabled(true);
            binding.confirmBtn.setAlpha(1.0f);
        }
    }
}
