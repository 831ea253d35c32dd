package com.dalladex.motionphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.view.InterstitialAdView;

/**
 * The start: loads the interstitial that the editor shows, asks for a photo and opens the editor
 * with it. Leaving the picker without a photo leaves the app.
 */
public class ImageSelection extends Activity {
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new InterstitialAdView(this);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, MotionEditor.class);
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        }
        finish();
    }
}
