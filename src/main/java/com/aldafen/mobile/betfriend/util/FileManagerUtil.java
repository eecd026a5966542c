/*
 * Finds app-specific external folders for pictures and downloads, creating them when missing, and
 * returns them as Files or Uris. getOutputPicFile makes a timestamped JPEG name inside the
 * pictures folder. saveLongPic draws a LinearLayout into one bitmap and passes it to
 * saveBmp2Gallery. That method writes the bitmap as a JPEG under DCIM/Camera, inserts it into
 * MediaStore, broadcasts a media scan request and shows a toast. shotListView builds one tall
 * bitmap of every RecyclerView adapter item by creating, binding, measuring and laying out each
 * holder off screen.
 */
package com.aldafen.mobile.betfriend.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主要用于管理APP文件路径
 */
public class FileManagerUtil {
    private static final String TAG = "FileManagerUtil";

    public static Uri getOutputPicFileUri(Context context) {
        // getOutputPicFile returns null when the folder cannot be created. Callers that want a
        // File must check for null.
        return Uri.fromFile(getOutputPicFile(context));
    }

    public static File getOutputPicFile(Context context) {
        File mediaStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs is tried only when the folder is missing. If it cannot be created, null is
        // returned instead of a path.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(TAG, "failed to create directory");
            return null;
        }

        // The timestamp only goes down to seconds, so two calls within the same second give the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "PIC_" + timeStamp + ".jpg");
    }

    public static Uri getDownloadPathUri(Context context) {
        return Uri.fromFile(getDownloadPath(context));
    }

    public static File getDownloadPath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Same create-if-missing rule as the pictures folder, but this returns the Downloads
        // folder itself.
        if (!externalFilesDir.exists() && !externalFilesDir.mkdirs()) {
            Log.d(TAG, "failed to create directory");
            return null;
        }
        return externalFilesDir;
    }

    public static Uri getPicPathUri(Context context) {
        return Uri.fromFile(getPicPath(context));
    }

    public static File getPicPath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!externalFilesDir.exists() && !externalFilesDir.mkdirs()) {
            Log.d(TAG, "failed to create directory");
            return null;
        }
        return externalFilesDir;
    }

    /**
     * 将LinearLayout绘制成图片并保存到图库
     *
     * @param a        activity
     * @param taskList LinearLayout
     */
    public static void saveLongPic(Activity a, LinearLayout taskList) {
        // The height is the sum of the children's heights only, so the layout must already be laid
        // out. At least one child must be taller than zero, because Bitmap.createBitmap rejects a
        // zero height.
        int h = 0;
        // 获取布局实际高度
        for (int i = 0; i < taskList.getChildCount(); i++) {
            h += taskList.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(taskList.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Draws the layout at its current size. Anything beyond the bitmap's bounds is clipped.
        taskList.draw(canvas);
        // The file name is always "bethome", so each save replaces the previous file with that
        // name.
        saveBmp2Gallery(a, bitmap, "bethome");
    }

    /**
     * 保存图片到图库
     *
     * @param a       activity
     * @param bmp     要保存的图片
     * @param picName 文件名（不含扩展名）
     */
    public static void saveBmp2Gallery(Activity a, Bitmap bmp, String picName) {
        String fileName = null;
        //系统相册目录
        String galleryPath= Environment.getExternalStorageDirectory()
                +File.separator+Environment.DIRECTORY_DCIM
                +File.separator+"Camera"+File.separator;
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;
        try {
            // 以picName为名称的目标文件对象
            file = new File(galleryPath, picName + ".jpg");

            // 获得文件路径
            fileName = file.toString();
            // 获得输出流，已有内容会被覆盖
            outStream = new FileOutputStream(fileName);
            if (null != outStream) {
                // Writes the bitmap as JPEG at quality 90, replacing any existing file with the
                // same name.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Inserts the bitmap into MediaStore separately from the file written above, using the
        // full file path as the title. This runs even when the write threw, because the exception
        // is caught earlier.
        MediaStore.Images.Media.insertImage(a.getContentResolver(), bmp, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        // The scan broadcast points at the file path so the media scanner picks up the file
        // written above.
        intent.setData(uri);
        a.sendBroadcast(intent);
        BetToaster.showMsg(a,"保存相册成功");
    }

    public static Bitmap shotListView(RecyclerView lv) {
        // Goes through every adapter item, not just the visible ones. Every item is kept as its
        // own bitmap until they are combined, so memory use grows with the item count.
        final int adapterCount = lv.getAdapter().getItemCount();
        List<Bitmap> bmps = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapterCount; i++) {
            // Each position gets a new holder of its own view type, so the list's recycled item
            // views are never changed.
            RecyclerView.ViewHolder holder = lv.getAdapter().createViewHolder(lv, lv.getAdapter().getItemViewType(i));
            lv.getAdapter().bindViewHolder(holder, i);
            View childView = holder.itemView;
            //利用View#measure方法设置item的宽高
            childView.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //必须调用layout方法，否则获取到的height为0
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            // Copies the drawing cache so that each item bitmap lasts until it is drawn into the
            // combined image.
            bmps.add(Bitmap.createBitmap(childView.getDrawingCache()));
            height += childView.getMeasuredHeight();

        }

        //绘制到指定尺寸的bitmap上面去
        Bitmap shotBmp = Bitmap.createBitmap(lv.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shotBmp);
        Paint pt = new Paint();
        int top = 0;
        for (int i = 0; i < bmps.size(); i++) {
            Bitmap childBmp = bmps.get(i);
            // Each item is drawn directly below the previous one and then recycled. After the loop
            // the list holds only recycled bitmaps, and the caller owns the result.
            canvas.drawBitmap(childBmp, 0, top, pt);
            top += childBmp.getHeight();
            childBmp.recycle();
        }
        return shotBmp;
    }
}
