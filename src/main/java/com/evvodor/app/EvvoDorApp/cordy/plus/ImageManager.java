/*
 * Requests runtime permissions, then opens the EasyPhotos camera or album with request code
 * IMAGE_RESULT, and later receives the result intent through getImageData. Each returned photo is
 * read, scaled to fit within 1024 pixels, compressed to JPEG at quality 80, Base64-encoded and
 * sent through ExternalInterfaceFunction.call. A single photo goes out as imageData; several
 * photos go out as multiImageData events framed by multiImageDataStart and multiImageDataEnd.
 * createQRCode encodes a square QR bitmap the same way and sends it as qrCodeData.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.evvodor.app.EvvoDorApp.tools.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageManager {

    /**
     * Request code passed to every start() call, so the activity result for camera and album picks
     * can be recognised.
     */
    public static final int IMAGE_RESULT = 1024;
    /**
     * Holds the latest result intent between getImageData and dealResultPhoto, and is replaced on
     * each call.
     */
    private static Intent dataIntent;

    public static void takePhoto() {
        AndPermission.with(Global.activity)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(data -> EasyPhotos.createCamera(Global.activity, false)
                        .setFileProviderAuthority(Global.APP_AUTHORITIES)
                        .start(IMAGE_RESULT))
                .onDenied(data -> Toast.makeText(Global.activity, "请允许应用申请的权限，没有权限无法拍照哦", Toast.LENGTH_LONG).show())
                .start();
    }

    public static void selectImage() {
        AndPermission.with(Global.activity)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(data -> EasyPhotos.createAlbum(Global.activity, false, false, GlideEngine.getInstance())
                        .setFileProviderAuthority(Global.APP_AUTHORITIES)
                        .start(IMAGE_RESULT))
                .onDenied(data -> Toast.makeText(Global.activity, "请允许应用申请的权限，没有权限无法选图哦", Toast.LENGTH_LONG).show())
                .start();
    }

    /**
     * count caps how many photos the album lets the user pick.
     */
    public static void selectMutiImage(int count) {
        AndPermission.with(Global.activity)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(data -> EasyPhotos.createAlbum(Global.activity, false, false, GlideEngine.getInstance())
                        .setFileProviderAuthority(Global.APP_AUTHORITIES)
                        .setCount(count)
                        .start(IMAGE_RESULT))
                .onDenied(data -> Toast.makeText(Global.activity, "请允许应用申请的权限，没有权限无法选图哦", Toast.LENGTH_LONG).show())
                .start();
    }

    public static void getImageData(Intent intent) {

        dataIntent = intent;
        dealResultPhoto();

    }

    /**
     * Upper bound for the longer side of each decoded photo.
     */
    private static int limit_width = 1024, limit_height = 1024;

    private static void dealResultPhoto() {
        // Precondition: the intent carries this EasyPhotos result extra; a null list would make
        // size() throw.
        ArrayList<Photo> resultPhotos = dataIntent.getParcelableArrayListExtra("keyOfEasyPhotosResult");

        // One photo gives a plain imageData event and no framing events, and an empty list sends
        // nothing at all.
        Boolean multi = resultPhotos.size() > 1;
        if (multi)
            ExternalInterfaceFunction.call("multiImageDataStart");

        for (int i = 0; i < resultPhotos.size(); i++) {
            Photo photo = resultPhotos.get(i);
            Log.w("[image]", photo.toString());

            try {
                // A photo that fails to read or decode is logged and skipped; the loop goes on and
                // the end event still fires.
                Bitmap bitmap = getBitmapFormUri(Global.activity, photo.uri);
                String base64 = getImageBase64Data(bitmap);

                ExternalInterfaceFunction.call(multi ? "multiImageData" : "imageData", base64);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (multi)
            ExternalInterfaceFunction.call("multiImageDataEnd");
    }


    /**
     * 根据Uri读取图片，超出最大宽高时按比例缩小
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmapFactory = BitmapFactory.decodeStream(input);
        input.close();
        int x = bitmapFactory.getWidth();
        int y = bitmapFactory.getHeight();

        // Scales by the longer side, with integer division. A 4000x3000 photo gives y =
        // 3000*1024/4000 = 768 and x = 1024, while 3000x4000 gives 768x1024. A square falls into
        // the first branch because x >= y, and photos within 1024 are returned unchanged.
        // OPTIONS_RECYCLE_INPUT frees the full-size bitmap after the thumbnail is made.
        if (x >= y && x > limit_width) {
            y = y * limit_width / x;
            x = limit_width;
            return ThumbnailUtils.extractThumbnail(bitmapFactory, x, y, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else if (y > x && y > limit_height) {
            x = x * limit_height / y;
            y = limit_height;
            return ThumbnailUtils.extractThumbnail(bitmapFactory, x, y, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmapFactory;
    }

    private static String getImageBase64Data(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] byteArray = baos.toByteArray();
        // NO_WRAP yields one line with no newlines inserted.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);

    }

    /**
     * Returns the JPEG bytes at quality 80. With needRecycle set, the bitmap is recycled after
     * compressing, so the caller must not draw it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void createQRCode(String content, int w) {

        // w is used for both dimensions, so the QR bitmap is w by w pixels.
        Bitmap bitqr = CodeCreator.createQRCode(content, w, w, null);
        String base64 = getImageBase64Data(bitqr);
        ExternalInterfaceFunction.call("qrCodeData", base64);
    }

}
