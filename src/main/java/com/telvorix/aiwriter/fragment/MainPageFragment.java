/*
 * Runs the main writing screen: the user types or photographs a topic, picks a grade, and submits
 * it to the consult API, while a side drawer shows the account and membership state. A confirm tap
 * passes a login check and then confirm(), which checks the remaining count and membership. It
 * then calls init(), which either shows a TopicsDialog whose pick goes through next() or opens the
 * perspective page. Account data flows getAccountInfo → updateUserInfo(true) → asset(), and
 * EventBus login, refresh and logout events re-run parts of that chain. Every request is tagged
 * with TAG and cancelled in onDestroy, and each callback first bails out through
 * shouldCancelAsyncWorker.
 */
package com.telvorix.aiwriter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.BuyVipActivity;
import com.telvorix.aiwriter.activity.CameraRecognizeActivity;
import com.telvorix.aiwriter.activity.ChooseGenderGradeActivity;
import com.telvorix.aiwriter.activity.ChooseWritingPerspectiveActivity;
import com.telvorix.aiwriter.activity.EditUserProfileActivity;
import com.telvorix.aiwriter.activity.LoginActivity;
import com.telvorix.aiwriter.activity.MyOrdersActivity;
import com.telvorix.aiwriter.activity.ServiceAndReportActivity;
import com.telvorix.aiwriter.activity.SettingActivity;
import com.telvorix.aiwriter.app.ActivityStackManager;
import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.constant.AppConstants;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.databinding.FragmentMainPageBinding;
import com.telvorix.aiwriter.databinding.ItemViewGradeBinding;
import com.telvorix.aiwriter.dialog.AIRecognizingTopicDialog;
import com.telvorix.aiwriter.dialog.TopicsDialog;
import com.telvorix.aiwriter.eventbus.LoopBackEvent;
import com.telvorix.aiwriter.eventbus.LoopBackEventType;
import com.telvorix.aiwriter.fragment.base.BaseFragment;
import com.telvorix.aiwriter.image.ImageLoader;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.api.ConsultAPIManager;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.retrofit.bean.TitleContentBean;
import com.telvorix.aiwriter.retrofit.bean.User;
import com.telvorix.aiwriter.retrofit.constant.ConsultOptionType;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.InAppNetworkErrorMsgUtil;
import com.telvorix.aiwriter.retrofit.core.ResponseCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.ConsultAssetResponse;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;
import com.telvorix.aiwriter.retrofit.response.GetAccountInfoResponse;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.AppTextUtil;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;
import com.telvorix.aiwriter.widget.itemdecoration.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageFragment extends BaseFragment<FragmentMainPageBinding> {

    /**
     * Every API call in this class passes this tag, so onDestroy can cancel all outstanding
     * requests in one call.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Starts from the stored grade and is changed by the grade list and the gender/grade picker,
     * which both also save it to PreferManager; the adapter compares each row against it to mark
     * the selected one.
     */
    private int selectedGrade;
    private TopicsDialog topicsDialog;
    private AIRecognizingTopicDialog recognizingdialog;
    private ActivityResultLauncher<Intent> cameraRecogLauncher;
    private ActivityResultLauncher<Intent> changeRoleLauncher;
    private ActivityResultLauncher<Intent> buyVipLauncher;
    private int drawerWidth;
    private OnDrawerOpenListener onDrawerOpenListener;
    private User loginUser;
    /**
     * Cached from the last account load; besides the labels it picks which remaining-count string
     * asset() shows.
     */
    private boolean isMember = false;
    /**
     * Stays 0 until asset() succeeds, so a confirm() before any balance has arrived goes to the
     * buy page.
     */
    private int remainCount = 0;
    /**
     * Set when the user was logged out at confirm time and the login then succeeded; the next
     * successful asset() consumes it once.
     */
    private boolean confirmOnAsset;
    /**
     * The dialog's pick callback reads this field rather than the captured response, because the
     * dialog is built once and reused, so the callback must see the context and order id of the
     * latest topic response.
     */
    private ConsultResponse topicsResponse;

    @Override
    protected FragmentMainPageBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainPageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Drawer open/close notices reach the host only when the activity implements the
        // interface; otherwise the field stays null and the drawer listener skips the call.
        if (context instanceof OnDrawerOpenListener) {
            onDrawerOpenListener = (OnDrawerOpenListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 事件监听
        EventBus.getDefault().register(this);

        // Reaching the main page clears the first-use flag.
        PreferManager.setIsFirstUseApp(false);

        selectedGrade = PreferManager.getGrade();

        // The Activity Result API needs launchers registered before the fragment is started, hence
        // all three are created here in onCreate.
        cameraRecogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The recognized text arrives under KEY_RESULT. It replaces the input,
                        // puts the cursor at the end and enables confirm directly.
                        String recogResult = result.getData().getExtras().getString(CameraRecognizeActivity.KEY_RESULT);
                        binding.inputEt.setText(recogResult);
                        binding.inputEt.setSelection(recogResult.length());
                        binding.confirmBtn.setEnabled(true);
                        binding.confirmBtn.setAlpha(1.f);
                    }
                });

        // On OK the picked gender and grade are saved, the grade list is redrawn so its highlight
        // moves, and the three labels are refreshed.
        changeRoleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Bundle extras = result.getData().getExtras();
                        int gender = extras.getInt(ChooseGenderGradeActivity.KEY_GENDER);
                        int grade = extras.getInt(ChooseGenderGradeActivity.KEY_GRADE);
                        PreferManager.saveGender(gender);
                        PreferManager.saveGrade(grade);
                        selectedGrade = grade;
                        binding.gradesRv.getAdapter().notifyDataSetChanged();
                        displayGenderGrade();
                    }
                });

        // After a successful purchase the account is fetched again, which refreshes membership
        // texts and the remaining count.
        buyVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        getAccountInfo();
                    }
                });

        int[] screenWidthHeight = CommonUtils.getScreenDisplayMetrics(ActivityStackManager.getInstance().peekActivity());

        // The drawer leaves a 55 dp strip of the screen uncovered; if dip2px(55) gives 165 px, a
        // 1080 px wide screen yields 915 px. The same width later sizes the drawer and drives the
        // content slide.
        drawerWidth = screenWidthHeight[0] - CommonUtils.dip2px(55);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached in onResume and detached in onStop, so counter and button
        // updates only run while the page is in the foreground.
        binding.inputEt.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.inputEt.removeTextChangedListener(inputWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still in flight are cancelled by tag; callbacks that do arrive are also stopped
        // by shouldCancelAsyncWorker.
        RetrofitService.getInstance().cancelRequests(TAG);
        EventBus.getDefault().unregister(this);
        topicsDialog = null;
    }

    @Override
    protected void initView(View rootView) {
        binding.drawer.setScrimColor(ContextCompat.getColor(getActivity(), R.color.black_a70));
        binding.drawer.addDrawerListener(drawerListener);
        // Locked closed means it cannot be swiped open; the avatar click opens it in code, and the
        // drawer listener unlocks it while open and relocks it on close.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ((DrawerLayout.LayoutParams) binding.drawerContainer.getLayoutParams()).width = drawerWidth;

        // Both the drawer content and the avatar are pushed down by the status bar height plus 12
        // dp so they clear the status bar.
        binding.drawerContentLayout.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()) + CommonUtils.dip2px(12), 0, 0);
        ((ViewGroup.MarginLayoutParams) binding.avatar.getLayoutParams()).topMargin = CommonUtils.getStatusBarHeight(getActivity()) + CommonUtils.dip2px(12);

        displayGenderGrade();

        binding.gradesRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.gradesRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .size(CommonUtils.dip2px(1))
                        .colorResId(R.color.C_EEEEEE)
                        .build());
        binding.gradesRv.setAdapter(new GradeAdapter());

        // The counter starts at 0 of 500 and confirm stays disabled and dimmed to 0.4 alpha until
        // the text watcher sees non-blank input.
        binding.countTv.setText(getString(R.string.input_count, 0, 500));
        binding.confirmBtn.setEnabled(false);
        binding.confirmBtn.setAlpha(0.4f);
        binding.inputEt.requestFocus();

        binding.avatar.setOnClickListener(onClickListener);
        binding.loginTv.setOnClickListener(onClickListener);
        binding.buyVipLayout.setOnClickListener(onClickListener);
        binding.mask.setOnClickListener(onClickListener);
        binding.takePictureBtn.setOnClickListener(onClickListener);
        binding.changeGenderGradeBtn.setOnClickListener(onClickListener);
        binding.gradeBtn.setOnClickListener(onClickListener);
        binding.confirmBtn.setOnClickListener(onClickListener);
        binding.settingBtn.setOnClickListener(onClickListener);
        binding.drawerUserLayout.setOnClickListener(onClickListener);
        binding.ordersBtn.setOnClickListener(onClickListener);
        binding.drawerVipInfoLayout.setOnClickListener(onClickListener);
        binding.recommendationBtn.setOnClickListener(onClickListener);
        binding.mainContainer.setOnClickListener(onClickListener);
        binding.serviceAndReportBtn.setOnClickListener(onClickListener);

        // A logged-in user only gets the filled-in UI after the account call succeeds; a
        // logged-out user gets the default state at once.
        if (UserDataManager.isLogin()) {
            getAccountInfo();
        } else {
            updateUserInfo(false);
        }
    }

    /**
     * With true, reads the last logged-in account from UserDataManager, fills avatar, nickname and
     * membership texts, then requests the balance; with false, restores default avatars and labels
     * and clears the remaining-count text.
     */
    private void updateUserInfo(boolean isLogin) {
        if (isLogin) {
            loginUser = UserDataManager.getLastLoginAccount();
            binding.avatar.setImage(loginUser.getAvatarUrl(), ImageLoader.ImageShape.CIRCULAR);
            binding.drawerNicknameGradeLayout.setVisibility(View.VISIBLE);
            binding.drawerLoginTextTv.setVisibility(View.GONE);
            binding.drawerAvatar.setImage(loginUser.getAvatarUrl(), ImageLoader.ImageShape.CIRCULAR);
            binding.drawerNicknameTv.setText(loginUser.getNickname());

            binding.buyVipLayout.setVisibility(View.VISIBLE);
            // The same label text is set on the main VIP button and in the drawer; members see the
            // expiry date, non-members the generic VIP text.
            isMember = loginUser.isMember();
            if (isMember) {
                binding.vipStatusTextTv.setText("续费");
                // getExpiresDate() is passed to Date as epoch milliseconds and shown as
                // year-month-day in the device's time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                binding.drawerVipContentTextTv.setText(getString(R.string.vip_expired_date,
                        simpleDateFormat.format(new Date(loginUser.getExpiresDate()))));

                binding.drawerVipStatusTextTv.setText("续费");
            } else {
                binding.vipStatusTextTv.setText("开通");
                binding.drawerVipContentTextTv.setText(R.string.vip_content_text);
                binding.drawerVipStatusTextTv.setText("开通");
            }

            // 获取余额
            asset();
        } else {
            binding.avatar.setImage(R.drawable.icon_default_avatar);
            binding.buyVipLayout.setVisibility(View.GONE);

            binding.drawerNicknameGradeLayout.setVisibility(View.GONE);
            binding.drawerLoginTextTv.setVisibility(View.VISIBLE);
            binding.drawerAvatar.setImage(R.drawable.icon_default_avatar_large);

            binding.drawerVipContentTextTv.setText(R.string.vip_content_text);
            binding.drawerVipStatusTextTv.setText("开通");
            binding.remainCountTv.setText(null);
        }
    }

    private void getAccountInfo() {
        AuthAPIManager.getAccountInfo(TAG, getAccountInfoCb);
    }

    /**
     * Only a non-null response that carries a user triggers the refresh; the profile shown is then
     * read from UserDataManager, not from this response.
     */
    private final ResponseCallBack<GetAccountInfoResponse> getAccountInfoCb = new ResponseCallBack<GetAccountInfoResponse>() {
        @Override
        public void onSuccess(GetAccountInfoResponse response) {
            if (shouldCancelAsyncWorker()) {
                return;
            }

            if (response != null && response.getUser() != null) {
                updateUserInfo(true);
            }
        }

        @Override
        public void onError(CustomException e) {
            if (shouldCancelAsyncWorker()) {
                return;
            }
            // Errors surface only as a toast with the server or network message; the UI keeps its
            // previous state.
            ToastManager.showToast(getActivity(), e.getMessage());
        }
    };

    /**
     * Fetches the remaining consult count; errors are ignored, leaving remainCount and its text as
     * they were.
     */
    private void asset() {
        ConsultAPIManager.asset(TAG, new RetrofitCallBack<ConsultAssetResponse>() {
            @Override
            public void onSuccess(ConsultAssetResponse response) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                if (response != null) {
                    // remainCount gates the confirm action. A confirm that logged in first waits
                    // here for the balance.
                    remainCount = response.getRemainingNum();
                    if (confirmOnAsset) {
                        // Cleared before confirm() runs, because a successful init() calls asset()
                        // again and would otherwise start another confirm.
                        confirmOnAsset = false;
                        confirm();
                    }
                    if (isMember) {
                        binding.remainCountTv.setText(getString(R.string.vip_remain_count, response.getRemainingNum()));
                    } else {
                        binding.remainCountTv.setText(getString(R.string.non_vip_remain_count, response.getRemainingNum()));
                    }
                }
            }

            @Override
            public void onError(CustomException e) {

            }
        });
    }

    /**
     * One flag drives the mask, the grade list and the button's selected state together, so the
     * grade button's click can read isSelected() to know which way to toggle.
     */
    private void updateGradeBtnDisplay(boolean show) {
        binding.mask.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.gradesContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.gradeBtn.setSelected(show);
    }

    /**
     * Grade labels come from selectedGrade, while the gender part is read from preferences.
     */
    private void displayGenderGrade() {
        binding.gradeTitleTv.setText(AppTextUtil.getGradeText(selectedGrade));
        binding.drawerGradeTitleTv.setText(AppTextUtil.getGradeText(selectedGrade));
        binding.genderGradeTextTv.setText(AppTextUtil.getGradeText(selectedGrade)
                + "," + AppTextUtil.getGenderText(PreferManager.getGender()));
    }

    /**
     * Each call creates a fresh dialog; hideRecognizingDialog dismisses it and clears the field,
     * so a hide expects a show before it.
     */
    private void showRecognizingDialog() {
        recognizingdialog = new AIRecognizingTopicDialog();
        recognizingdialog.show(getChildFragmentManager(), "AIRecognizingTopicDialog");
    }

    private void hideRecognizingDialog() {
        recognizingdialog.dismiss();
        recognizingdialog = null;
    }

    /**
     * Created on first use and then reused with new title and content.
     */
    private OptionNoConsultDialogFragment mNoConsultDialog;

    private void showOptionNoConsultDialog(String title, String content) {
        if (mNoConsultDialog == null) {
            mNoConsultDialog = OptionNoConsultDialogFragment.newInstance(title, content);
        } else {
            mNoConsultDialog.setText(title, content);
        }
        mNoConsultDialog.show(getChildFragmentManager(), "OptionNoConsultDialogFragment");
    }

    /**
     * Sends gender and grade from preferences, the fixed type "CARD_WRITING" and the trimmed
     * query. On success the balance is refreshed and the loading dialog closed before the response
     * is inspected.
     */
    private void init(String query) {
        ConsultAPIManager.init(PreferManager.getGender(), PreferManager.getGrade(), "CARD_WRITING", query, TAG, new RetrofitCallBack<ConsultResponse>() {
            @Override
            public void onSuccess(ConsultResponse response) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                asset();
                hideRecognizingDialog();
                // A null response or context ends the flow here, after the balance refresh and
                // dialog dismissal already happened.
                if (response == null || response.getContext() == null)
                    return;

                // Option type 0: pick a topic first, otherwise go straight to the perspective page
                if (response.getOptionType() == ConsultOptionType.TOPIC) {
                    topicsResponse = response;
                    // Built once with the first option list; later topic responses only swap its
                    // data through updateData.
                    if (topicsDialog == null) {
                        topicsDialog = new TopicsDialog(getActivity(),
                                response.getOptions(),
                                optionVO -> {
                                    showRecognizingDialog();
                                    // The picked topic is sent as a one-element list together with
                                    // the context, order id and current index of the listed response.
                                    next(topicsResponse.getContext(), topicsResponse.getOrderId(), Collections.singletonList(optionVO),
                                            topicsResponse.getCurrentIndex());
                                });
                    } else {
                        topicsDialog.updateData(response.getOptions());
                    }
                    topicsDialog.show();
                } else {
                    // Any other option type skips topic choice and hands the whole response to the
                    // perspective page.
                    ChooseWritingPerspectiveActivity.launch(getActivity(), response);
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                hideRecognizingDialog();
                // This error code carries a JSON title and content in its message, parsed with
                // Gson into TitleContentBean and shown in a dialog; any other code just shows the
                // message as a toast.
                if (e.getCode() == InAppNetworkErrorMsgUtil.OPTION_CUSTOM_INPUT_CODE) {
                    Gson gson = new Gson();
                    TitleContentBean titleContent = gson.fromJson(e.getMessage(), TitleContentBean.class);
                    showOptionNoConsultDialog(titleContent.getTitle(), titleContent.getContent());

                } else {
                    ToastManager.showToast(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Advances the consult with the picked options; success opens the perspective page, and errors
     * take the same two paths as init(). Unlike init(), it does not refresh the balance.
     */
    private void next(Map<String, String> context, String orderId, List<OptionVO> selectedOptions, int currentIndex) {
        ConsultAPIManager.next(context, orderId, selectedOptions, currentIndex, TAG, new RetrofitCallBack<ConsultResponse>() {
            @Override
            public void onSuccess(ConsultResponse response) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                hideRecognizingDialog();
                if (response != null) {
                    ChooseWritingPerspectiveActivity.launch(getActivity(), response);
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                hideRecognizingDialog();
                if (e.getCode() == InAppNetworkErrorMsgUtil.OPTION_CUSTOM_INPUT_CODE) {
                    Gson gson = new Gson();
                    TitleContentBean titleContent = gson.fromJson(e.getMessage(), TitleContentBean.class);
                    showOptionNoConsultDialog(titleContent.getTitle(), titleContent.getContent());

                } else {
                    ToastManager.showToast(getActivity(), e.getMessage());
                }
            }
        });
    }

    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only non-blank text enables confirm: "   " disables it. The counter shows the
            // trimmed length against 500, but going over is not blocked here, only at the confirm
            // click.
            if (s.toString().trim().isEmpty()) {
                binding.confirmBtn.setEnabled(false);
                binding.confirmBtn.setAlpha(0.4f);
            } else {
                binding.confirmBtn.setEnabled(true);
                binding.confirmBtn.setAlpha(1.f);
            }
            binding.countTv.setText(getString(R.string.input_count, s.toString().trim().length(), 500));
        }
    };

    /**
     * Dispatches every click registered in initView by view id.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.avatar) {
            binding.drawer.open();

        } else if (id == R.id.grade_btn) {
            if (binding.gradeBtn.isSelected()) {
                updateGradeBtnDisplay(false);
            } else {
                updateGradeBtnDisplay(true);
            }

        } else if (id == R.id.mask) {
            updateGradeBtnDisplay(false);

        } else if (id == R.id.login_tv) {
            LoginActivity.login(getActivity(), null);

        } else if (id == R.id.take_picture_btn) {
            // Taking a photo needs login; the camera page opens only when the login callback
            // reports a logged-in user.
            LoginActivity.login(getActivity(), isLogin -> {
                if (isLogin) {
                    CameraRecognizeActivity.launch(getActivity(), cameraRecogLauncher);
                }
            });

        } else if (id == R.id.change_gender_grade_btn) {
            ChooseGenderGradeActivity.launch(getActivity(), changeRoleLauncher);

        } else if (id == R.id.confirm_btn) {
            // The limit counts trimmed characters, so 501 of them show the notice and nothing is
            // sent.
            if (binding.inputEt.getText().toString().trim().length() > 500) {
                ToastManager.showToast(getActivity(), getString(R.string.input_max_length_notice, 500));
            } else {
                // Right after a login the balance has not arrived yet: asset() goes on then.
                boolean wasLogin = UserDataManager.isLogin();
                // wasLogin is read before the login call. If the user was already logged in,
                // confirm runs at once. If they logged in just now, the flag waits for asset(). If
                // the login failed, nothing happens.
                LoginActivity.login(getActivity(), isLogin -> {
                    if (isLogin && wasLogin) {
                        confirm();
                    } else if (isLogin) {
                        confirmOnAsset = true;
                    }
                });
            }

        } else if (id == R.id.setting_btn) {
            SettingActivity.launch(getActivity());

        } else if (id == R.id.drawer_user_layout) {
            // The drawer's user area edits the profile when logged in and asks for login
            // otherwise.
            if (UserDataManager.isLogin()) {
                EditUserProfileActivity.launch(getActivity());
            } else {
                LoginActivity.login(getActivity(), null);
            }

        } else if (id == R.id.drawer_vip_info_layout || id == R.id.buy_vip_layout) {
            // Both VIP entry points need login and share one launcher, whose OK result refetches
            // the account.
            LoginActivity.login(getActivity(), isLogin -> {
                if (isLogin) {
                    BuyVipActivity.launch(getActivity(), buyVipLauncher);
                }
            });

        } else if (id == R.id.orders_btn) {
            LoginActivity.login(getActivity(), isLogin -> {
                if (isLogin) {
                    MyOrdersActivity.launch(getActivity());
                }
            });

        } else if (id == R.id.recommendation_btn) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(shareIntent);
        } else if (id == R.id.main_container) {
            // Tapping an empty spot of the main area hides the keyboard.
            hideSoftInput();
        } else if (id == R.id.service_and_report_btn) {
            ServiceAndReportActivity.launch(getActivity());
        }
    };

    /**
     * The account is reread so membership is current. The request goes ahead only with a positive
     * count and either no membership or a valid one. For example, remainCount 3 with isMember true
     * but isValidMember false, or any count of 0, opens the buy page instead.
     */
    private void confirm() {
        loginUser = UserDataManager.getLastLoginAccount();
        if (remainCount > 0 && (loginUser.isValidMember() || !loginUser.isMember())) {
            init(binding.inputEt.getText().toString().trim());
            showRecognizingDialog();
        } else {
            BuyVipActivity.launch(getActivity(), buyVipLauncher);
        }
    }

    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);

        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            super.onDrawerOpened(drawerView);
            // Unlocked while open so the user can swipe or tap the scrim to close it;
            // onDrawerClosed relocks it.
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            if (onDrawerOpenListener != null) {
                onDrawerOpenListener.onOpen(true);
            }
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            super.onDrawerClosed(drawerView);
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            if (onDrawerOpenListener != null) {
                onDrawerOpenListener.onOpen(false);
            }
        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // The main content slides right with the drawer: halfway open, an offset of 0.5 on a
            // 915 px drawer moves it 457.5 px.
            binding.mainContainer.setTranslationX(drawerWidth * slideOffset);
        }
    };

    /**
     * Shows one row per entry of AppConstants.GRADES; the row equal to selectedGrade is drawn
     * selected and bold.
     */
    class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeHolder> {
        @NonNull
        @Override
        public GradeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewGradeBinding gradeBinding = ItemViewGradeBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            return new GradeHolder(gradeBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull GradeHolder holder, int position) {
            holder.binding.gradeTitleTv.setText(AppTextUtil.getGradeText(AppConstants.GRADES[position]));
            // The selected flag is computed at bind time and captured by the click listener;
            // notifyDataSetChanged rebinds every row, so those captured values are refreshed after
            // each change.
            boolean selected = selectedGrade == AppConstants.GRADES[position];
            holder.binding.gradeTitleTv.setSelected(selected);
            holder.binding.gradeTitleTv.setTypeface(selected ? Typeface.DEFAULT_BOLD :
                    Typeface.DEFAULT);
            // Tapping the current grade only closes the panel; tapping another saves it, redraws
            // the list, closes the panel and updates the labels.
            holder.binding.gradeTitleTv.setOnClickListener(v -> {
                if (!selected) {
                    selectedGrade = AppConstants.GRADES[position];
                    PreferManager.saveGrade(selectedGrade);
                    notifyDataSetChanged();
                }
                updateGradeBtnDisplay(false);
                displayGenderGrade();
            });

        }

        @Override
        public int getItemCount() {
            return AppConstants.GRADES.length;
        }

        class GradeHolder extends BaseViewHolder<ItemViewGradeBinding> {
            public GradeHolder(@NonNull ItemViewGradeBinding binding) {
                super(binding);
            }
        }
    }

    /**
     * Lets the host activity react to the drawer, receiving true when it opens and false when it
     * closes.
     */
    public interface OnDrawerOpenListener {
        void onOpen(boolean isOpen);
    }

    /**
     * Delivered on the main thread: a close request shuts the drawer, login and profile refresh
     * refetch the account, and logout resets the UI to the logged-out state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoopBack(LoopBackEvent event) {
        switch (event.getEventType()) {
            case LoopBackEventType.TO_CLOSE_DRAWER_ACTION:
                binding.drawer.close();
                break;
            case LoopBackEventType.LoginAction:
            case LoopBackEventType.RefreshProfileAction:
                getAccountInfo();
                break;
            case LoopBackEventType.LogoutAction:
                updateUserInfo(false);
                break;
            default:
                break;
        }
    }
}
