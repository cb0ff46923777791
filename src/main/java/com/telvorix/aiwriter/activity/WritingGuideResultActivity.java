/*
 * Downloads a PDF named in the launch extras into the app cache on a single background thread,
 * then, back on the main thread, renders every page to a bitmap and shows the pages in a pager and
 * in a horizontal strip of thumbnails. Both adapters hold the same bitmap list. Selecting a pager
 * page updates the page label and the highlighted thumbnail, and tapping a thumbnail moves the
 * pager. The print, share and save buttons read the cached file through mPdfPath, while the email
 * button passes only the order id. When the screen is destroyed, the executor stops, queued posts
 * are dropped, bitmaps are recycled and the cached file is deleted.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.adapter.PrintPdfAdapter;
import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.ActivityWritingGuideResultBinding;
import com.telvorix.aiwriter.databinding.ItemViewWritingGuideResultPreviewPageRecyclerBinding;
import com.telvorix.aiwriter.dialog.CommonTipsDialogFragment;
import com.telvorix.aiwriter.dialog.SendToEmailDialogFragment;
import com.telvorix.aiwriter.fragment.WritingGuideResultFragment;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;
import com.telvorix.aiwriter.util.ViewUtils;
import com.telvorix.aiwriter.widget.itemdecoration.VerticalDividerItemDecoration;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WritingGuideResultActivity extends BaseActivity<ActivityWritingGuideResultBinding> {

    /**
     * Bundle keys written by launch and read back in onCreate.
     */
    private static final String EXTRA_PDF_URL = "extra_pdf_url";
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * The base context captured in attachBaseContext, used later only to look up the PrintManager.
     */
    private Context mBaseContext;
    /**
     * Path of the cached PDF. It is set on the executor thread and stays null until the download
     * starts writing.
     */
    private String mPdfPath;
    private String mPdfUrl;
    private String mOrderId;
    private PreviewPageRecyclerAdapter mPreviewAdapter;
    private PdfPagerAdapter mPdfPagerAdapter;
    private ExecutorService mExecutorService;
    private Handler mHandler;
    /**
     * Rendered pages shared by both adapters and recycled in onDestroy.
     */
    private List<Bitmap> mBitmaps;

    /**
     * The order id also names the cached and saved files, so an id of "42" gives AiWriter_42.pdf.
     */
    public static void launch(Context context, String pdfUrl, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PDF_URL, pdfUrl);
        bundle.putString(EXTRA_ORDER_ID, orderId);
        goToActivity(context, WritingGuideResultActivity.class, bundle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        mBaseContext = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    protected ActivityWritingGuideResultBinding getViewBinding() {
        return ActivityWritingGuideResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, and an empty or null URL skips the download entirely.
        mPdfUrl = getIntent().getStringExtra(EXTRA_PDF_URL);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        initView();
    }

    private void initView() {
        setTransparentStatusBar(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        mPdfPagerAdapter = new PdfPagerAdapter(this);
        binding.detailPageVp.setAdapter(mPdfPagerAdapter);
        // Thumbnails run horizontally, and the decoration spaces them with transparent 12dp gaps.
        binding.previewPageRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.previewPageRv.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .size(CommonUtils.dip2px(12))
                .build());
        mPreviewAdapter = new PreviewPageRecyclerAdapter();
        binding.previewPageRv.setAdapter(mPreviewAdapter);

        binding.printTv.setOnClickListener(mOnClickListener);
        binding.previousPageIv.setOnClickListener(mOnClickListener);
        binding.nextPageIv.setOnClickListener(mOnClickListener);
        binding.shareTv.setOnClickListener(mOnClickListener);
        binding.emailTv.setOnClickListener(mOnClickListener);
        binding.mobileTv.setOnClickListener(mOnClickListener);
        // Registered here and unregistered in onDestroy so the callback does not outlive the
        // screen.
        binding.detailPageVp.registerOnPageChangeCallback(mOnPageChangeCallback);

        // The single worker thread runs the download, and the main-looper handler carries its
        // result back to the views.
        mExecutorService = Executors.newSingleThreadExecutor();
        mHandler = new Handler(Looper.getMainLooper());
        if (!TextUtils.isEmpty(mPdfUrl)) {
            mExecutorService.execute(() -> {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mPdfUrl);
                    connection = (HttpURLConnection) url.openConnection();

                    // The streams and the connection are closed on every path, an error too.
                    try (InputStream inputStream = new BufferedInputStream(connection.getInputStream())) {
                        File cacheDir = getCacheDir();
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        File pdfFile = new File(cacheDir, "AiWriter_" + mOrderId + ".pdf");
                        if (!pdfFile.exists()) {
                            pdfFile.createNewFile();
                        }
                        // Assigned on the worker thread and read later on the main thread by the
                        // click handlers and onDestroy.
                        mPdfPath = pdfFile.getPath();
                        try (OutputStream outputStream = new FileOutputStream(pdfFile)) {
                            // The buffer is 10 KB. read returns -1 at end of stream, which ends
                            // the loop.
                            byte[] bytes = new byte[1024 * 10];
                            int length = inputStream.read(bytes);
                            while (length > 0) {
                                outputStream.write(bytes, 0, length);
                                length = inputStream.read(bytes);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed download, or an error status from the server, is shown as a network
                    // error, unless the screen is gone by then.
                    mHandler.post(() -> {
                        if (!shouldCancelAsyncWorker()) {
                            ToastManager.showToast(this, R.string.net_error);
                        }
                    });
                    // Returning here skips the render post, so the PDF views are never filled for
                    // this download.
                    return;
                } finally {
                    // Runs on both the success and the failure path, the early return included.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Runs on the main looper because it updates adapters and views. It is queued only
                // after the copy loop finishes, so mPdfPath points to a complete file. A screen
                // left while the download ran touches nothing.
                mHandler.post(() -> {
                    if (shouldCancelAsyncWorker()) {
                        return;
                    }
                    // Rendering runs here on the main thread, before either adapter gets data.
                    mBitmaps = getPdfBitmaps(mPdfPath);
                    mPdfPagerAdapter.setData(mBitmaps);
                    mPreviewAdapter.setData(mBitmaps);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.pdfGroup.setVisibility(View.VISIBLE);
                    showPrintPdfTipsDialog();
                });

            });
        }
    }

    /**
     * Shows the tips dialog only on the first successful load. The flag is cleared right after
     * showing, so later visits skip it.
     */
    private void showPrintPdfTipsDialog() {
        if (PreferManager.isFirstPrintPdf()) {
            CommonTipsDialogFragment fragment = CommonTipsDialogFragment.newInstance(getString(R.string.kind_tips),
                    getString(R.string.print_pdf_tips_dialog_desc));
            fragment.show(getSupportFragmentManager(), "TipsDialog");
            PreferManager.setFirstPrintPdf(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a running download finish. Its posts are removed
        // from the handler just below, and shouldCancelAsyncWorker guards any that still run.
        if (null != mExecutorService) {
            mExecutorService.shutdown();
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        binding.detailPageVp.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        // The same bitmaps back both adapters, so they are recycled once here.
        if (null != mBitmaps) {
            for (Bitmap bitmap : mBitmaps) {
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

        // Only the cache copy is deleted. A copy saved to Downloads stays.
        if (!TextUtils.isEmpty(mPdfPath)) {
            File file = new File(mPdfPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Dispatches on the clicked view's id.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        if (id == R.id.print_tv) {
            // The print job is titled with the writing_guide string and requests colour output.
            // PrintPdfAdapter is handed the cached path.
            PrintManager printManager = (PrintManager) mBaseContext.getSystemService(Context.PRINT_SERVICE);
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
            printManager.print(getString(R.string.writing_guide), new PrintPdfAdapter(mPdfPath), builder.build());
        } else if (id == R.id.previous_page_iv) {
            // ViewPager2 clamps the requested item to the adapter's range, so previous on the
            // first page and next on the last page stay where they are.
            binding.detailPageVp.setCurrentItem(binding.detailPageVp.getCurrentItem() - 1, true);
        } else if (id == R.id.next_page_iv) {
            binding.detailPageVp.setCurrentItem(binding.detailPageVp.getCurrentItem() + 1, true);
        } else if (id == R.id.share_tv) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // FileProvider only returns a URI if this authority matches a provider declared for
            // the app.
            Uri uri = FileProvider.getUriForFile(this, "com.telvorix.aiwriter.fileprovider", new File(mPdfPath));

            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content URI without storage access.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } else if (id == R.id.email_tv) {
            SendToEmailDialogFragment dialogFragment = SendToEmailDialogFragment.newInstance(mOrderId);
            dialogFragment.show(getSupportFragmentManager(), "email_dialog");
        } else if (id == R.id.mobile_tv) {
            // Copies the cached file into the public Downloads folder under the same name.
            // FileOutputStream truncates an existing file, so a repeat save overwrites it.
            try (InputStream inputStream = new FileInputStream(mPdfPath)) {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                File pdfFile = new File(downloadDir, "AiWriter_" + mOrderId + ".pdf");
                if (!pdfFile.exists()) {
                    pdfFile.createNewFile();
                }
                try (OutputStream outputStream = new FileOutputStream(pdfFile)) {
                    byte[] bytes = new byte[1024 * 10];
                    int length = inputStream.read(bytes);
                    while (length > 0) {
                        outputStream.write(bytes, 0, length);
                        length = inputStream.read(bytes);
                    }
                }
            } catch (IOException e) {
                // Downloads that can't be made or written to (scoped storage, no permission) fail
                // the save, which is said instead of its success.
                ToastManager.showToast(this, R.string.pdf_save_failed);
                return;
            }
            // Reached only when the copy completed without an IOException.
            ToastManager.showToast(this, R.string.pdf_save_success);
        }
    };

    /**
     * For position 0 of a five-page document, the label gets 1 and 5. The matching thumbnail is
     * highlighted and scrolled to the centre of the strip.
     */
    private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback
            = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            binding.pageTv.setText(getString(R.string.integer_slash_integer_format, (position + 1), mPdfPagerAdapter.getItemCount()));
            mPreviewAdapter.setSelectedPosition(position);
            ViewUtils.scrollToPositionWithHorizontalCenter(binding.previewPageRv, position, true);
        }
    };

    /**
     * Supplies one fragment per rendered page to the pager.
     */
    private class PdfPagerAdapter extends FragmentStateAdapter {

        private List<Bitmap> mBitmaps;

        public void setData(List<Bitmap> bitmaps) {
            mBitmaps = bitmaps;
            // Replaces the whole list, so the pager rebuilds its pages from the new bitmaps.
            notifyDataSetChanged();
        }

        public PdfPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Reached only after setData, since getItemCount reports zero while the list is null.
            return WritingGuideResultFragment.newInstance(mBitmaps.get(position));
        }

        @Override
        public int getItemCount() {
            return null == mBitmaps ? 0 : mBitmaps.size();
        }
    }

    /**
     * Thumbnail strip that marks the page currently shown in the pager.
     */
    private class PreviewPageRecyclerAdapter extends RecyclerView.Adapter<PreviewPageViewHolder> {

        private List<Bitmap> mBitmaps;
        /**
         * Defaults to 0, so the first thumbnail is highlighted before any page change.
         */
        private int mSelectedPosition;

        public void setData(List<Bitmap> bitmaps) {
            mBitmaps = bitmaps;
            notifyDataSetChanged();
        }

        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            // Rebinds every item so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PreviewPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PreviewPageViewHolder(
                    ItemViewWritingGuideResultPreviewPageRecyclerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewPageViewHolder holder, int position) {
            holder.binding.photoIv.setImageBitmap(mBitmaps.get(position));
            // The fgView overlay is shown only on the selected thumbnail.
            holder.binding.fgView.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
            // Moving the pager fires onPageSelected, which in turn calls setSelectedPosition here.
            holder.itemView.setOnClickListener(v -> binding.detailPageVp.setCurrentItem(position, true));
        }

        @Override
        public int getItemCount() {
            return mBitmaps == null ? 0 : mBitmaps.size();
        }

    }

    /**
     * Holds the item binding that onBindViewHolder reaches through holder.binding.
     */
    private class PreviewPageViewHolder extends BaseViewHolder<ItemViewWritingGuideResultPreviewPageRecyclerBinding> {

        public PreviewPageViewHolder(ItemViewWritingGuideResultPreviewPageRecyclerBinding binding) {
            super(binding);
        }
    }


    /**
     * Opens the file read-only and renders every page into an ARGB_8888 bitmap that is as wide as
     * the screen, with its height scaled by the page's aspect ratio. I/O errors are rethrown
     * unchecked.
     */
    public List<Bitmap> getPdfBitmaps(String pathName) {
        File file = new File(pathName);
        List<Bitmap> bitmaps = new ArrayList<>();

        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(descriptor);
            int pageCount = renderer.getPageCount();

            // Pages are rendered at screen width, keeping their aspect ratio
            int width = CommonUtils.getScreenDisplayMetrics(this)[0];
            for (int i = 0; i < pageCount; i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                PdfRenderer.Page page = renderer.openPage(i);
                // For a 1080-pixel screen and a 612×792 page, 792 × 1080 / 612 ≈ 1397.6, which the
                // cast below truncates to 1397.
                float height = (float) (page.getHeight() * width) / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_8888);
                // With no clip and no transform, the whole page is scaled to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmaps.add(bitmap);
                page.close();
            }
            // Closing the renderer closes the file descriptor it was given too.
            renderer.close();
        } catch (IOException e) {
            // Wraps the checked exception, so callers receive an unchecked one instead of an empty
            // list.
            throw new RuntimeException(e);
        }
        return bitmaps;
    }

}
