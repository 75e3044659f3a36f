/*
 * Checks photo taking and picking, QR code creation and cache handling from the game call to what
 * comes back. Tests grant or withhold permissions, feed picker results into the activity as
 * ImageManager.IMAGE_RESULT, and decode what the app sends the game. Images arrive as Base64 JPEG
 * after the call name and a space. Native graphics mode makes bitmaps really encode and decode.
 */
package com.evvodor.app.EvvoDorApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.evvodor.app.EvvoDorApp.cordy.plus.ImageManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAndCacheTest extends GameTestBase {

    private static Bitmap decode(String call, String name) {
        // Each sent call reads "name data", and the part after the name and one space is Base64.
        assertTrue(call, call.startsWith(name + " "));
        byte[] jpeg = Base64.decode(call.substring(name.length() + 1), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the app must send JPEG even though the
        // picked files are PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private Photo photo(String name, int width, int height) throws Exception {
        return new Photo(Uri.fromFile(writeCacheImage(name, width, height)));
    }

    private void pickerAnswers(Photo... photos) {
        // The picker's result travels as a list of Photo objects under this extra key.
        Intent answer = new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", new ArrayList<>(Arrays.asList(photos)));
        shadowOf(activity).callOnActivityResult(ImageManager.IMAGE_RESULT, Activity.RESULT_OK, answer);
        idle();
    }

    @Test
    public void photoHandlersStartThePickerOnlyWithPermission() {
        game("takePhoto", "");
        // Without permission, each handler only shows a toast and starts nothing.
        assertEquals("请允许应用申请的权限，没有权限无法拍照哦", ShadowToast.getTextOfLatestToast());
        game("selectImage", "");
        assertEquals("请允许应用申请的权限，没有权限无法选图哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // Once both permissions are granted, the camera starts for IMAGE_RESULT and
        // selectMultiImage passes its count, 3, to the album.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        game("takePhoto", "");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ImageManager.IMAGE_RESULT, camera.requestCode);
        game("selectMultiImage", "3");
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(3, album.getIntExtra("easyPhotosCount", 0));
    }

    @Test
    public void onePickedPhotoReachesTheGameScaledToAtMost1024() throws Exception {
        game("scriptReady", "");
        // The longer side is cut to 1024 and the ratio is kept. 2000x1000 becomes 1024x512, and
        // 600x1500 becomes 409x1024 because 600*1024/1500 is 409.6, cut to 409. 300x200 is already
        // within the limit and stays as it is.
        pickerAnswers(photo("wide.png", 2000, 1000));
        pickerAnswers(photo("tall.png", 600, 1500));
        pickerAnswers(photo("small.png", 300, 200));
        List<String> sent = sent();
        Bitmap wide = decode(sent.get(0), "imageData");
        assertEquals(Arrays.asList(1024, 512), Arrays.asList(wide.getWidth(), wide.getHeight()));
        Bitmap tall = decode(sent.get(1), "imageData");
        assertEquals(Arrays.asList(409, 1024), Arrays.asList(tall.getWidth(), tall.getHeight()));
        Bitmap small = decode(sent.get(2), "imageData");
        assertEquals(Arrays.asList(300, 200), Arrays.asList(small.getWidth(), small.getHeight()));
    }

    @Test
    public void severalPickedPhotosAreFramedByStartAndEnd() throws Exception {
        game("scriptReady", "");
        // Two or more photos are framed by start and end calls with empty messages. Between them
        // comes one multiImageData call per photo, in picking order.
        pickerAnswers(photo("a.png", 10, 10), photo("b.png", 20, 10));
        List<String> sent = sent();
        assertEquals(4, sent.size());
        assertEquals("multiImageDataStart ", sent.get(0));
        assertEquals(10, decode(sent.get(1), "multiImageData").getWidth());
        assertEquals(20, decode(sent.get(2), "multiImageData").getWidth());
        assertEquals("multiImageDataEnd ", sent.get(3));
    }

    @Test
    public void createQRCodeSendsACodeThatDecodesBackToTheText() throws Exception {
        game("scriptReady", "");
        game("createQRCode", "{\"code\":\"https://a.b/c\"}");
        // Without a size, the call is reported as a JSON Error and nothing reaches the game.
        assertEquals(Collections.emptyList(), sent());
        assertEquals(Collections.singletonList("reportError [JSON Error] createQRCode JSON Error:{\"code\":\"https://a.b/c\"}"), logs(MobclickAgent.TAG));

        game("createQRCode", "{\"code\":\"https://a.b/c\",\"size\":300}");
        Bitmap code = decode(sent().get(0), "qrCodeData");
        assertEquals(300, code.getWidth());
        assertEquals(300, code.getHeight());
        int[] pixels = new int[300 * 300];
        code.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // The pixels are read back with ZXing, which proves the image holds the text.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("https://a.b/c", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void cacheFilesAreCountedDeletedAndCleaned() throws Exception {
        game("scriptReady", "");
        File cache = activity.getCacheDir();
        new File(cache, "dir").mkdirs();
        Files.write(new File(cache, "dir/a.bin").toPath(), new byte[100]);
        Files.write(new File(cache, "b.bin").toPath(), new byte[20]);

        // dir/a.bin (100 bytes) and b.bin (20 bytes) count as 120. Deleting b.bin leaves 100, and
        // deleting a missing file changes nothing and sends nothing. Cleaning leaves 0 and an
        // empty cache directory.
        game("countCacheSize", "");
        game("deleteCacheFile", "b.bin");
        game("deleteCacheFile", "missing.bin");
        game("countCacheSize", "");
        game("cleanCache", "");
        assertEquals(Arrays.asList("countCacheSize 120", "countCacheSize 100", "countCacheSize 0"), sent());
        assertEquals(0, cache.listFiles().length);
    }
}
