/*
 * A dialog offering two image sources. The camera row inserts an empty MediaStore image entry,
 * keeps its Uri in RxPhotoTool.imageUriFromCamera and asks the camera app to write the photo
 * there. The album row opens the gallery picker. Both requests are started from the given
 * Fragment, so results come back to that Fragment under request codes 5001 and 5002. Any click,
 * cancel included, then closes the dialog.
 */
package com.alnolio.xm.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alnolio.xm.R;

/**
 * 选择头像：拍照(5001) 或 相册(5002)，结果回到发起的 Fragment
 */
public class RxDialogChooseImage extends Dialog implements View.OnClickListener {
    /**
     * Starting the requests from this Fragment routes their results to the Fragment rather than to
     * its activity.
     */
    private final Fragment mFragment;

    public enum LayoutType {
        TITLE
    }

    public RxDialogChooseImage(Fragment fragment, LayoutType layoutType) {
        // The dialog's context is the fragment's activity, so the fragment must be attached when
        // this is built.
        super(fragment.getActivity());
        mFragment = fragment;
        setContentView(R.layout.dialog_choose_image);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_file).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                RxPhotoTool.imageUriFromCamera = getContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, RxPhotoTool.imageUriFromCamera);
                mFragment.startActivityForResult(camera, 5001);
                break;
            case R.id.tv_file:
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mFragment.startActivityForResult(album, 5002);
                break;
        }
        cancel();
    }
}
