/*
 * Image and file helpers: a SharedPreferences entry remembers an image path, and getRealPath turns
 * a content URI into a file path. Several methods decode a file and shrink it either to 320 pixels
 * wide or to about 100 KB. saveImgCompress writes the 320-wide version as JPEG to a fixed
 * compressImg.png in the app files directory, which delOldFile removes. copyFile copies an asset
 * and its .des companion into the external files directory.
 */
package com.lanmetor.and.tcr;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImgUploadUtils {
    //保存SharedPreferences文件名
    public static final String SP_NAME = "tcr_ch_data";
    //sp中保存图片路径的键
    public static final String SAVE_IMG_PATH = "save_img_path";
    /**
     * Fixed name, so each saveImgCompress call overwrites the previous output; the content is JPEG
     * despite the png extension.
     */
    private static final String compressImg = "/compressImg.png";

    public ImgUploadUtils() {

    }

    /**
     * @param context Context
     * @return 返回sp中的上次文件的路径
     */
    public static String getSrcPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // Returns an empty string when no path was saved.
        return sp.getString(SAVE_IMG_PATH, "");
    }

    /**
     * @param context Context
     * @return 字符串 存储当前文件的路径
     */
    public static String setSrcPath(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SAVE_IMG_PATH, path);
        editor.apply();
        // apply writes to disk in the background but updates the in-memory values at once, so this
        // read already returns the new path.
        return sp.getString(SAVE_IMG_PATH, "");
    }

    public static String getRealPath(Context context, String path) {
        // path is expected as a content URI string; the first row's DATA column gives the file
        // path, and null comes back when the query fails, has no rows or throws.
        Uri uri = Uri.parse(path);
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param pathAndName 本地文件路径
     */
    public static Bitmap compressBitmap(String pathAndName) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathAndName);
        if (bitmap == null) {
            return null;
        }
        // Floats keep the aspect ratio: a 1280x960 image gives scale 0.25 on both axes and a
        // 320x240 result, while images narrower than 320 are enlarged.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // 缩放到宽度320，保持宽高比
        float setW = 320f, setH = 320f * height / width;
        float scaleX = setW / width, scaleY = setH / height;
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 原图上压缩文件大小
     *
     * @param path 图片文件地址
     */
    public static Bitmap compressedImg(String path) {

        Bitmap bm = null;
        try (FileInputStream fis = new FileInputStream(path)) {
            bm = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bm == null) {
            return null;
        }
        //获得BitMap的数据流 也就是实际数据
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass at quality 100 sets the starting size; each later pass re-encodes from
        // the decoded bitmap, not from the previous JPEG.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //循环判断是否超过了100kb
        int quality = 90;
        //当图片大于100kb且质量不小于50%
        while (baos.toByteArray().length / 1024 > 100 && quality >= 50) {
            Log.d("unity", "compressedImg: " + baos.toByteArray().length / 1024);
            //重置baos即清空baos
            baos.reset();
            //按当前质量重新压缩
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        //压缩好后解码为Bitmap
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the JPEG bytes gives a bitmap of the original dimensions; only the quality loss
        // from compression remains.
        return BitmapFactory.decodeStream(bais);
    }

    /**
     * 压缩图片
     *
     * @param pathAndName 图片完整加地址名
     */
    public static Bitmap compressImgThumbnail(String pathAndName) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathAndName);
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // 按目标宽度维持比例计算新高度
        int resultWidth = 320;
        // Integer math, e.g. 1280x960 gives 960*320/1280 = 240; extractThumbnail then scales and
        // center-crops to 320x240.
        int resultHeight = height * resultWidth / width;
        return ThumbnailUtils.extractThumbnail(bitmap, resultWidth, resultHeight);
    }

    public static void delOldFile(Context context) {
        try {
            String compressedFile = context.getFilesDir() + compressImg;
            // Logs whether the delete succeeded; a missing file just logs false.
            Log.d("unity", "delOldFile: " + (new File(compressedFile)).delete());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String saveImgCompress(Context context, String pathAndName) {
        String cacheDir = context.getFilesDir().toString();

        File imgCompress = new File(cacheDir + compressImg);
        // If the source cannot be decoded, compressBitmap returns null and the compress call
        // throws; the catch then deletes the partial file and returns the string exception instead
        // of a path.
        try (FileOutputStream fos = new FileOutputStream(imgCompress)) {
            // 第二个参数为图片质量(0-100)
            compressBitmap(pathAndName).compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return context.getFilesDir() + compressImg;
        } catch (Exception e) {
            e.printStackTrace();
            imgCompress.delete();
            return "exception";
        }
    }

    public static void copyFile(Context context, String fileName) {
        Log.d("unity", "run: start" + fileName);
        try {

            // 获取assets资源下文件的输入流
            InputStream is;
            // The target is overwritten on each call, and the .des file is copied the same way
            // right after the main file.
            File des = new File(context.getExternalFilesDir(null), fileName);
            // Files.copy is only used above API 26; at 26 and below the copy is done by hand with
            // an 8 KB buffer.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                is = context.getResources().getAssets().open(fileName);
                OutputStream os = new FileOutputStream(des);
                BufferedInputStream bis = new BufferedInputStream(is);
                BufferedOutputStream bos = new BufferedOutputStream(os);
                byte[] buf = new byte[8192];
                int len;
                while ((len = bis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                bis.close();
                bos.close();
                is.close();
                os.close();
                is = context.getResources().getAssets().open(fileName + ".des");
                des = new File(context.getExternalFilesDir(null), fileName + ".des");
                os = new FileOutputStream(des);
                bis = new BufferedInputStream(is);
                bos = new BufferedOutputStream(os);
                buf = new byte[8192];
                while ((len = bis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                bis.close();
                bos.close();
                is.close();
                os.close();
            } else {
                is = context.getResources().getAssets().open(fileName);
                Files.copy(is, des.toPath(), StandardCopyOption.REPLACE_EXISTING);
                is.close();
                is = context.getResources().getAssets().open(fileName + ".des");
                des = new File(context.getExternalFilesDir(null), fileName + ".des");
                Files.copy(is, des.toPath(), StandardCopyOption.REPLACE_EXISTING);
                is.close();
            }
            Log.d("unity", "run: end");
        } catch (Exception e) {
            Log.d("unity", "run: err");
            e.printStackTrace();
        }
    }

}
