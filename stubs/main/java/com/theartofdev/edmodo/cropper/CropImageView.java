package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
 * registry here serves: only the guideline mode the builder is given.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }
}
