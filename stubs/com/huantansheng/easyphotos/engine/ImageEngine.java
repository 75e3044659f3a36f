// Stand-in for the EasyPhotos picker (not served): the type of the image engine it is handed.
// The picker's screens, which would use it, are not rebuilt.
package com.huantansheng.easyphotos.engine;

/**
 * Has no methods here, unlike EasyPhotos' engine, which loads the images.
 */
public interface ImageEngine {
}
