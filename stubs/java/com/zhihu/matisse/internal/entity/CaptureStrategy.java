// Stand-in for Matisse's CaptureStrategy: where a photo taken from the picker would be stored and the FileProvider authority for it; not kept, Android's own picker has no camera cell.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
