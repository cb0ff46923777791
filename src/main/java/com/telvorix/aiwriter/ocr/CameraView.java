package com.telvorix.aiwriter.ocr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Preview of the back camera (android.hardware.Camera) in a TextureView, clipped to the corner
 * radii of its attributes as OCRFrameLayout clips (a TextureView draws through the canvas). The
 * camera is opened by start and released by stop; pausing and resuming the preview goes through
 * getCameraControl().
 */
public class CameraView extends OCRFrameLayout {

    /**
     * Called on a worker thread once the picture has been written to the file given to
     * takePicture. The bitmap is the picture scaled down to about the view size.
     */
    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final CameraControl cameraControl = new CameraControl();

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CameraView);
            try {
                radii[0] = radii[1] = array.getDimension(R.styleable.CameraView_leftTopRadius, 0);
                radii[2] = radii[3] = array.getDimension(R.styleable.CameraView_rightTopRadius, 0);
                radii[4] = radii[5] = array.getDimension(R.styleable.CameraView_rightBottomRadius, 0);
                radii[6] = radii[7] = array.getDimension(R.styleable.CameraView_leftBottomRadius, 0);
            } finally {
                array.recycle();
            }
        }
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(cameraControl);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    /**
     * @param rotation how far the screen is turned from portrait, in degrees: 0, 90 or 270
     */
    public void setOrientation(int rotation) {
        cameraControl.setDisplayRotation(rotation);
    }

    public void start() {
        cameraControl.start();
    }

    public void stop() {
        cameraControl.stop();
    }

    public void takePicture(File outputFile, OnTakePictureCallback callback) {
        cameraControl.takePicture(outputFile, callback);
    }


    /**
     * Owns the Camera. The preview runs only while the camera is open, the texture is available
     * and the control is not paused; the autofocus timer runs with it.
     */
    public class CameraControl implements TextureView.SurfaceTextureListener {

        private Camera camera;
        private SurfaceTexture surfaceTexture;
        // Assumed when no camera info is reported: the usual mounting of a back camera.
        private int sensorOrientation = 90;
        private int displayRotation;
        private boolean previewing;
        private boolean paused;
        private PermissionCallback permissionCallback;
        // The callback is asked once, so a denied prompt is not shown again on every resume.
        private boolean permissionRequested;

        public void setPermissionCallback(PermissionCallback permissionCallback) {
            this.permissionCallback = permissionCallback;
        }

        /**
         * Called once the camera permission has been granted: opens the camera.
         */
        public void refreshPermission() {
            start();
        }

        public void pause() {
            paused = true;
            stopPreview();
        }

        public void resume() {
            paused = false;
            startPreview();
        }

        private void start() {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null && !permissionRequested) {
                    permissionRequested = true;
                    permissionCallback.onRequestPermission();
                }
                return;
            }
            if (camera == null) {
                int cameraId = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        sensorOrientation = info.orientation;
                        break;
                    }
                }
                try {
                    camera = Camera.open(cameraId);
                } catch (RuntimeException e) {
                    // The camera is missing or held by another app.
                    e.printStackTrace();
                    return;
                }
                applyOrientation();
            }
            startPreview();
        }

        private synchronized void stop() {
            stopPreview();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }

        private void setDisplayRotation(int rotation) {
            displayRotation = rotation;
            if (camera != null) {
                applyOrientation();
            }
        }

        /**
         * Turns the preview and the JPEG the same way, so both show what the screen shows. With a
         * sensor at 90: portrait gives 90, rotation 90 gives 0, rotation 270 gives 180.
         */
        private void applyOrientation() {
            int orientation = (sensorOrientation - displayRotation + 360) % 360;
            camera.setDisplayOrientation(orientation);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(orientation);
            camera.setParameters(parameters);
        }

        private synchronized void startPreview() {
            if (camera == null || surfaceTexture == null || paused || previewing) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size previewSize = getOptimalSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size pictureSize = getOptimalSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            camera.startPreview();
            previewing = true;
            CameraThreadPool.createAutoFocusTimerTask(this::autoFocus);
        }

        private synchronized void stopPreview() {
            CameraThreadPool.cancelAutoFocusTimer();
            if (camera != null && previewing) {
                camera.stopPreview();
            }
            previewing = false;
        }

        /**
         * Runs on the autofocus timer thread.
         */
        private synchronized void autoFocus() {
            if (camera != null && previewing) {
                camera.autoFocus((success, c) -> {
                });
            }
        }

        /**
         * The sensor is landscape, so the view's long side is matched with a size's width. Picks
         * the size whose ratio is nearest to the view's, the larger one on a tie.
         */
        private Camera.Size getOptimalSize(List<Camera.Size> sizes) {
            float ratio = (float) Math.max(getWidth(), getHeight()) / Math.max(1, Math.min(getWidth(), getHeight()));
            Camera.Size best = sizes.get(0);
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                float diff = Math.abs((float) size.width / size.height - ratio);
                if (diff < bestDiff - 0.01f
                        || (diff < bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = Math.min(diff, bestDiff);
                }
            }
            return best;
        }

        /**
         * Does nothing without an open camera. Taking a picture stops the preview; it starts again
         * with resume, or at once when no picture came back.
         */
        private void takePicture(final File outputFile, final OnTakePictureCallback callback) {
            if (camera == null) {
                return;
            }
            CameraThreadPool.cancelAutoFocusTimer();
            try {
                camera.takePicture(null, null, (data, c) -> onPictureTaken(data, outputFile, callback));
            } catch (RuntimeException e) {
                // Thrown while no preview runs, or while a picture is still being taken.
                e.printStackTrace();
            }
        }

        private void onPictureTaken(final byte[] data, final File outputFile, final OnTakePictureCallback callback) {
            synchronized (this) {
                previewing = false;
            }
            if (data == null || data.length == 0) {
                startPreview();
                return;
            }
            final int width = getWidth();
            final int height = getHeight();
            CameraThreadPool.execute(() -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = ImageUtil.calculateInSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (bitmap == null) {
                    post(CameraControl.this::startPreview);
                    return;
                }
                // The JPEG is written as the camera gave it; an EXIF orientation in it is applied
                // to the bitmap here and by CropView when it loads the file.
                bitmap = ImageUtil.rotateBitmap(ImageUtil.getOrientation(data), bitmap);
                try {
                    FileOutputStream out = new FileOutputStream(outputFile);
                    out.write(data);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    post(CameraControl.this::startPreview);
                    return;
                }
                callback.onPictureTaken(bitmap);
            });
        }

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            surfaceTexture = surface;
            startPreview();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            stopPreview();
            surfaceTexture = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        }
    }
}
