package com.evvodor.app.EvvoDorApp.tools;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine that the photo picker is handed when it opens the album.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
