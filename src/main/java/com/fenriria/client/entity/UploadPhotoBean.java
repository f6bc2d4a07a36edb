package com.fenriria.client.entity;

/**
 * Response to uploadPhoto.
 */
public class UploadPhotoBean extends CommonBean {


    /**
     * The stored image's server path, later sent in addLeave / addLeaveImage images.
     */
    private String image_path;

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }
}
