/*
 * Lets the user capture a photo with the camera view or pick one from the gallery, crop it, upload
 * the crop for OCR and return the recognized text to the caller under KEY_RESULT. Two containers
 * share the screen: showCrop pauses the camera control and shows the crop container, and
 * showTakePicture reverses this. A single outputFile receives the camera capture and is later
 * overwritten with the cropped JPEG that gets uploaded. Camera permission goes through
 * cameraPermissionLauncher and gallery permission through requestPermissions with
 * PERMISSIONS_EXTERNAL_STORAGE; in both cases an instruction dialog is shown first and its onShow
 * starts the request. The camera runs between onResume and onPause, and the autofocus timer is
 * cancelled in onDestroy.
 */
package com.telvorix.aiwriter.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.app.ActivityStackManager;
import com.telvorix.aiwriter.app.BaseApplication;
import com.telvorix.aiwriter.databinding.ActivityCameraRecognizeBinding;
import com.telvorix.aiwriter.dialog.OcrGuideDialog;
import com.telvorix.aiwriter.dialog.PermissionInstructionDialog;
import com.telvorix.aiwriter.ocr.CameraThreadPool;
import com.telvorix.aiwriter.ocr.CameraView;
import com.telvorix.aiwriter.ocr.OCRCameraLayout;
import com.telvorix.aiwriter.ocr.PermissionCallback;
import com.telvorix.aiwriter.retrofit.api.OcrAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.response.OcrGenerateResponse;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraRecognizeActivity extends BaseActivity<ActivityCameraRecognizeBinding> {

    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801; //相册权限请求码
    /**
     * Request code for the gallery pick started by launchGallery and matched in onActivityResult;
     * it must differ from PERMISSIONS_EXTERNAL_STORAGE.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    /**
     * Extra key for the recognized text; it is set only when the text is non-empty.
     */
    public static final String KEY_RESULT = "key_result";

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity; posting to it moves the picture callback's work there.
     */
    private Handler handler = new Handler();

    /**
     * One file is reused: takePicture writes the capture here, then doConfirmResult overwrites it
     * with the cropped JPEG before upload.
     */
    private File outputFile;

    private OcrGuideDialog ocrGuideDialog;

    /**
     * Called by the camera control when it lacks permission; the system request is launched only
     * once the instruction dialog is showing, and the lambda returns false.
     */
    private PermissionCallback permissionCallback = () -> {
        showPermissionInstructionDialog(CameraRecognizeActivity.this, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }, PermissionInstructionDialog.PERMISSION_TYPE_CAMERA);
        return false;
    };

    private CameraView.OnTakePictureCallback takePictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            // View updates are posted through the handler whatever thread delivers the callback;
            // the crop view loads the file that takePicture just wrote.
            handler.post(() -> {
                binding.cropContainer.cropView.setFilePath(outputFile.getAbsolutePath());
                showCrop();
            });
        }
    };

    /**
     * Registered in onCreate before init, because both permissionCallback and the take-photo
     * branch call launch on it.
     */
    private ActivityResultLauncher<String> cameraPermissionLauncher;

    /**
     * Results come back to the given launcher: RESULT_OK with KEY_RESULT on successful
     * recognition, otherwise no result is set.
     */
    public static void launch(Context context, ActivityResultLauncher<Intent> launcher) {
        goToActivityForResult(context, CameraRecognizeActivity.class, launcher);
    }


    @Override
    protected ActivityCameraRecognizeBinding getViewBinding() {
        return ActivityCameraRecognizeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies container layout mode and camera rotation whenever a configuration change is
        // delivered to this activity rather than recreating it.
        setOrientation(newConfig);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // A picked image's path is loaded into the crop view; on cancel or when there is
                // no URI, the paused camera preview is resumed instead.
                if (resultCode == RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();
                    this.binding.cropContainer.cropView.setFilePath(getRealPathFromURI(uri));
                    showCrop();
                } else {
                    binding.takePictureContainer.cameraView.getCameraControl().resume();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The instruction dialog is dismissed whether or not the request was granted; an empty
        // grantResults array, as from an interrupted request, counts as a denial.
        if (requestCode == PERMISSIONS_EXTERNAL_STORAGE) {
            cancelPermissionInstructionDialog();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchGallery();
            } else {
                ToastManager.showToast(CameraRecognizeActivity.this, R.string.storage_permission_required);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);

        setTransparentStatusBar(false);
        // After a grant, refreshPermission lets the camera control pick up the new permission, and
        // the guide dialog is shown only while PreferManager reports first OCR use.
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            cancelPermissionInstructionDialog();
            if (granted) {
                binding.takePictureContainer.cameraView.getCameraControl().refreshPermission();
                if (PreferManager.isFirstUseOcr()) {
                    showGuideDialog();
                }
            } else {
                ToastManager.showToast(CameraRecognizeActivity.this, R.string.camera_permission_required);
            }
        });
        // outputFile has to exist before any capture or confirm can use it.
        getSaveFile();
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starting here and stopping in onPause keeps the camera running only while the activity
        // is in the foreground.
        binding.takePictureContainer.cameraView.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        binding.takePictureContainer.cameraView.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any open permission instruction dialog once the activity is no longer visible.
        cancelPermissionInstructionDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doClear();
    }


    private void init() {
        binding.takePictureContainer.cameraView.getCameraControl().setPermissionCallback(permissionCallback);

        // Metrics index 0 is width and 1 is height; 120 dp is taken off the height. Example: a
        // 1080×2340 px screen where dip2px(120) gives 360 yields 1080×1980, ratio about 1.83.
        float screenWidth = CommonUtils.getScreenDisplayMetrics(ActivityStackManager.getInstance().peekActivity())[0];
        float screenHeight = CommonUtils.getScreenDisplayMetrics(ActivityStackManager.getInstance().peekActivity())[1] - CommonUtils.dip2px(120);
        FrameLayout.LayoutParams cropContentLp = (FrameLayout.LayoutParams) binding.cropContainer.cropContentContainer.getLayoutParams();
        cropContentLp.width = (int) screenWidth;
        cropContentLp.height = (int) screenHeight;
        // Both containers get the same ratio, so the crop area matches the preview area.
        binding.takePictureContainer.getRoot().setRatio(screenHeight / screenWidth);
        binding.cropContainer.getRoot().setRatio(screenHeight / screenWidth);

        ViewGroup.MarginLayoutParams closeBtnLp = (ViewGroup.MarginLayoutParams) binding.closeBtn.getLayoutParams();
        // Places the close button 28 dp below the status bar.
        closeBtnLp.topMargin = CommonUtils.dip2px(28) + CommonUtils.getStatusBarHeight(this);

        // Applies the starting orientation once; onConfigurationChanged re-applies it later.
        setOrientation(getResources().getConfiguration());
        binding.closeBtn.setOnClickListener(onClickListener);
        binding.showGuideBtn.setOnClickListener(onClickListener);
        binding.takePictureContainer.albumBtn.setOnClickListener(onClickListener);
        binding.takePictureContainer.takePhotoBtn.setOnClickListener(onClickListener);
        binding.cropContainer.cropConfirmBtn.setOnClickListener(onClickListener);
        binding.cropContainer.cropCancelBtn.setOnClickListener(onClickListener);
        binding.cropContainer.cropRotateBtn.setOnClickListener(onClickListener);
    }


    /**
     * 结束activity，并传递数据给上个activity
     *
     * @param result 识别结果
     */
    private void onResult(String result) {
        // A null or empty result finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no data.
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RESULT, result);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * One listener serves every button and dispatches on the clicked view's id.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.close_btn) {
            finish();
        } else if (id == R.id.show_guide_btn) {
            showGuideDialog();
        } else if (id == R.id.album_btn) {
            //选择相册图片
            final String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
                    Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            // Android 13 and later check READ_MEDIA_IMAGES, older versions READ_EXTERNAL_STORAGE;
            // the answer arrives in onRequestPermissionsResult under PERMISSIONS_EXTERNAL_STORAGE.
            if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                showPermissionInstructionDialog(CameraRecognizeActivity.this, new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        requestPermissions(new String[]{permission}, PERMISSIONS_EXTERNAL_STORAGE);
                    }
                }, PermissionInstructionDialog.PERMISSION_TYPE_STORAGE);
            } else {
                launchGallery();
            }
        } else if (id == R.id.take_photo_btn) {
            //拍照
            if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Capture runs only with camera permission granted; takePictureCallback then
                // switches to the crop screen.
                binding.takePictureContainer.cameraView.takePicture(outputFile, takePictureCallback);
            } else {
                showPermissionInstructionDialog(CameraRecognizeActivity.this, new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                            }
                        }
                        , PermissionInstructionDialog.PERMISSION_TYPE_CAMERA);
            }
        } else if (id == R.id.crop_confirm_btn) {
            // Crops to the overlay's frame rectangle, then saves and uploads that bitmap.
            Rect rect = binding.cropContainer.overlayView.getFrameRect();
            cropAndConfirm(binding.cropContainer.cropView.crop(rect));
        } else if (id == R.id.crop_cancel_btn) {
            // Clears the crop view's image before returning to the live camera.
            binding.cropContainer.cropView.setFilePath(null);
            showTakePicture();
        } else if (id == R.id.crop_rotate_btn) {
            // Each tap turns the image a further 90 degrees, so four taps restore the original.
            binding.cropContainer.cropView.rotate(90);
        }
    };

    @Override
    public void onBackPressed() {
        // While cropping, Back returns to the camera instead of leaving the activity.
        if (binding.cropContainer.getRoot().getVisibility() == View.VISIBLE) {
            showTakePicture();
        } else {
            super.onBackPressed();
        }
    }

    private void showGuideDialog() {
        // Created lazily and reused on later taps.
        if (ocrGuideDialog == null) {
            ocrGuideDialog = new OcrGuideDialog();
        }
        ocrGuideDialog.show(getSupportFragmentManager(), "OcrGuideDialog");
    }

    /**
     * 生成保存路径文件
     */
    private void getSaveFile() {
        // A fixed name means each capture replaces the previous one.
        outputFile = new File(BaseApplication.getContext().getFilesDir(), "crop-recog.jpg");
    }

    public void setOrientation(Configuration configuration) {
        //0初始方向
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int orientationMode = OCRCameraLayout.ORIENTATION_PORTRAIT;
        int rotate = 0;

        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientationMode = OCRCameraLayout.ORIENTATION_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientationMode = OCRCameraLayout.ORIENTATION_HORIZONTAL;
                rotate = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 ? 90 : 270;
                break;
            // Any orientation other than portrait or landscape is treated as portrait with no
            // rotation.
            default:
                orientationMode = OCRCameraLayout.ORIENTATION_PORTRAIT;
                binding.takePictureContainer.cameraView.setOrientation(0);
                rotate = 0;
                break;

        }
        binding.takePictureContainer.getRoot().setOrientation(orientationMode);
        binding.takePictureContainer.cameraView.setOrientation(rotate);

        binding.cropContainer.getRoot().setOrientation(orientationMode);
        // The grid receives the raw Configuration orientation, not the layout mode constant.
        binding.grid.setOrientation(configuration.orientation);

    }

    private void doClear() {
        // Stops the autofocus timer held by the camera thread pool.
        CameraThreadPool.cancelAutoFocusTimer();
    }


    /**
     * 相册选择图片
     */
    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Resumes the camera control paused by showCrop and swaps the visible container; the grid is
     * shown only on the camera screen.
     */
    public void showTakePicture() {
        binding.takePictureContainer.cameraView.getCameraControl().resume();
        binding.takePictureContainer.getRoot().setVisibility(View.VISIBLE);
        binding.cropContainer.getRoot().setVisibility(View.INVISIBLE);
        binding.grid.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses the camera control while cropping and hides the camera container and grid.
     */
    private void showCrop() {
        binding.takePictureContainer.cameraView.getCameraControl().pause();
        binding.takePictureContainer.getRoot().setVisibility(View.INVISIBLE);
        binding.cropContainer.getRoot().setVisibility(View.VISIBLE);
        binding.grid.setVisibility(View.INVISIBLE);
    }

    private void cropAndConfirm(Bitmap bitmap) {
        // Keeps the preview paused while the cropped image is saved and uploaded.
        binding.takePictureContainer.cameraView.getCameraControl().pause();
        doConfirmResult(bitmap);
    }

    private void doConfirmResult(final Bitmap cropped) {
        //保存一下
        CameraThreadPool.execute(() -> {
            try {
                FileOutputStream out = new FileOutputStream(outputFile);
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recognizeAccurateBasic(outputFile.getAbsolutePath());
        });
    }

    private void recognizeAccurateBasic(String file) {
        // Both callbacks return early when shouldCancelAsyncWorker() is true. Otherwise they
        // finish the activity: with the text when the response data is non-empty, with no result
        // on null, empty data or error.
        OcrAPIManager.generate(new File(file), true, getClass().getSimpleName(), new RetrofitCallBack<OcrGenerateResponse>() {
            @Override
            public void onSuccess(OcrGenerateResponse generateResponse) {
                if (shouldCancelAsyncWorker())
                    return;
                if (generateResponse == null || TextUtils.isEmpty(generateResponse.getData())) {
                    onResult(null);
                } else {
                    onResult(generateResponse.getData());
                }
            }

            @Override
            public void onError(CustomException handleException) {
                if (shouldCancelAsyncWorker())
                    return;
                onResult(null);
            }

        });
    }

    /**
     * Falls back to the URI's own path when the query throws or returns null, or when its cursor
     * has no row or no DATA column. Otherwise it reads the DATA column of the first row.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = null;
        try {
            // Catching Throwable sends any query failure to the path fallback below.
            cursor = this.getContentResolver().query(contentURI, null, null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // The first row must exist and have a DATA column; otherwise the URI's own path is
            // used.
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
        }
        return result;
    }
}
