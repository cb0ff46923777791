/*
 * Shows the logged-in user's profile and lets each field be edited: the avatar through the camera
 * or the gallery, the nickname through ChangeNickNameActivity, gender and birthday through
 * dialogs, and the mobile number through a confirm dialog followed by InputMobileActivity. Gender,
 * birthday, nickname and avatar edits first change the in-memory loginUser and then send a request
 * carrying only that field. updateAccountInfo then redraws the screen from loginUser, stores it
 * and posts a refresh event. Avatar images are written to a temporary file and uploaded, and the
 * returned URL is sent as an avatar update. Requests are tagged with TAG so that onStop can cancel
 * them.
 */
package com.telvorix.aiwriter.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.databinding.ActivityEditUserProfileBinding;
import com.telvorix.aiwriter.dialog.ChooseDateDialog;
import com.telvorix.aiwriter.dialog.ChooseGenderDialog;
import com.telvorix.aiwriter.dialog.ChoosePictureDialog;
import com.telvorix.aiwriter.dialog.PermissionInstructionDialog;
import com.telvorix.aiwriter.dialog.TwoBtnsInformationDialog;
import com.telvorix.aiwriter.eventbus.LoopBackEvent;
import com.telvorix.aiwriter.eventbus.LoopBackEventType;
import com.telvorix.aiwriter.image.ImageLoader;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.api.CommonAPIManager;
import com.telvorix.aiwriter.retrofit.bean.User;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.request.UpdateAccountInfoRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.UrlResponse;
import com.telvorix.aiwriter.util.AppTextUtil;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ImageUtil;
import com.telvorix.aiwriter.util.MediaDataManager;
import com.telvorix.aiwriter.util.ToastManager;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EditUserProfileActivity extends BaseActivity<ActivityEditUserProfileBinding> {

    /**
     * Both network calls on this screen carry this tag, so onStop can cancel all of them with one
     * call.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Content uri of the file the camera writes into. createTempPictureUri sets it and leaves it
     * null when creation fails, and the TakePicture callback reads it back.
     */
    private Uri tempImageUri;
    /**
     * Pairs launchGallery's startActivityForResult with the check in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private User loginUser;
    /**
     * Absolute path of the same file as tempImageUri, because the rotation angle is read from a
     * file path rather than from the uri.
     */
    private String oriPicFilePath;
    /**
     * Path of the processed image being uploaded. Both upload callbacks delete this file and reset
     * the path to "".
     */
    private String mTempFilePath;
    private ActivityResultLauncher<Intent> changeMobileLauncher;
    private ActivityResultLauncher<String> cameraPermissionLauncher;
    private ActivityResultLauncher<Intent> nickNameLauncher;
    private ActivityResultLauncher<String> readStorageLauncher;
    private ActivityResultLauncher<Uri> takePicLauncher;
    /**
     * Both choices end in a permission launcher. When the permission is not yet held, an
     * explanation dialog is shown first and its callback starts the request, so the system prompt
     * comes after the explanation. When it is already held, the launcher still runs and reports it
     * as granted, so the flow always continues in the launcher's result callback.
     */
    private final ChoosePictureDialog.OnChoosePictureCallback onChoosePictureCallback = new ChoosePictureDialog.OnChoosePictureCallback() {
        @Override
        public void takePicture() {
            if (ContextCompat.checkSelfPermission(EditUserProfileActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionInstructionDialog(EditUserProfileActivity.this, dialog -> {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                }, PermissionInstructionDialog.PERMISSION_TYPE_CAMERA);
                return;
            }
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }

        @Override
        public void fromGallery() {
            String permission;
            // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES in place of
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }

            if (ContextCompat.checkSelfPermission(EditUserProfileActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                showPermissionInstructionDialog(EditUserProfileActivity.this, dialog -> {
                    readStorageLauncher.launch(permission);
                }, PermissionInstructionDialog.PERMISSION_TYPE_STORAGE);
                return;
            }
            readStorageLauncher.launch(permission);
        }
    };
    private final ChooseGenderDialog.OnChooseGenderCallback onChooseGenderCallback = new ChooseGenderDialog.OnChooseGenderCallback() {
        @Override
        public void onChoose(Integer gender) {
            // Objects.equals also handles a null stored gender, so picking any gender when none
            // was set counts as a change. Picking the current value sends nothing.
            if (!Objects.equals(gender, loginUser.getGender())) {
                loginUser.setGender(gender);
                UpdateAccountInfoRequest request = new UpdateAccountInfoRequest.Builder()
                        .gender(gender)
                        .build();
                updateAccountInfo(request);
            }
        }
    };
    /**
     * Routes taps on the five profile rows by view id. Each branch returns, so only one action
     * runs per tap.
     */
    private final View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.avatar_iv) {
            new ChoosePictureDialog(this, onChoosePictureCallback).show();
            return;
        }
        if (viewId == R.id.nick_name_tv) {
            ChangeNickNameActivity.launch(this, loginUser.getNickname(), nickNameLauncher);
            return;
        }
        if (viewId == R.id.gender_tv) {
            new ChooseGenderDialog(this, loginUser.getGender(), onChooseGenderCallback).show();
            return;
        }
        if (viewId == R.id.birthday_tv) {
            new ChooseDateDialog(this, loginUser.getBirthday(), new ChooseDateDialog.OnChooseDateListener() {
                @Override
                public void onChoose(long timestamp) {
                    // The null check comes first because getBirthday is a Long, and comparing it
                    // with the long timestamp would unbox it. A birthday that was never set (null)
                    // therefore always counts as changed.
                    if (loginUser.getBirthday() == null || timestamp != loginUser.getBirthday()) {
                        loginUser.setBirthday(timestamp);
                        UpdateAccountInfoRequest request = new UpdateAccountInfoRequest.Builder()
                                .birthday(timestamp)
                                .build();
                        updateAccountInfo(request);
                    }
                }
            }).show();
            return;
        }
        if (viewId == R.id.mobile_tv) {
            // The dialog text includes the current mobile number. Only the left button opens
            // InputMobileActivity, and its result arrives in changeMobileLauncher.
            TwoBtnsInformationDialog twoBtnsInformationDialog = TwoBtnsInformationDialog.newInstance(getString(R.string.change_phone_number_dialog_title), getString(R.string.change_phone_number_dialog_content_format, loginUser.getMobile()));
            twoBtnsInformationDialog.setOnButtonClickCallback(isLeftButtonClick -> {
                if (isLeftButtonClick) {
                    InputMobileActivity.launch(EditUserProfileActivity.this, changeMobileLauncher);
                }
            });
            twoBtnsInformationDialog.show(getSupportFragmentManager(), "TwoBtnsInformationDialog");
            return;
        }
    };

    public static void launch(Context context) {
        goToActivity(context, EditUserProfileActivity.class);
    }

    @Override
    protected ActivityEditUserProfileBinding getViewBinding() {
        return ActivityEditUserProfileBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Gallery picks come back here through the startActivityForResult path rather than through
        // a launcher. The picked image is scaled, saved and uploaded by saveTempPicture.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && intent.getData() != null) {
            saveTempPicture(intent.getData(), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        // loginUser is the working copy that every edit changes and that displayUserInfo reads.
        loginUser = UserDataManager.getLastLoginAccount();
        // registerForActivityResult must run before the activity is started, and the click
        // listeners set below use these launchers.
        initLaunchers();
        displayUserInfo();
        binding.toolbar.setOnBackClickListener(v -> finish());
        binding.avatarIv.setOnClickListener(onClickListener);
        binding.nickNameTv.setOnClickListener(onClickListener);
        binding.genderTv.setOnClickListener(onClickListener);
        binding.birthdayTv.setOnClickListener(onClickListener);
        binding.mobileTv.setOnClickListener(onClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops the pending upload or update callbacks from acting on a stopped
        // screen. The permission explanation dialog is also closed.
        RetrofitService.getInstance().cancelRequests(TAG);
        cancelPermissionInstructionDialog();
    }

    /**
     * Fills every row from loginUser. It runs again after each successful update, so the screen
     * follows the in-memory user.
     */
    private void displayUserInfo() {
        Integer gender = loginUser.getGender();
        Long birthday = loginUser.getBirthday();
        binding.avatarIv.setImage(loginUser.getAvatarUrl(), ImageLoader.ImageShape.CIRCULAR);
        binding.nickNameTv.setText(loginUser.getNickname());
        displayGender(gender);
        // Both null and 0 count as no birthday and show the grey placeholder text. Any other value
        // is read as epoch milliseconds.
        if (birthday == null || birthday == 0L) {
            binding.birthdayTv.setTextColor(ContextCompat.getColor(this, R.color.C_999999));
            binding.birthdayTv.setText(R.string.click_to_choose);
        } else {
            binding.birthdayTv.setTextColor(ContextCompat.getColor(this, R.color.C_666666));
            // The pattern gives a year-month-day string in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            binding.birthdayTv.setText(sdf.format(new Date(birthday)));
        }
        binding.mobileTv.setText(AppTextUtil.starPhoneNumber(loginUser.getMobile()));
    }

    private void initLaunchers() {
        // When the camera permission is granted, a fresh file and uri are created, and the camera
        // starts only if the uri was created. The current time in milliseconds makes each
        // file-name prefix different.
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    cancelPermissionInstructionDialog();
                    if (isGranted) {
                        createTempPictureUri("guideAiReading_" + String.valueOf(System.currentTimeMillis()));
                        if (tempImageUri != null) {
                            takePicLauncher.launch(tempImageUri);
                        }
                    } else {
                        ToastManager.showToast(this, R.string.camera_permission_required);
                    }
                }
        );

        readStorageLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    cancelPermissionInstructionDialog();
                    if (isGranted) {
                        launchGallery();
                    } else {
                        ToastManager.showToast(this, R.string.storage_permission_required);
                    }
                }
        );

        // Only RESULT_OK is handled. The new name is read from the extras and compared with the
        // current one, so an unchanged name sends no request.
        nickNameLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        String newNickName = result.getData().getExtras().getString(ChangeNickNameActivity.EXTRA_NICK_NAME);
                        if (!loginUser.getNickname().equals(newNickName)) {
                            loginUser.setNickname(newNickName);
                            UpdateAccountInfoRequest request = new UpdateAccountInfoRequest.Builder()
                                    .nickname(newNickName)
                                    .build();
                            updateAccountInfo(request);
                        }
                    }
                }
        );

        // TakePicture reports true when the camera saved into tempImageUri. A rotated photo is
        // decoded with both size arguments set to 0, turned upright, saved at quality 70 and
        // uploaded. A photo with angle 0 goes through saveTempPicture with compression instead.
        takePicLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                isGoodImage -> {
                    if (isGoodImage) {
                        //旋转图片
                        int angle = ImageUtil.getRotationInDegrees(oriPicFilePath);
                        if (angle != 0) {
                            Bitmap bitmap = ImageUtil.getBitmap(this, tempImageUri, 0, 0);
                            bitmap = ImageUtil.rotateBitmap(angle, bitmap);
                            // mTempFilePath is assigned inside the argument list, so uploadImage
                            // and its callbacks work on this same new file.
                            ImageUtil.saveBitmapToFile(
                                    bitmap,
                                    70,
                                    mTempFilePath = MediaDataManager.getInstance().getFilePath(MediaDataManager.IMAGE, "guideAiReading_" + String.valueOf(System.currentTimeMillis()))
                            );
                            uploadImage(new File(mTempFilePath));
                        } else {
                            saveTempPicture(tempImageUri, true);
                        }
                    }
                }
        );

        // A successful number change is not edited here. The user is reloaded from storage, and
        // only the mobile row is redrawn.
        changeMobileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        ToastManager.showToast(this, R.string.change_bind_mobile_success);
                        loginUser = UserDataManager.getLastLoginAccount();
                        binding.mobileTv.setText(AppTextUtil.starPhoneNumber(loginUser.getMobile()));
                    }
                }
        );
    }

    /**
     * Reads the image at uri and saves it as a new file, then uploads it. needCompress true passes
     * 320 as the first size argument with quality 70, while false passes 0 with quality 100. Both
     * callers pass true.
     */
    private void saveTempPicture(Uri uri, boolean needCompress) {
        Bitmap bitmap = ImageUtil.getBitmap(this, uri, needCompress ? 320 : 0, 0);
        ImageUtil.saveBitmapToFile(bitmap,
                needCompress ? 70 : 100,
                mTempFilePath = MediaDataManager.getInstance().getFilePath(MediaDataManager.IMAGE, "guideAiReading_" + String.valueOf(System.currentTimeMillis())));
        uploadImage(new File(mTempFilePath));
    }

    /**
     * null shows the grey placeholder, 0 shows male and 1 shows female. Any other value sets the
     * darker colour but leaves the text as it was.
     */
    private void displayGender(Integer gender) {
        if (gender == null) {
            binding.genderTv.setTextColor(ContextCompat.getColor(this, R.color.C_999999));
            binding.genderTv.setText(R.string.click_to_choose);
        } else {
            binding.genderTv.setTextColor(ContextCompat.getColor(this, R.color.C_666666));
            if (gender == 0) {
                binding.genderTv.setText(R.string.male);
            } else if (gender == 1) {
                binding.genderTv.setText(R.string.female);
            }
        }
    }

    /**
     * Sends the file as the avatar. Success and error both delete the local file and reset
     * mTempFilePath. Only a success with a non-empty URL stores it on loginUser and sends a second
     * request that saves the avatar on the account.
     */
    private void uploadImage(File file) {
        CommonAPIManager.uploadAvatar(file, TAG, new RetrofitCallBack<UrlResponse>() {
            @Override
            public void onSuccess(UrlResponse urlResponse) {
                if (shouldCancelAsyncWorker()) return;
                if (!TextUtils.isEmpty(mTempFilePath)) {
                    File file = new File(mTempFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mTempFilePath = "";
                }
                if (urlResponse != null && !TextUtils.isEmpty(urlResponse.getUrl())) {
                    loginUser.setAvatarUrl(urlResponse.getUrl());
                    UpdateAccountInfoRequest request = new UpdateAccountInfoRequest.Builder()
                            .avatarUrl(urlResponse.getUrl())
                            .build();
                    updateAccountInfo(request);
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker()) return;
                if (!TextUtils.isEmpty(mTempFilePath)) {
                    File file = new File(mTempFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mTempFilePath = "";
                }
            }
        });
    }

    private void updateAccountInfo(UpdateAccountInfoRequest request) {
        // If the request fails, loginUser goes back to the stored user, so the edited value is
        // neither kept in memory nor stored by a later update, and the screen is not redrawn.
        AuthAPIManager.updateAccountInfo(request, TAG, new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse booleanResultResponse) {
                if (shouldCancelAsyncWorker()) return;
                if (booleanResultResponse != null && booleanResultResponse.isResult()) {
                    displayUserInfo();
                    UserDataManager.updateLoginUserByMemberId(loginUser);
                    EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.RefreshProfileAction));
                    ToastManager.showToast(EditUserProfileActivity.this, R.string.update_profile_success);
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker()) return;
                loginUser = UserDataManager.getLastLoginAccount();
                ToastManager.showToast(EditUserProfileActivity.this, e.getMessage());
            }
        });
    }

    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    private void createTempPictureUri(String filename) {
        // A failed call leaves no uri from an earlier capture behind.
        tempImageUri = null;
        try {
            File storageDir;
            // For the two manufacturer names checked here, the file goes under the directory
            // CommonUtils returns for "pic". Other devices use the public Pictures directory.
            // mkdir creates only the last level of the path.
            if ("HUAWEI".equalsIgnoreCase(CommonUtils.getMobileManufacturer()) ||
                    "HONOR".equalsIgnoreCase(CommonUtils.getMobileManufacturer())) {
                storageDir = new File(CommonUtils.getFileDir("pic"));
            } else {
                storageDir = Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES);
            }
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            // createTempFile adds its own unique part between the prefix and ".png", so repeated
            // captures do not overwrite each other.
            File tempFile = File.createTempFile(
                    filename,
                    ".png",
                    storageDir
            );
            // The authority string has to match a FileProvider declared by the app, or
            // getUriForFile throws instead of returning a uri.
            tempImageUri = FileProvider.getUriForFile(this, "com.telvorix.aiwriter.fileprovider", tempFile);
            oriPicFilePath = tempFile.getAbsolutePath();
        } catch (IOException e) {
            //do nothing
        }
    }
}
