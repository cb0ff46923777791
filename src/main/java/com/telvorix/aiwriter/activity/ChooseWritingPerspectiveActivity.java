/*
 * Runs a step-by-step consultation in which each server question is shown as a card appended to
 * consultLayout, and the user's answer is sent back to get the next question. The starting
 * ConsultResponse arrives through the intent, and its context map, order id and current index are
 * kept in fields. Each card's listeners store the chosen answer in mParam and call next, which
 * posts those fields with the answer through ConsultAPIManager. Each reply overwrites the shared
 * fields and either appends another card or, once the consultation is finished, calls generate and
 * opens the waiting screen. Every request carries TAG so onDestroy can cancel whatever is still
 * pending.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.adapter.ChooseWritingPerspectiveEventRecyclerAdapter;
import com.telvorix.aiwriter.adapter.ChooseWritingPerspectiveTitleRecyclerAdapter;
import com.telvorix.aiwriter.databinding.ActivityChooseWritingPerspectiveBinding;
import com.telvorix.aiwriter.databinding.ViewChooseWritingPerspectiveConsultBinding;
import com.telvorix.aiwriter.databinding.ViewChooseWritingPerspectiveFblBinding;
import com.telvorix.aiwriter.dialog.AIRecognizingTopicDialog;
import com.telvorix.aiwriter.dialog.ChooseEventDialog;
import com.telvorix.aiwriter.dialog.TwoBtnsInformationDialog;
import com.telvorix.aiwriter.fragment.OptionNoConsultDialogFragment;
import com.telvorix.aiwriter.retrofit.api.ConsultAPIManager;
import com.telvorix.aiwriter.retrofit.api.GenerateAPIManager;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.retrofit.bean.TitleContentBean;
import com.telvorix.aiwriter.retrofit.constant.ConsultOptionType;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.InAppNetworkErrorMsgUtil;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;
import com.telvorix.aiwriter.widget.itemdecoration.HorizontalDividerItemDecoration;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>Description : 选择写作视角。 </p>
 */
public class ChooseWritingPerspectiveActivity extends BaseActivity<ActivityChooseWritingPerspectiveBinding> {
    /**
     * Tags every consult and generate request this screen sends, so onDestroy can cancel them by
     * the same value.
     */
    private final String TAG = toString();
    /**
     * The context map, order id and current index below always hold the values from the latest
     * response, and next sends them back unchanged.
     */
    private Map<String, String> mContextMap;
    private String mOrderId;
    private AIRecognizingTopicDialog mRecognizingTopicDialog;
    /**
     * Compared inside every card listener with the index of the response that built the card, so
     * only the newest card reacts to input.
     */
    private int mCurrentIndex;
    /**
     * Starts at 0 and is incremented before a card is rendered, so the first question is numbered
     * 1, the second 2, and so on.
     */
    private int mTitleSeq;
    private ConsultResponse mConsultResponse;
    /**
     * The answer next will send; each card type replaces it as the user picks or types.
     */
    private List<OptionVO> mParam;
    /**
     * Created lazily on the first event-row click and then reused for later clicks and later cards
     * through setData.
     */
    private ChooseEventDialog mChooseEventDialog;

    /**
     * Packs the response as a serializable extra under the same key onCreate reads back.
     */
    public static void launch(Context context, ConsultResponse consultResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_consult_response", consultResponse);
        goToActivity(context, ChooseWritingPerspectiveActivity.class, bundle);
    }

    @Override
    protected ActivityChooseWritingPerspectiveBinding getViewBinding() {
        return ActivityChooseWritingPerspectiveBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the fields keep their defaults (null or 0), and initConsultData
        // renders nothing.
        mConsultResponse = (ConsultResponse) getIntent().getSerializableExtra("extra_consult_response");
        if (mConsultResponse != null) {
            mContextMap = mConsultResponse.getContext();
            mOrderId = mConsultResponse.getOrderId();
            mCurrentIndex = mConsultResponse.getCurrentIndex();
        }
        // Runs after the fields are loaded; the next button's lambda reads them at click time, so
        // it always sends the current state.
        initView();
    }

    private void initView() {
        setTransparentStatusBar(true);
        binding.toolbar.setNavigationOnClickListener(v -> showQuitPerspectiveDialog());
        // Reads the fields at click time, not when the listener is set, so a click after several
        // rounds still sends the latest order id, index and answer.
        binding.nextTv.setOnClickListener(v -> {
            next(mContextMap, mOrderId, mParam, mCurrentIndex);
        });
        initConsultData(mConsultResponse);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops callbacks of requests still in flight, matched by the TAG they were sent with.
        RetrofitService.getInstance().cancelRequests(TAG);
    }

    /**
     * Only the first exit asks for confirmation; every later one just closes the screen.
     */
    private void showQuitPerspectiveDialog() {
        // The flag is cleared as soon as the dialog is shown, so the dialog appears once even if
        // it is dismissed without confirming.
        if (PreferManager.isFirstQuitChooseWritingPerspective()) {
            TwoBtnsInformationDialog dialog = TwoBtnsInformationDialog.newInstance(getString(R.string.tips)
                    , getString(R.string.quit_choose_writing_perspective_tips)
                    , getString(R.string.confirm));
            dialog.setOnButtonClickCallback(isLeft -> {
                // Only the left button closes the screen; the other button leaves the user on this
                // screen.
                if (isLeft) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "quitDialog");
            PreferManager.setFirstQuitChooseWritingPerspective(false);
        } else {
            finish();
        }

    }

    /**
     * Builds one question card and picks its layout from the option type: chips for OBJECT and
     * STYLE, an event list for EVENT and SCENE, and a title list for any other type. A null
     * response does nothing.
     */
    private void initConsultData(ConsultResponse consultResponse) {
        if (consultResponse != null) {
            // With two cards already shown, this makes the new title read as question 3 through
            // the title_seq_format string.
            mTitleSeq++;
            ViewChooseWritingPerspectiveConsultBinding consultBinding = ViewChooseWritingPerspectiveConsultBinding.inflate(getLayoutInflater(), binding.consultLayout, false);
            consultBinding.optionRv.setNestedScrollingEnabled(false);
            consultBinding.titleTv.setText(getString(R.string.title_seq_format, mTitleSeq, consultResponse.getQuestion()));
            int optionType = consultResponse.getOptionType();
            List<OptionVO> optionVOs = consultResponse.getOptions();
            // The style description line is shown only for STYLE questions.
            consultBinding.writingStyleDescTextTv.setVisibility(optionType == ConsultOptionType.STYLE ? View.VISIBLE : View.GONE);
            // Chip layout: tapping a normal chip submits at once, and tapping a trailing
            // custom-input chip opens a text box instead.
            if (optionType == ConsultOptionType.OBJECT || optionType == ConsultOptionType.STYLE) {
                consultBinding.optionFlbLayout.setVisibility(View.VISIBLE);
                consultBinding.optionRv.setVisibility(View.GONE);
                consultBinding.optionInputLayout.setVisibility(View.GONE);
                if (optionVOs != null && optionVOs.size() > 0) {
                    // Clears any chips already in the layout before building new ones.
                    consultBinding.optionFlbLayout.removeAllViews();
                    for (int i = 0; i < optionVOs.size(); i++) {
                        OptionVO optionVO = optionVOs.get(i);
                        ViewChooseWritingPerspectiveFblBinding fblBinding = ViewChooseWritingPerspectiveFblBinding.inflate(getLayoutInflater(), consultBinding.optionFlbLayout, false);
                        fblBinding.titleTv.setText(optionVO.getOption());
                        // The chip's position is stored as its tag so the shared click handler
                        // knows which option was tapped.
                        fblBinding.titleTv.setTag(i);
                        fblBinding.titleTv.setOnClickListener(v -> {
                            // Stale guard: a card built for index 2 ignores taps once a reply has
                            // moved mCurrentIndex to 3.
                            if (mCurrentIndex != consultResponse.getCurrentIndex()) {
                                return;
                            }
                            int index = ((int) v.getTag());
                            //改变选中状态
                            for (int j = 0; j < consultBinding.optionFlbLayout.getChildCount(); j++) {
                                consultBinding.optionFlbLayout.getChildAt(j).setSelected(index == j);
                            }
                            // Only the last option can be custom. With four options, tapping index
                            // 3 when it is custom shows the input box and does not submit.
                            if (index == optionVOs.size() - 1 && optionVOs.get(index)
                                    .isCustomInput()) {
                                consultBinding.optionInputLayout.setVisibility(View.VISIBLE);
                                consultBinding.optionInput.setHint(R.string.enter_object_input);
                                //输入的输入监听的
                                TextWatcher textWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Enables confirm only when the trimmed text is non-empty;
                                        // input made only of spaces keeps it disabled.
                                        consultBinding.inputConfirmTv.setEnabled(s.toString().trim().length() > 0);
                                    }
                                };
                                // The watcher is attached only while the box has focus and removed
                                // when focus leaves, so typing in it updates the confirm button
                                // only during editing.
                                consultBinding.optionInput.setOnFocusChangeListener((view, hasFocus) -> {
                                    if (hasFocus) {
                                        consultBinding.optionInput.addTextChangedListener(textWatcher);
                                    } else {
                                        consultBinding.optionInput.removeTextChangedListener(textWatcher);
                                    }
                                });
                                // Sets the starting state from the text already in the box,
                                // because the watcher only fires on later changes.
                                consultBinding.inputConfirmTv.setEnabled(consultBinding.optionInput.getText().toString().trim().length() > 0);
                                consultBinding.inputConfirmTv.setOnClickListener(v1 -> {
                                    if (mCurrentIndex != consultResponse.getCurrentIndex()) {
                                        return;
                                    }
                                    // The typed answer is sent as a new OptionVO holding the
                                    // trimmed text with the flag set to true.
                                    mParam = Collections.singletonList(new OptionVO(consultBinding
                                            .optionInput
                                            .getText().toString().trim(), true));
                                    next(mContextMap, mOrderId, mParam, mCurrentIndex);
                                });
                            } else {
                                // A normal chip hides any input box opened earlier and submits
                                // that option as the only answer.
                                consultBinding.optionInputLayout.setVisibility(View.GONE);
                                mParam = Collections.singletonList(optionVO);
                                next(mContextMap, mOrderId, mParam, mCurrentIndex);
                            }

                        });
                        // Chips are appended in option order, which keeps each tag equal to its
                        // child index.
                        consultBinding.optionFlbLayout.addView(fblBinding.getRoot());
                    }
                }
            } else if (optionType == ConsultOptionType.EVENT || optionType == ConsultOptionType.SCENE) {
                // Only event and scene cards need the bottom next button, because their answer is
                // built from several rows before it is submitted.
                binding.nextTv.setVisibility(View.VISIBLE);
                consultBinding.optionFlbLayout.setVisibility(View.GONE);
                consultBinding.optionRv.setVisibility(View.VISIBLE);
                consultBinding.optionInputLayout.setVisibility(View.GONE);
                ChooseWritingPerspectiveEventRecyclerAdapter adapter =
                        new ChooseWritingPerspectiveEventRecyclerAdapter();
                consultBinding.optionRv.setLayoutManager(new LinearLayoutManager(this));
                // A transparent 12dp divider serves only as spacing between rows.
                consultBinding.optionRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.TRANSPARENT)
                        .size(CommonUtils.dip2px(12.0F))
                        .build());
                consultBinding.optionRv.setAdapter(adapter);
                // Clicking a row opens the shared picker; its callback captures this card's
                // adapter and the clicked position, so the chosen option lands in the right row.
                adapter.setOnEventConsumer(position -> {
                    if (mCurrentIndex != consultResponse.getCurrentIndex()) {
                        return;
                    }
                    if (mChooseEventDialog == null) {
                        mChooseEventDialog = new ChooseEventDialog(this, optionVOs, optionVO -> {
                            mChooseEventDialog.dismiss();
                            adapter.setOptionChanged(position, optionVO);
                            mParam = adapter.getOptionParam();
                            // Next is enabled only while the adapter reports that no required
                            // option is empty.
                            binding.nextTv.setEnabled(!adapter.isRequiredOptionEmpty());
                        });
                    } else {
                        // On reuse, setData replaces the options and the callback, so a picker
                        // first opened from an older card now writes to this card's adapter.
                        mChooseEventDialog.setData(optionVOs, optionVO -> {
                            mChooseEventDialog.dismiss();
                            adapter.setOptionChanged(position, optionVO);
                            mParam = adapter.getOptionParam();
                            binding.nextTv.setEnabled(!adapter.isRequiredOptionEmpty());
                        });
                    }

                    mChooseEventDialog.show();
                });
                // Text typed into rows refreshes mParam and the next button in the same way a
                // picker choice does.
                adapter.setOnTextChangedRunnable(() -> {
                    if (mCurrentIndex != consultResponse.getCurrentIndex()) {
                        return;
                    }
                    mParam = adapter.getOptionParam();
                    binding.nextTv.setEnabled(!adapter.isRequiredOptionEmpty());
                });
                // The adapter gets the options and type first, and mParam is then read from it, so
                // mParam holds the adapter's answer before any interaction.
                adapter.setMainOption(optionVOs, consultResponse.getOptionType());
                mParam = adapter.getOptionParam();
            } else {
                // Title list: tapping a row submits at once, and a trailing custom option turns
                // into an input box below the list.
                consultBinding.optionFlbLayout.setVisibility(View.GONE);
                consultBinding.optionRv.setVisibility(View.VISIBLE);
                ChooseWritingPerspectiveTitleRecyclerAdapter adapter =
                        new ChooseWritingPerspectiveTitleRecyclerAdapter();
                consultBinding.optionRv.setLayoutManager(new LinearLayoutManager(this));
                consultBinding.optionRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.TRANSPARENT)
                        .size(CommonUtils.dip2px(8.0F))
                        .build());
                adapter.setOnOptionClickListener((optionVO, position) -> {
                    if (mCurrentIndex != consultResponse.getCurrentIndex()) {
                        return;
                    }
                    // Highlights the tapped row and clears focus from the input, which also
                    // removes its text watcher.
                    adapter.setSelectedPosition(position);
                    consultBinding.optionInput.clearFocus();
                    mParam = Collections.singletonList(optionVO);
                    next(mContextMap, mOrderId, mParam, mCurrentIndex);
                });
                consultBinding.optionRv.setAdapter(adapter);
                if (optionVOs != null && optionVOs.size() > 0) {
                    // Defaults the answer to the first option until the user picks or types
                    // something.
                    mParam = Collections.singletonList(optionVOs.get(0));
                    //最后一个为自定义输入项
                    if (optionVOs.get(optionVOs.size() - 1).isCustomInput()) {
                        consultBinding.optionInputLayout.setVisibility(View.VISIBLE);
                        consultBinding.optionInput.setHint(R.string.enter_title_input);
                        //输入的输入监听的
                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                consultBinding.inputConfirmTv.setEnabled(s.toString().trim().length() > 0);
                            }
                        };
                        consultBinding.optionInput.setOnFocusChangeListener((view, hasFocus) -> {
                            if (hasFocus) {
                                if (mCurrentIndex == consultResponse.getCurrentIndex()) {
                                    // Focusing the box clears the list highlight (-1), but only on
                                    // the current card, so focusing an old card's box leaves its
                                    // selection alone.
                                    adapter.setSelectedPosition(-1);
                                }
                                consultBinding.optionInput.addTextChangedListener(textWatcher);
                            } else {
                                consultBinding.optionInput.removeTextChangedListener(textWatcher);
                            }
                        });
                        // Same starting-state rule as the chip input: the button reflects text
                        // that is already present.
                        consultBinding.inputConfirmTv.setEnabled(consultBinding.optionInput.getText()
                                .toString()
                                .trim().length() > 0);
                        consultBinding.inputConfirmTv.setOnClickListener(v -> {
                            if (mCurrentIndex != consultResponse.getCurrentIndex()) {
                                return;
                            }
                            mParam = Collections.singletonList(new OptionVO(consultBinding.optionInput
                                    .getText().toString().trim(), true));
                            next(mContextMap, mOrderId, mParam, mCurrentIndex);
                        });
                        // Leaves out the custom entry; with 5 options the list shows the first 4,
                        // and the 5th is the input box.
                        adapter.setData(optionVOs.subList(0, optionVOs.size() - 1));
                    } else {
                        consultBinding.optionInputLayout.setVisibility(View.GONE);
                        adapter.setData(optionVOs);
                    }

                }
            }
            // Cards are only ever appended, so earlier questions and answers stay visible above
            // the new one.
            binding.consultLayout.addView(consultBinding.getRoot());
            // Posted so the scroll runs after layout, when the content height already includes the
            // new card.
            binding.consultLayout.post(() -> {
                binding.consultScv.smoothScrollTo(0, binding.consultScv
                        .getChildAt(0).getHeight());
            });
        }
    }

    /**
     * Shows the progress dialog, reusing one instance, then sends the answer; both callbacks
     * dismiss it when they finish.
     */
    private void next(Map<String, String> context, String orderId, List<OptionVO> param, int currentIndex) {
        if (mRecognizingTopicDialog == null) {
            mRecognizingTopicDialog = AIRecognizingTopicDialog.newInstance(getString(R.string.ai_recognizing_option));
        }
        mRecognizingTopicDialog.show(getSupportFragmentManager(), "recognizingDialog");
        ConsultAPIManager.next(context, orderId, param, currentIndex,
                TAG, new RetrofitCallBack<ConsultResponse>() {
                    private OptionNoConsultDialogFragment mNoConsultDialogFragment;

                    @Override
                    public void onSuccess(ConsultResponse response) {
                        // Returns before touching any view when shouldCancelAsyncWorker() reports
                        // true.
                        if (shouldCancelAsyncWorker()) {
                            return;
                        }
                        // Applies the reply before dismissing the dialog, so the next card or the
                        // generate call starts while the dialog is still shown.
                        setNextData(response);
                        if (mRecognizingTopicDialog != null) {
                            mRecognizingTopicDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(CustomException customException) {
                        if (shouldCancelAsyncWorker()) {
                            return;
                        }
                        // For this code the error message holds JSON with a title and content,
                        // which is shown in a dialog instead of a toast.
                        if (customException.getCode() == InAppNetworkErrorMsgUtil.OPTION_CUSTOM_INPUT_CODE) {
                            TitleContentBean titleContentBean = new Gson().fromJson(customException.getMessage()
                                    , TitleContentBean.class);
                            if (mNoConsultDialogFragment == null) {
                                mNoConsultDialogFragment = OptionNoConsultDialogFragment.
                                        newInstance(titleContentBean.getTitle(),
                                                titleContentBean.getContent());
                            } else {
                                mNoConsultDialogFragment.setText(titleContentBean.getTitle(),
                                        titleContentBean.getContent());
                            }
                            mNoConsultDialogFragment.show(getSupportFragmentManager(),
                                    "no_consult_dialog");
                        } else {
                            // Any other failure shows its message as a toast, and the current card
                            // stays usable for another try.
                            ToastManager.showToast(ChooseWritingPerspectiveActivity
                                    .this, customException.getMessage());
                        }
                        // Dismissed on both error paths so the user can answer again.
                        if (mRecognizingTopicDialog != null) {
                            mRecognizingTopicDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Updates the shared fields before rendering, which makes every older card's stale guard
     * reject input from then on.
     */
    private void setNextData(ConsultResponse consultResponse) {
        if (consultResponse != null) {
            mContextMap = consultResponse.getContext();
            mOrderId = consultResponse.getOrderId();
            mCurrentIndex = consultResponse.getCurrentIndex();
            // A finished consultation moves on to generation instead of showing another card.
            if (consultResponse.isConsultFinish()) {
                generate(mOrderId, mContextMap);
            } else {
                initConsultData(consultResponse);
            }
        }
    }

    /**
     * 调用生成接口
     */
    private void generate(String orderId, Map<String, String> context) {
        // Asks the server to generate content for the order with the final context. Only a
        // non-null response whose result is true opens the waiting screen and closes this one; a
        // false result leaves the user here with no message.
        GenerateAPIManager.generate(orderId, context, TAG,
                new RetrofitCallBack<BooleanResultResponse>() {

                    @Override
                    public void onSuccess(BooleanResultResponse response) {
                        if (shouldCancelAsyncWorker()) {
                            return;
                        }
                        if (response != null) {
                            if (response.isResult()) {
                                //调用生成接口成功后跳转到等待页面
                                WaitingGeneratingActivity.launch(ChooseWritingPerspectiveActivity
                                        .this, orderId);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(CustomException customException) {
                        if (shouldCancelAsyncWorker()) {
                            return;
                        }
                        // Generation errors are shown only as a toast; the screen stays open, and
                        // the already answered cards are not rebuilt.
                        ToastManager.showToast(ChooseWritingPerspectiveActivity
                                .this, customException.getMessage());
                    }
                });
    }


}
