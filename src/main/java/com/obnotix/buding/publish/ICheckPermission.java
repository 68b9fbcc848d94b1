package com.obnotix.buding.publish;

/**
 * Asked by AddPicAdapter before it opens the picture picker: the screen checks (or requests) the
 * permission and then calls AddPicAdapter.pickPictures().
 */
public interface ICheckPermission {
    void checkCameraAndPicture();
}
