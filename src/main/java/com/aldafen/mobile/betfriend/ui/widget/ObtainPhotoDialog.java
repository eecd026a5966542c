/*
 * Lets the user get a square avatar from the camera or the photo album. A tapped choice starts the
 * matching activity through the fragment, so its result reaches the fragment. The caller then
 * passes the album's data Uri or cameraFileUri to startPhotoZoom. On the crop result it hands the
 * returned Intent to saveImage2Local, which writes the bitmap to a JPEG file. The dialog closes
 * after any button.
 */
package com.aldafen.mobile.betfriend.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.util.FileManagerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像获取对话框：拍照或从相册选择，然后裁剪。
 * Results arrive in the fragment's onActivityResult: 100 picked from the album (data.getData()),
 * 101 photo taken into cameraFileUri, 102 cropped image (read it with saveImage2Local).
 */
public class ObtainPhotoDialog extends Dialog implements View.OnClickListener {
    private static final int REQ_ALBUM = 100;
    private static final int REQ_CAMERA = 101;
    private static final int REQ_CROP = 102;
    // 拍照保存的文件名，调用方按此名在 FileManagerUtil.getPicPath 下找照片
    private static final String CAMERA_FILE_NAME = "camera_obtain_photo.jpg";

    /**
     * Set only when the camera button is tapped, and read by the caller when result 101 arrives.
     * It stays null if the camera was never chosen.
     */
    public Uri cameraFileUri;

    private final Activity mActivity;
    private final Fragment mFragment;

    public static ObtainPhotoDialog createObtainPhotoDialog(Activity activity, Fragment fragment) {
        return new ObtainPhotoDialog(activity, fragment);
    }

    private ObtainPhotoDialog(Activity activity, Fragment fragment) {
        super(activity);
        mActivity = activity;
        mFragment = fragment;
        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_obtain_photo);
        findViewById(R.id.obtain_photo_camera).setOnClickListener(this);
        findViewById(R.id.obtain_photo_album).setOnClickListener(this);
        findViewById(R.id.obtain_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.obtain_photo_camera:
                // The same file name is used every time, so each new photo replaces the previous
                // one.
                cameraFileUri = Uri.fromFile(new File(FileManagerUtil.getPicPath(mActivity), CAMERA_FILE_NAME));
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
                mFragment.startActivityForResult(cameraIntent, REQ_CAMERA);
                break;
            case R.id.obtain_photo_album:
                Intent albumIntent = new Intent(Intent.ACTION_PICK);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                mFragment.startActivityForResult(albumIntent, REQ_ALBUM);
                break;
        }
        // Runs for every button, so the cancel button, which has no case above, only closes the
        // dialog.
        dismiss();
    }

    /**
     * 裁剪图片(1:1)，结果以Bitmap放在返回Intent的"data"中
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY ask for a square selection, and outputX and outputY scale it to
        // 300x300 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        mFragment.startActivityForResult(intent, REQ_CROP);
    }

    /**
     * 保存裁剪后的图片，返回文件路径；没有图片或保存失败时返回null
     */
    public String saveImage2Local(Intent data) {
        Bundle extras = data.getExtras();
        if (extras == null) {
            return null;
        }
        Bitmap photo = extras.getParcelable("data");
        File file = FileManagerUtil.getOutputPicFile(mActivity);
        // A missing bitmap, or no output file from FileManagerUtil, ends the save with null before
        // any file is opened.
        if (photo == null || file == null) {
            return null;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes a JPEG at quality 100 into the open stream, which is flushed and closed
            // before the path is returned.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
