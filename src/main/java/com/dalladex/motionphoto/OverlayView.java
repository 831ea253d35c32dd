package com.dalladex.motionphoto;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture that the editor saved, whose Uri string comes in the extra image_Uri.
 */
public class OverlayView extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageURI(Uri.parse(getIntent().getStringExtra("image_Uri")));
        setContentView(imageView);
    }
}
