// Stand-in for Android-Image-Cropper's CropImageActivity (android-image-cropper is not served from
// Maven Central): crops nothing; it returns the image it was given, uncropped, as the result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.setData(getIntent().getData());
        setResult(RESULT_OK, result);
        finish();
    }
}
