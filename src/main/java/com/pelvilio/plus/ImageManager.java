/*
 * Gets images for the script. takePhoto, selectImage and selectMutiImage ask for runtime
 * permissions and then open the camera or album with request code IMAGE_RESULT. getImageData takes
 * the Intent that holds the chosen photo list, decodes each photo, shrinks it to fit within 1024
 * pixels, encodes it as JPEG Base64 and sends it back through ExternalInterfaceFunction.call.
 * createQRCode follows the same encode-and-send path for a generated code image.
 */
package com.pelvilio.plus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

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
     * Request code shared by the camera and both album flows, so a result for this code does not
     * tell you which flow produced it.
     */
    public static final int IMAGE_RESULT = 1024;
    private static Intent dataIntent;
    /**
     * Longest-side caps used by getBitmapFormUri when downscaling.
     */
    private static int limit_height = 1024;
    private static int limit_width = 1024;

    public static void takePhoto() {
        AndPermission.with(Global.activity)
                .runtime()
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {

                    EasyPhotos.createCamera(Global.activity)
                            .setFileProviderAuthority("com.evvodor.app.EvvoDorApp.fileprovider")
                            .start(IMAGE_RESULT);

                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                    Toast.makeText(Global.activity, "请允许应用申请的权限，没有权限无法拍照哦", Toast.LENGTH_LONG).show();
                })
                .start();
    }

    public static void selectImage() {

        AndPermission.with(Global.activity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    //打开相册选择图片
                    EasyPhotos.createAlbum(Global.activity, false, GlideEngine.getInstance()).start(IMAGE_RESULT);
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                    Toast.makeText(Global.activity, "请允许应用申请的权限，没有权限无法选图哦", Toast.LENGTH_LONG).show();
                })
                .start();
    }

    public static void selectMutiImage(int count) {

        AndPermission.with(Global.activity)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    //打开相册选择图片
                    EasyPhotos.createAlbum(Global.activity, false, GlideEngine.getInstance()).setCount(count).start(IMAGE_RESULT);
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                    Toast.makeText(Global.activity, "请允许应用申请的权限，没有权限无法选图哦", Toast.LENGTH_LONG).show();
                })
                .start();
    }

    public static void getImageData(Intent data) {
        dataIntent = data;
        dealResultPhoto();
    }

    private static void dealResultPhoto() {
        // Reads the photo list the picker stores under "keyOfEasyPhotosResult"; with an empty
        // list, multi is false and nothing at all is sent.
        ArrayList<Photo> resultPhotos = dataIntent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        Boolean multi = resultPhotos.size() > 1;

        // With more than one photo, the images are sent between multiImageDataStart and
        // multiImageDataEnd markers so the script can collect them as one group; a single photo
        // goes as imageData with no markers.
        if (multi) {
            ExternalInterfaceFunction.call("multiImageDataStart");
        }

        for (int i = 0; i < resultPhotos.size(); i++) {
            Photo photo = resultPhotos.get(i);
            Log.w("[image]", photo.toString());

            try {
                Bitmap imageBitmap = getBitmapFormUri(Global.activity, photo.uri);
                String data = getImageBase64Data(imageBitmap);
                ExternalInterfaceFunction.call(multi ? "multiImageData" : "imageData", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (multi) {
            ExternalInterfaceFunction.call("multiImageDataEnd");
        }
    }

    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        int original_width = bitmap.getWidth();
        int original_height = bitmap.getHeight();
        int target_width = original_width;
        int target_height = original_height;

        // The longer side is capped at 1024 and the other side is scaled in proportion with
        // integer division: 4000x3000 becomes 1024x768, 3000x4000 becomes 768x1024, and 2000x2000
        // becomes 1024x1024.
        if (original_width >= original_height && original_width > limit_width) {
            //以宽度为主, 按比例缩放高度
            target_width = limit_width;
            target_height = original_height * limit_width / original_width;
        } else if (original_height > original_width && original_height > limit_height) {
            //以高度为主, 按比例缩放宽度
            target_height = limit_height;
            target_width = original_width * limit_height / original_height;
        }

        // Only resized images go through extractThumbnail, which recycles the original bitmap;
        // images already within the limits are returned untouched.
        if (target_width != original_width || target_height != original_height) {
            return ThumbnailUtils.extractThumbnail(
                    bitmap,
                    target_width,
                    target_height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * JPEG at quality 80, Base64 with NO_WRAP so the string has no line breaks when passed to the
     * script.
     */
    private static String getImageBase64Data(Bitmap bitmap) {
        //将Bitmap 压缩成字节数组输出流
        ByteArrayOutputStream byStream = new ByteArrayOutputStream();
        //利用Bitmap 对象的compress 方法将Bitmap 转换成字节数组输出流
        //参数1：图片格式
        //参数2：图片质量【0-100之间】
        //参数3：字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byStream);

        //将字节数组输出流转化成字节数组
        byte[] byteArray = byStream.toByteArray();

        //将字节数组转换成 Base64 编码
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);

    }

    /**
     * Compresses to JPEG at quality 80 and returns the bytes; recycling happens only after
     * compress, since the bitmap cannot be used once recycled.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void createQRCode(String code, int size) {
        // Draws a size by size square code for the text and sends it to the script as Base64 JPEG
        // under "qrCodeData", queued if the script is not ready yet.
        Bitmap bitmap = CodeCreator.createQRCode(code, size, size, null);
        String base64 = getImageBase64Data(bitmap);
        ExternalInterfaceFunction.call("qrCodeData", base64);
    }
}
