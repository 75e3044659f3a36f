// Stand-in for the EasyPhotos picker (not served). The builder starts the picker for a result with
// the camera/album choice and the count in its Intent; the picker's own screens are not rebuilt.
// Its answer is an Intent whose RESULT_PHOTOS extra holds the chosen Photos.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String EXTRA_CAMERA = "easyPhotosCamera";
    public static final String EXTRA_COUNT = "easyPhotosCount";
    public static final String EXTRA_AUTHORITY = "easyPhotosFileProviderAuthority";

    private final Activity activity;
    private final Intent intent;

    private EasyPhotos(Activity activity, boolean camera) {
        this.activity = activity;
        intent = new Intent(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK);
        if (!camera) {
            intent.setType("image/*");
        }
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_COUNT, 1);
    }

    public static EasyPhotos createCamera(Activity activity, boolean isVideo) {
        return new EasyPhotos(activity, true);
    }

    /**
     * Here isShowCamera, isVideo and imageEngine are ignored, unlike EasyPhotos, whose album
     * screen uses them.
     */
    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, boolean isVideo, ImageEngine imageEngine) {
        return new EasyPhotos(activity, false);
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        intent.putExtra(EXTRA_AUTHORITY, authority);
        return this;
    }

    public EasyPhotos setCount(int count) {
        intent.putExtra(EXTRA_COUNT, count);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
