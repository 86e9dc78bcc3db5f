/*
 * Checks ImgUploadUtils under Robolectric. It stores and reads back a source path, resolves a
 * content URI to a file path through a registered provider, scales images to 320 pixels wide,
 * saves and deletes a compressed copy, and copies an asset with its description file. Test images
 * come from image(), which draws the same noisy bitmap on every run into the app's cache
 * directory. MediaProvider answers the URI lookups.
 */
package com.lanmetor.and.tcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

/**
 * Native graphics mode lets Bitmap draw, compress and decode real pixel data, so the files and
 * sizes checked here come from real encoding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgUploadUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a noisy PNG of the given size, which as a JPEG is far over 100 KB.
     */
    private String image(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A fixed seed makes every run draw the same pixels, so file sizes and results repeat.
        Random random = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Red rises across the width, blue rises down the height, and green gets random
                // noise from 0 to 63, which keeps the image hard to compress; alpha is always
                // opaque. For x = 640 of 1280, the red byte is 640 * 255 / 1280 = 127.
                bitmap.setPixel(x, y, 0xff000000 | (x * 255 / width) << 16 | random.nextInt(64) << 8 | y * 255 / height);
            }
        }
        // The file is named by its size, so images of different sizes sit side by side, while a
        // repeated size overwrites the earlier file.
        File file = new File(app.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Answers every query with one row whose DATA column is the path in the URI.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        /**
         * Only query carries data; the other operations answer nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void storesAndResolvesImagePaths() {
        // setSrcPath returns the path it stores, and getSrcPath reads the same value back through
        // the application context.
        assertEquals("/sdcard/a.png", ImgUploadUtils.setSrcPath(app, "/sdcard/a.png"));
        assertEquals("/sdcard/a.png", ImgUploadUtils.getSrcPath(app));

        // Registers MediaProvider under the authority media.test, so the first URI resolves to its
        // path. The authority nobody has no provider and must give null.
        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        assertEquals("/images/7.jpg", ImgUploadUtils.getRealPath(app, "content://media.test/images/7.jpg"));
        assertNull(ImgUploadUtils.getRealPath(app, "content://nobody/images/7.jpg"));
    }

    @Test
    public void scalesAndCompressesToThreeHundredTwentyWide() throws Exception {
        String landscape = image(1280, 720);
        Bitmap scaled = ImgUploadUtils.compressBitmap(landscape);
        // Scaling 1280 by 720 to 320 wide keeps the aspect ratio: 720 * 320 / 1280 = 180.
        assertEquals(320, scaled.getWidth());
        assertEquals(180, scaled.getHeight());

        Bitmap thumbnail = ImgUploadUtils.compressImgThumbnail(image(1080, 1920));
        assertEquals(320, thumbnail.getWidth());
        // 1920 * 320 / 1080 is about 568.9, and the expected 568 shows that the height is
        // truncated, not rounded.
        assertEquals(568, thumbnail.getHeight());
        assertNull(ImgUploadUtils.compressImgThumbnail("/no/such.png"));

        // compressedImg keeps the full 1280 width, unlike the two methods above, and it also gives
        // null for a missing file.
        Bitmap compressed = ImgUploadUtils.compressedImg(landscape);
        assertEquals(1280, compressed.getWidth());
        assertNull(ImgUploadUtils.compressedImg("/no/such.png"));
    }

    @Test
    public void savesCompressedImageAndDeletesIt() throws Exception {
        String saved = ImgUploadUtils.saveImgCompress(app, image(1280, 720));
        // The copy always lands at compressImg.png in the files directory, so each save replaces
        // the last one. A missing source gives the string exception rather than null.
        assertEquals(new File(app.getFilesDir(), "compressImg.png").getPath(), saved);
        assertTrue(new File(saved).length() > 0);
        assertEquals("exception", ImgUploadUtils.saveImgCompress(app, "/no/such.png"));

        // delOldFile removes the saved copy from the files directory.
        ImgUploadUtils.delOldFile(app);
        assertFalse(new File(saved).exists());
    }

    @Test
    public void copiesAssetAndItsDescription() throws Exception {
        // copyFile writes both the named asset and a companion file with the .des suffix into the
        // external files directory.
        ImgUploadUtils.copyFile(app, "game.dat");
        File copied = new File(app.getExternalFilesDir(null), "game.dat");
        assertEquals("game data\n", new String(Files.readAllBytes(copied.toPath()), "UTF-8"));
        assertEquals("game data description\n",
                new String(Files.readAllBytes(new File(copied.getPath() + ".des").toPath()), "UTF-8"));
    }
}
