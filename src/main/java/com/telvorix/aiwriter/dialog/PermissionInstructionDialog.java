/*
 * Plain dialog pinned to the top of the screen that explains why camera or storage permission is
 * needed. The constructor sets the window to no title, full width and 24dp side padding. onCreate
 * then inflates the layout and fills the title and content from string resources chosen by the
 * permission type.
 */
package com.telvorix.aiwriter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.databinding.DialogPermissionInstructionBinding;
import com.telvorix.aiwriter.util.CommonUtils;

/**
 * 权限说明Dialog
 */
public class PermissionInstructionDialog extends Dialog {

    //相机
    public static final int PERMISSION_TYPE_CAMERA = 1;
    //读存储
    public static final int PERMISSION_TYPE_STORAGE = 2;

    private DialogPermissionInstructionBinding binding;
    private Context context;
    /**
     * One of the PERMISSION_TYPE constants. Any other value leaves the title and content texts
     * from the layout.
     */
    private int mPermissionType;

    public PermissionInstructionDialog(Context context, int permissionType) {
        super(context, R.style.Theme_Dialog_From_Top);
        this.context = context;
        this.mPermissionType = permissionType;
        // Runs in the constructor because requestFeature has to be called before setContentView,
        // which happens later in onCreate.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPermissionInstructionBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        switch (mPermissionType) {
            case PERMISSION_TYPE_CAMERA:
                binding.titleTv.setText(R.string.camera_permission_instruction_title);
                binding.contentTv.setText(R.string.camera_permission_instruction_content);

                break;
            case PERMISSION_TYPE_STORAGE:
                binding.titleTv.setText(R.string.storage_permission_instruction_title);
                binding.contentTv.setText(R.string.storage_permission_instruction_content);
                break;
        }
    }


    private void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Padding on the decor view keeps a 24dp gap on each side even though the width is
        // MATCH_PARENT.
        window.getDecorView().setPadding(CommonUtils.dip2px(24), 0, CommonUtils.dip2px(24), 0);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
    }
}
