/*
 * Builds a motion-trail picture from one photo. The photo named by the "image_Uri" extra is fitted
 * to the screen, the user outlines an area on a CropOverlayView, and that area is cut out with a
 * feathered edge into cropBitmap. The cut-out is then shown as sixteen stacked ImageViews offset
 * step by step along an angle: a fading trail in draw mode, the w.a result under an unprocessed
 * top layer in blur mode, or layers alternating between two fixed angles in echo mode. Filters and
 * gradient overlays produce filteredBitmap or gradientBitmap, and renders take their source in the
 * order filtered, gradient, crop. Done captures the layout to a PNG, registers it with MediaStore
 * and opens OverlayView with its URI.
 */
package com.dalladex.motionphoto;

import a.a.k.l;
import a.a.k.w;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.view.AdBannerView;
import app.view.AdHolder;
import app.view.CropOverlayView;
import app.view.InterstitialAdView;

import b.d.b.a.a.n.j;
import b.d.b.a.f.a.d3;
import b.g.a.b.a_2;
import b.g.a.b.b.d;
import b.g.a.b.b.e;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * All editing state lives in the public fields below. The click handlers, seek-bar listeners and
 * render methods read and change these fields, and they run on the main thread through view
 * callbacks or the handler.
 */
public class MotionEditor extends l {

    /**
     * Mode codes stored in editMode. They are plain instance ints compared with ==; draw and blur
     * repeat one bitmap along motionAngle, while echo splits layers between the two angles of a
     * style.
     */
    public int MODE_DRAW = 1;
    public int MODE_ECHO = 2;
    public int MODE_BLUR = 3;

    public CropOverlayView cropView;
    /**
     * The sixteen layer views of the current render, recreated by showEffectLayers and
     * showEchoLayers. Index 0 always lands at offset zero, because its distance is blurRadius
     * times 0.
     */
    public ImageView[] overlayViews;
    
    public LinearLayout adjustBars;
    public LinearLayout echoStylesLayout;

    public HorizontalScrollView 
            motionBlurEffectLayout, overlayEffectsLayout;

    public ImageButton 
            resetButton, doneButton, motionDrawButton,selectedFilterButton,
            selectedOverlayButton,closeButton,selectedEchoButton;

    public ImageView 
            croppedImage, magnifierImage,closeLayout;

    public RelativeLayout 
            handCropView,motionEffectRoot, handCropViewLayout,
            magnifierLayout, newDrawLayout,exitLayout,helpScreenLayout;

    public RelativeLayout selectedMotionLayout;

    public TextView selectedFilterText;

    /**
     * originalBitmap is the screen-fitted photo and cropBitmap the feathered cut-out at the same
     * size. filteredBitmap and gradientBitmap hold a filter or overlay result, and both are
     * recycled before either is rebuilt. echoBitmap and previewBitmap are set to point at one of
     * the others by reference, not copied.
     */
    public Bitmap originalBitmap
            ,cropBitmap, blurredBitmap, gradientBitmap,
            filteredBitmap, echoBitmap, previewBitmap;

    public SeekBar radiusSeekBar, rotationSeekBar;
    public Button noButton,yesButton;

    public ProgressDialog progressDialog;

    /**
     * Created on the activity's thread, so the delayed runnables posted in reset, done and
     * processMotionImage run on the UI thread and may touch views.
     */
    public Handler handler = new Handler();

    /**
     * Echo style 1 to 5. Reset sets it to 0, and while it is 0 several handlers pick draw or blur
     * mode from whether blurredBitmap exists, and the radius listener repositions layers instead
     * of rebuilding echo layers.
     */
    public int echoPosition = 1;
    /**
     * Spacing in pixels between neighbouring layers, driven by radiusSeekBar in the range 0 to 50
     * and fed to positionLayers as radius.
     */
    public int blurRadius = 25;
    public TextView rotationText, offsetDistanceText;
    /**
     * Direction of the trail in degrees, driven by rotationSeekBar in the range 0 to 360; 235
     * points down and to the left on screen, because screen y grows downwards.
     */
    public int motionAngle = 235;
    /**
     * Running alpha used by showEffectLayers; it is reset to 50 at the start of each call and
     * raised by 15 per faded layer.
     */
    public int overlayAlpha = 50;

    public int screenWidth,screenHeight;
    public float density;
    /**
     * True only after the echo button is pressed, and cleared by draw, blur and reset. While it is
     * true the rotation listener ignores changes and the radius listener rebuilds echo layers.
     */
    public boolean echoMode = false;
    public Uri imageUri = null;
    public boolean overlayPending;

    /**
     * Starts as draw mode; OnClickMotionStyles, reset and the echoPosition == 0 checks change it.
     */
    public int editMode = MODE_DRAW;
    /**
     * Remembers the last echo style so that pressing the echo button again restores it into
     * echoPosition, even after reset has set echoPosition to 0.
     */
    public int lastEchoPosition = 1;
    /**
     * Angles of the last echo style applied, kept so the radius listener can rebuild echo layers
     * with a new spacing without knowing the style number.
     */
    public int angleStart,angleEnd;
    public GifImageView helpGif;


    static {
        // Runs once when the class is initialised; if the library cannot be found, class
        // initialisation fails with UnsatisfiedLinkError before any activity code runs.
        System.loadLibrary("NativeImageProcessor");
    }


    /**
     * Runs when a filter button is tapped. It marks the button and its label as selected, picks
     * the mode, builds filteredBitmap from a fresh copy of cropBitmap through one sub-filter, and
     * hands the result to reapplyEffect. filter0 re-renders the plain cut-out instead.
     */
    public void applyFilter(View view) {

        if (selectedFilterButton != null) {
            selectedFilterButton.setBackgroundResource(0);
        }
        selectedFilterButton = (ImageButton) view;
        selectedFilterButton.setBackgroundResource(R.drawable.selected_button);

        if (selectedFilterText != null) {
            selectedFilterText.setTextColor(getResources().getColor(R.color.blue));
        }
        // the filter label is the second child of the button's parent
        selectedFilterText = (TextView) ((RelativeLayout) selectedFilterButton.getParent()).getChildAt(1);
        selectedFilterText.setTextColor(getResources().getColor(R.color.ad_color));

        // A filter and a gradient overlay are never combined: both results are dropped here, so
        // picking a filter discards any overlay chosen earlier.
        if (gradientBitmap != null) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }

        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }

        // With no echo style active, blur mode is kept only while a blurredBitmap exists.
        // Otherwise draw mode is used, so a motion_draw tap, which recycles blurredBitmap, returns
        // later filters to draw mode.
        if (echoPosition == 0){
            editMode = blurredBitmap!=null?MODE_BLUR:MODE_DRAW;
            setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
        }
        else if (editMode == MODE_DRAW || editMode == MODE_BLUR){
            setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
        }
        else{
            setSeekBarsEnabled(false,getResources().getColor(R.color.gray));
        }

        // The button highlight and mode are updated even with no cut-out yet, but nothing is
        // rendered until processMotionImage has built cropBitmap.
        if (cropBitmap == null) {
            return;
        }

        // A mutable copy, so the sub-filters never change cropBitmap itself, which later renders
        // still use as the unfiltered fallback.
        filteredBitmap = cropBitmap.copy(cropBitmap.getConfig(), true);

        List<a_2> subFilters = new ArrayList<>();

        switch (view.getId()) {

            // filter0 means no filter: the layers are rebuilt straight from cropBitmap in the
            // current mode, and the copy made above stays in filteredBitmap without being
            // rendered.
            case R.id.filter0:
                if (editMode == MODE_DRAW) {
                    showEffectLayers(cropBitmap, 2);
                } else if (editMode == MODE_ECHO) {
                    applyEchoStyle(echoPosition, cropBitmap);
                } else {
                    // Blur path: the w.a result is scaled back into the cut-out's bounds before
                    // being rendered with caller 5, which puts the unprocessed preview on the top
                    // layer.
                    blurredBitmap = w.a(this, cropBitmap);
                    blurredBitmap = scaleToFit(blurredBitmap, cropBitmap.getWidth(), cropBitmap.getHeight());
                    showEffectLayers(blurredBitmap, 5);
                }
                return;

            case R.id.filter1:
                subFilters.add(new d(2.3f));
                break;

            case R.id.filter10:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.8f, 0.0f, 0.5f));
                break;

            case R.id.filter11:
                subFilters.add(new b.g.a.b.b.b_2(100, 1.0f, 0.5f, 0.0f));
                break;

            case R.id.filter12:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.0f, 0.0f, 1.0f));
                break;

            case R.id.filter13:
                subFilters.add(new b.g.a.b.b.b_2(100, 1.0f, 0.5f, 0.0f));
                break;

            case R.id.filter14:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.3f, 0.0f, 0.8f));
                break;

            case R.id.filter16: {
                // Both curve filters pass three point pairs with ends (0,0) and (255,255); they
                // differ only in the middle pair, (100,159) here and (100,200) in filter19.
                b.g.a.a.a_2[] curvePoints = {new b.g.a.a.a_2(0.0f, 0.0f), new b.g.a.a.a_2(100.0f, 159.0f),
                        new b.g.a.a.a_2(255.0f, 255.0f)};
                subFilters.add(new e(curvePoints, null, null, null));
                break;
            }

            case R.id.filter17:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.8f, 0.0f, 0.0f));
                break;

            case R.id.filter18:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.0f, 0.6f, 0.0f));
                break;

            case R.id.filter19: {
                b.g.a.a.a_2[] curvePoints = {new b.g.a.a.a_2(0.0f, 0.0f), new b.g.a.a.a_2(100.0f, 200.0f),
                        new b.g.a.a.a_2(255.0f, 255.0f)};
                subFilters.add(new e(curvePoints, null, null, null));
                break;
            }

            case R.id.filter2:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.7f, 0.0f, 1.0f));
                break;

            case R.id.filter20:
                subFilters.add(new d(4.3f));
                break;

            case R.id.filter3:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.2f, 0.2f, 0.0f));
                break;

            case R.id.filter4:
                subFilters.add(new b.g.a.b.b.c_2(1.2f));
                break;

            case R.id.filter5:
                subFilters.add(new b.g.a.b.b.a_2(30));
                break;

            case R.id.filter6:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.0f, 0.4f, 1.0f));
                break;

            case R.id.filter7:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.5f, 0.5f, 0.5f));
                break;

            case R.id.filter8:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.1f, 1.0f, 0.8f));
                break;

            case R.id.filter9:
                subFilters.add(new b.g.a.b.b.b_2(100, 0.3f, 0.5f, 0.0f));
                break;

            // An id with no case returns before processing, leaving filteredBitmap as an
            // unfiltered copy and the current layers as they were.
            default:
                return;
        }

        // The single sub-filter runs on the copy, and reapplyEffect then re-renders in whatever
        // mode was chosen above.
        filteredBitmap = processSubFilters(subFilters, filteredBitmap);
        reapplyEffect();
    }

    /**
     * Applies the sub-filters in list order, each to the previous result. A null bitmap skips them
     * all and null is returned.
     */
    private Bitmap processSubFilters(List<a_2> subFilters, Bitmap bitmap) {
        if (bitmap != null) {
            for (a_2 subFilter : subFilters) {
                try {
                    // On OutOfMemoryError a collection is requested and the same filter is tried
                    // once more; if that also fails, the bitmap from before that filter is kept
                    // and the loop goes on.
                    bitmap = subFilter.a(bitmap);
                } catch (OutOfMemoryError error) {
                    // retry once after freeing memory
                    System.gc();
                    try {
                        bitmap = subFilter.a(bitmap);
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_editor);
        helpScreenLayout = findViewById(R.id.help_screen_layout);

        try {

            // When the static interstitial's a() is true, a.c() is called and a listener is
            // attached. Both callbacks create a fresh InterstitialAdView and call
            // initInterstitial, and only the no-argument one also shows the help screen. Otherwise
            // the help screen shows at once, and any exception is swallowed so the editor still
            // opens.
            if (InterstitialAdView.interstitialAd.a() && InterstitialAdView.interstitialAd != null) {
                InterstitialAdView.interstitialAd.a.c();
                InterstitialAdView.interstitialAd.a(new b.d.b.a.a.b_2() {
                    @Override
                    public void a() {
                        InterstitialAdView adView = new InterstitialAdView(getApplicationContext());
                        adView.initInterstitial(getApplicationContext());
                        helpScreenLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void a(int errorCode) {
                        InterstitialAdView adView = new InterstitialAdView(getApplicationContext());
                        adView.initInterstitial(getApplicationContext());
                    }
                });
            }else{
                helpScreenLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


        // Screen size and density set the limit for fitting the photo below.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;

        handCropView = findViewById(R.id.hand_crop_view);
        handCropViewLayout = findViewById(R.id.hand_crop_view_layout);

        resetButton = findViewById(R.id.reset);
        doneButton = findViewById(R.id.done);
        motionDrawButton = findViewById(R.id.motion_draw);
        ImageButton motionOverlayButton = findViewById(R.id.motion_overlay);
        ImageButton motionEffectButton = findViewById(R.id.motion_effect);
        ImageButton motionEchoDualButton = findViewById(R.id.motion_echo_dual);
        ImageButton motionBlurButton = findViewById(R.id.motion_blur);

        radiusSeekBar = findViewById(R.id.offset_distance_seekbar);
        rotationSeekBar = findViewById(R.id.motion_rotation_seekabr);

        offsetDistanceText = findViewById(R.id.offset_distance_text);
        rotationText = findViewById(R.id.motion_rotation_text);

        motionBlurEffectLayout = findViewById(R.id.motion_blur_effect_layout);
        
        helpGif = findViewById(R.id.gif_animation);
        helpGif.setBackgroundResource(R.drawable.help_screen);
        
        overlayEffectsLayout = findViewById(R.id.motion_overlay_effects);
        echoStylesLayout = findViewById(R.id.motion_echo_styles);

        newDrawLayout = findViewById(R.id.new_draw_layout);

        motionEffectRoot = findViewById(R.id.rootRelative_motion_effect);
        // The effect area, the three option panels and the adjust bars start hidden;
        // processMotionImage and the motion buttons reveal them.
        motionEffectRoot.setVisibility(View.INVISIBLE);

        echoStylesLayout.setVisibility(View.INVISIBLE);
        motionBlurEffectLayout.setVisibility(View.INVISIBLE);
        overlayEffectsLayout.setVisibility(View.INVISIBLE);

        closeLayout = findViewById(R.id.close_layout);
        closeButton = findViewById(R.id.close);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpScreenLayout.setVisibility(View.INVISIBLE);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpScreenLayout.setVisibility(View.INVISIBLE);
            }
        });

        ImageButton adButton = findViewById(R.id.ad_button);
        RelativeLayout adLayout = findViewById(R.id.ad_layout);

        magnifierImage = findViewById(R.id.imageview_magnifire);
        magnifierLayout = findViewById(R.id.magnifire_layout);
        croppedImage = findViewById(R.id.cutted_image);
        adjustBars = findViewById(R.id.adjust_bars);
        adjustBars.setVisibility(View.INVISIBLE);

        // The draw button's parent starts as the highlighted motion layout, matching the draw mode
        // that processMotionImage starts in.
        selectedMotionLayout = (RelativeLayout) motionDrawButton.getParent();

        // Initial selections for the overlay, echo and filter rows; only the filter row is
        // highlighted here.
        selectedOverlayButton = findViewById(R.id.gradient1);
        selectedEchoButton = findViewById(R.id.echo_style_1);
        selectedFilterButton = findViewById(R.id.filter0);
        selectedFilterButton.setBackgroundResource(R.drawable.selected_button);
        selectedFilterText = findViewById(R.id.filter0_text);
        selectedFilterText.setTextColor(getResources().getColor(R.color.ad_color));

        Intent intent = getIntent();

        // The caller passes the image URI as a string under "image_Uri"; it is parsed back into a
        // Uri and read through the content resolver.
        String stringExtra = intent.getStringExtra("image_Uri");

        imageUri = Uri.parse(stringExtra);

        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A failed open leaves in as null, and the stream is closed right after decoding whether
        // or not decoding worked.
        originalBitmap = BitmapFactory.decodeStream(in);
        try {
            if (in != null) in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The photo is fitted inside the screen width and the height less 70 dp, keeping its
        // aspect ratio. Example: on a 1080 x 2160 screen at density 3 the box is 1080 x 1950, so a
        // 4000 x 3000 photo scales by 0.27 to 1080 x 810.
        originalBitmap = scaleToFit(originalBitmap, screenWidth, (int) (screenHeight - (70.0f * density)));
        // resetCanvas reads originalBitmap's size, so it can only run after the bitmap is fitted.
        resetCanvas();

        // A one-shot layout listener: it removes itself first, then sizes the crop layout to the
        // fitted bitmap once the first layout pass has run.
        handCropViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        handCropViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        handCropViewLayout.getLayoutParams().width = originalBitmap.getWidth();
                        handCropViewLayout.getLayoutParams().height = originalBitmap.getHeight();
                    }
                });

        // Reset returns the editor to its state before any area was drawn: a new crop canvas,
        // default spacing, hidden panels, no selections, and every derived bitmap recycled except
        // originalBitmap.
        resetButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                ((RelativeLayout) resetButton.getParent()).setBackgroundResource(R.drawable.bg_seletion_gradient);
                // The reset button's parent flashes the selection background for 500 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((RelativeLayout) resetButton.getParent()).setBackgroundResource(R.color.button_default);
                    }
                }, 500);
                resetCanvas();
                blurRadius = 25;
                radiusSeekBar.setProgress(blurRadius);
                motionEffectRoot.setVisibility(View.INVISIBLE);
                newDrawLayout.removeAllViews();
                adjustBars.setVisibility(View.INVISIBLE);
                croppedImage.setImageBitmap(null);


                if (cropBitmap != null) {
                    cropBitmap.recycle();
                    cropBitmap = null;
                }

                if (blurredBitmap != null) {
                    blurredBitmap.recycle();
                    blurredBitmap = null;
                }

                if (gradientBitmap != null) {
                    gradientBitmap.recycle();
                    gradientBitmap = null;
                }

                if (filteredBitmap != null) {
                    filteredBitmap.recycle();
                    filteredBitmap = null;
                }

                if (previewBitmap != null) {
                    previewBitmap.recycle();
                    previewBitmap = null;
                }

                if (echoBitmap != null) {
                    echoBitmap.recycle();
                    echoBitmap = null;
                }

                if (selectedOverlayButton != null) {
                    selectedOverlayButton.setBackgroundResource(0);
                }


                if (selectedFilterButton != null) {
                    selectedFilterButton.setBackgroundResource(0);
                }

                if (selectedFilterText != null) {
                    selectedFilterText.setTextColor(getResources().getColor(R.color.blue));
                }


                if (selectedEchoButton != null) {
                    selectedEchoButton.setBackgroundResource(0);
                }

                if (selectedMotionLayout != null) {
                    selectedMotionLayout.setBackgroundResource(0);
                }

                motionBlurEffectLayout.setVisibility(View.INVISIBLE);
                echoStylesLayout.setVisibility(View.INVISIBLE);
                overlayEffectsLayout.setVisibility(View.INVISIBLE);
                echoMode = false;
                // echoPosition 0 marks that no echo style is active; lastEchoPosition is kept, so
                // the echo button can restore the earlier style.
                echoPosition=0;
                setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
                editMode= MODE_DRAW;
                System.out.println("####### Echo_effect_position "+echoPosition);
            }
        });

        // Done shows a progress dialog, then after 500 ms captures the crop layout, saves it as a
        // PNG and either opens OverlayView or, if another app is in front by then, deletes the
        // saved file.
        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                ((RelativeLayout) doneButton.getParent()).setBackgroundResource(R.drawable.bg_seletion_gradient);
                progressDialog = ProgressDialog.show(MotionEditor.this, "Please Wait", "Image is processing");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Uri savedImageURL = saveBitmapToUri(captureCropView());
                        // If another app's activity is on top when the runnable runs, the saved
                        // file is deleted in the background, deletion is tried a second time if
                        // the file still exists, and the media scanner is asked to rescan the
                        // path.
                        if(isOtherAppForeground(getApplicationContext())){
                            final File fdelete = new File(savedImageURL.getPath());
                            final String path=savedImageURL.getPath();
                            new AsyncTask(){
                                @Override
                                protected Object doInBackground(Object[] voids) {

                                    fdelete.delete();
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    }
                                    MediaScannerConnection.scanFile(getApplicationContext(),  new String[] {path},  null, null);
                                    return null;
                                }
                            }.execute();

                        }else{
                            // The saved file's URI string goes to OverlayView under the same
                            // "image_Uri" key that this activity reads, with REORDER_TO_FRONT so
                            // an existing OverlayView instance is brought forward.
                            Intent intent = new Intent(MotionEditor.this, OverlayView.class);
                            intent.putExtra("image_Uri", savedImageURL.toString());
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            overlayPending = false;
                        }


                        ((RelativeLayout) doneButton.getParent()).setBackgroundResource(R.color.button_default);
                        progressDialog.dismiss();
                    }
                }, 500);
            }
        });

        //seek bars & events
        radiusSeekBar.setMax(50);
        // Radius range 0 to 50 with default 25; rotation range 0 to 360 with default 235. Both
        // bars are disabled further down until a cut-out exists.
        radiusSeekBar.setProgress(blurRadius);

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, from the user or from setProgress during reset, updates
                // blurRadius before anything else reads it.
                blurRadius = seekBar.getProgress();
                if (echoPosition == 0)
                {
                    System.out.println("###### Echo_effect_position " + echoPosition);
                    if (cropBitmap != null) {
                        System.out.println("##### radius_new " + blurRadius);

                        // Outside echo mode only positions change: the existing sixteen views are
                        // moved to the new spacing, with no new views or bitmaps.
                        for (int i = 15; i >= 0; i--) {
                            positionLayers(i, blurRadius, motionAngle);
                        }
                    }
                }
                else if (echoMode) {
                    // In echo mode the layers are rebuilt with the stored style angles and the
                    // source chosen in the order filtered, gradient, crop, since echo layers are
                    // not repositioned in place.
                    if (cropBitmap != null) {
                        if (filteredBitmap != null)
                        {
                            System.out.println("#### ");
                            previewBitmap = filteredBitmap;
                        }
                        else if (gradientBitmap != null)
                        {
                            previewBitmap = gradientBitmap;
                        }
                        else
                        {
                            previewBitmap = cropBitmap;
                        }
                        showEchoLayers(previewBitmap, angleStart, angleEnd);
                    }
                }
                else {
                    if (cropBitmap != null) {
                        System.out.println("##### radius_new " + blurRadius);

                        for (int i = 15; i >= 0; i--) {
                            positionLayers(i, blurRadius, motionAngle);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The rotation bar's range covers a full turn in degrees, and its progress is used
        // directly as motionAngle.
        rotationSeekBar.setMax(360);
        rotationSeekBar.setProgress(motionAngle);

        rotationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rotation is ignored in echo mode, where each style fixes its own two angles;
                // outside it, the angle is stored and all layers are moved.
                if (!echoMode) {
                    if (cropBitmap != null) {
                        motionAngle = progress;
                        System.out.println("##### angle_new " + motionAngle);

                        for (int i = 15; i >= 0; i--) {
                            positionLayers(i, blurRadius, motionAngle);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Both bars and their labels start disabled and gray; processMotionImage enables them
        // after the cut-out is built.
        radiusSeekBar.setEnabled(false);
        rotationSeekBar.setEnabled(false);

        offsetDistanceText.setTextColor(getResources().getColor(R.color.gray));
        rotationText.setTextColor(getResources().getColor(R.color.gray));

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes) ;
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        // No hides the exit prompt and constructs an AdBannerView for this activity.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new AdBannerView(MotionEditor.this);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new AdBannerView(MotionEditor.this);
                // Calls the superclass's back handling directly, since this class's onBackPressed
                // only shows the exit prompt.
                MotionEditor.super.onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (cropBitmap != null) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        if (gradientBitmap != null) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        if (echoBitmap != null) {
            echoBitmap.recycle();
            echoBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {

        }
        runGarbageCollection();
    }




    /**
     * Deletes depth-first and stops at the first child that fails, returning false without trying
     * its remaining siblings or the directory. Null, or a path that is neither file nor directory,
     * returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
                return file.delete();

            } else if (file.isFile()) {
                return file.delete();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Echo style buttons carry their style number 1 to 5 as a tag. The echo source follows the
     * same order as elsewhere: filtered, then gradient, then the plain cut-out.
     */
    public void OnClickEchoStyles(View view) {

        if (selectedEchoButton != null) {
            selectedEchoButton.setBackgroundResource(0);
        }

        selectedEchoButton = (ImageButton) view;
        selectedEchoButton.setBackgroundResource(R.drawable.bg_seletion_gradient);

        if (filteredBitmap != null) {
            echoBitmap = filteredBitmap;
        } else if (gradientBitmap != null) {
            echoBitmap = gradientBitmap;
        } else {
            echoBitmap = cropBitmap;
        }

        // The tag's string form must parse as an int; anything else throws NumberFormatException.
        int position = Integer.parseInt(String.valueOf(view.getTag()));

        applyEchoStyle(position, echoBitmap);
    }

    /**
     * Handles the five motion buttons. Each one needs a cut-out, updates the highlight and seek
     * bars, hides all option panels and then switches mode or toggles one panel.
     */
    public void OnClickMotionStyles(View view) {

        if (cropBitmap == null){
            Toast.makeText(this, "Please select motion area", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedMotionLayout != null) {
            selectedMotionLayout.setBackgroundResource(0);
        }

        selectedMotionLayout = (RelativeLayout) view.getParent();
        selectedMotionLayout.setBackgroundResource(R.drawable.bg_seletion_gradient);

        if (cropBitmap == null) {
            radiusSeekBar.setEnabled(false);
            rotationSeekBar.setEnabled(false);
            rotationText.setTextColor(getResources().getColor(R.color.gray));
        } else {
            radiusSeekBar.setEnabled(true);
            rotationSeekBar.setEnabled(true);

            if (!echoMode) {
                rotationText.setTextColor(getResources().getColor(R.color.blue));
            } else {
                rotationText.setTextColor(getResources().getColor(R.color.gray));
            }
        }

        // echoMode here still holds the state from before this tap; the draw, echo and blur cases
        // reset the bars themselves below.
        if (echoMode) {
            setSeekBarsEnabled(false,getResources().getColor(R.color.gray));
        } else {
            setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
        }

        // All three panels are hidden first, so a panel button shows its panel when it was hidden
        // and hides it when it was showing.
        motionBlurEffectLayout.setVisibility(View.INVISIBLE);
        echoStylesLayout.setVisibility(View.INVISIBLE);
        overlayEffectsLayout.setVisibility(View.INVISIBLE);

        switch (view.getId()) {

            case R.id.motion_draw:
                // Leaving blur for draw recycles blurredBitmap, which also makes the echoPosition
                // == 0 checks pick draw mode later.
                editMode = MODE_DRAW;
                echoMode = false;
                if (blurredBitmap != null) {
                    blurredBitmap.recycle();
                    blurredBitmap = null;
                }

                if (filteredBitmap != null) {
                    previewBitmap = filteredBitmap;
                } else if (gradientBitmap != null) {
                    previewBitmap = gradientBitmap;
                } else {
                    previewBitmap = cropBitmap;
                }

                showEffectLayers(previewBitmap, 1);
                setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
                break;

            case R.id.motion_echo_dual:
                // The last used style is restored, and its button is highlighted, or echo_style_1
                // when none is selected.
                echoPosition = lastEchoPosition;

                editMode = MODE_ECHO;

                if (selectedEchoButton == null) {
                    selectedEchoButton = findViewById(R.id.echo_style_1);
                    selectedEchoButton.setBackgroundResource(R.drawable.bg_seletion_gradient);
                }

                if (selectedEchoButton != null) {
                    selectedEchoButton.setBackgroundResource(R.drawable.bg_seletion_gradient);
                }

                if (filteredBitmap != null) {
                    echoBitmap = filteredBitmap;
                } else if (gradientBitmap != null) {
                    echoBitmap = gradientBitmap;
                } else {
                    echoBitmap = cropBitmap;
                }

                applyEchoStyle(echoPosition, echoBitmap);
                setSeekBarsEnabled(false,getResources().getColor(R.color.gray));
                rotationText.setTextColor(getResources().getColor(R.color.gray));
                echoMode = true;

                // A second echo tap while its panel is showing hides the panel and clears the
                // motion highlight, but echo mode stays active.
                if (echoStylesLayout.getVisibility() == View.INVISIBLE) {
                    echoStylesLayout.setVisibility(View.VISIBLE);
                } else {
                    echoStylesLayout.setVisibility(View.INVISIBLE);
                    if (selectedMotionLayout != null) {
                        selectedMotionLayout.setBackgroundResource(0);
                    }
                }
                break;

            case R.id.motion_blur:

                // The source follows the same order as elsewhere, is passed through w.a, then
                // scaled back into cropBitmap's bounds so the layers match the cut-out's size.
                editMode = MODE_BLUR;
                echoMode = false;

                if (filteredBitmap != null) {
                    blurredBitmap = filteredBitmap;
                } else if (gradientBitmap != null) {
                    blurredBitmap = gradientBitmap;
                } else {
                    blurredBitmap = cropBitmap;
                }

                blurredBitmap = w.a(this, blurredBitmap);
                blurredBitmap = scaleToFit(blurredBitmap, cropBitmap.getWidth(), cropBitmap.getHeight());
                showEffectLayers(blurredBitmap, 5);
                setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
                break;

            case R.id.motion_effect:
                System.out.println("####### Echo_effect_position "+echoPosition);
                // With no echo style active, the effect panel falls back to draw or blur mode
                // depending on whether blurredBitmap exists; the filter highlight is cleared
                // whenever the panel is toggled.
                if (echoPosition == 0){
                    echoMode = false;
                    editMode = blurredBitmap!=null?MODE_BLUR:MODE_DRAW;
                    setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
                }
                if (selectedFilterButton != null) {
                    selectedFilterButton.setBackgroundResource(0);
                }
                if (selectedFilterText != null) {
                    selectedFilterText.setTextColor(getResources().getColor(R.color.blue));
                }

                if (motionBlurEffectLayout.getVisibility() == View.INVISIBLE) {
                    motionBlurEffectLayout.setVisibility(View.VISIBLE);
                } else {
                    motionBlurEffectLayout.setVisibility(View.INVISIBLE);

                    if (selectedMotionLayout != null) {
                        selectedMotionLayout.setBackgroundResource(0);
                    }
                }
                break;

            case R.id.motion_overlay:
                System.out.println("####### Echo_effect_position "+echoPosition);
                if (echoPosition == 0){
                    echoMode = false;
                    editMode = blurredBitmap!=null?MODE_BLUR:MODE_DRAW;
                    setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
                }
                if (selectedOverlayButton != null) {
                    selectedOverlayButton.setBackgroundResource(0);
                }

                // The overlay panel toggles like the effect panel, and its selected button's
                // highlight is cleared.
                if (overlayEffectsLayout.getVisibility() == View.INVISIBLE) {
                    overlayEffectsLayout.setVisibility(View.VISIBLE);
                } else {
                    overlayEffectsLayout.setVisibility(View.INVISIBLE);
                    if (selectedMotionLayout != null) {
                        selectedMotionLayout.setBackgroundResource(0);
                    }
                }
                break;
        }
    }

    /**
     * Runs when an overlay button is tapped. Its tag gives the gradient number, and 0 means no
     * overlay. The gradient is masked to the cut-out, blended over it, and rendered in the current
     * mode.
     */
    public void OnClickOverlayEffect(View view) {

        if (selectedOverlayButton != null) {
            selectedOverlayButton.setBackgroundResource(0);
        }
        selectedOverlayButton = (ImageButton) view;
        selectedOverlayButton.setBackgroundResource(R.drawable.selected_button);

        // As in applyFilter, a filter result and an overlay result never coexist; both are dropped
        // before the new one is built.
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }

        if (gradientBitmap != null) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }

        if (echoPosition == 0){
            editMode = blurredBitmap!=null?MODE_BLUR:MODE_DRAW;
            setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
        }
        else if (editMode == MODE_DRAW || editMode == MODE_BLUR){
            setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
        }
        else{
            setSeekBarsEnabled(false,getResources().getColor(R.color.gray));
        }

        int position = Integer.parseInt(String.valueOf(view.getTag()));

        int img_id;
        // Position 0 re-renders from the plain cut-out in the current mode, like filter0 in
        // applyFilter.
        if (position == 0) {
            if (editMode == MODE_DRAW) {
                showEffectLayers(cropBitmap, 1);
            } else if (editMode == MODE_ECHO) {
                applyEchoStyle(echoPosition, cropBitmap);
            } else {
                blurredBitmap = cropBitmap;
                blurredBitmap = w.a(this, blurredBitmap);
                blurredBitmap = scaleToFit(blurredBitmap, cropBitmap.getWidth(), cropBitmap.getHeight());
                showEffectLayers(blurredBitmap, 5);
            }

        } else {

            // The drawable is looked up by name, so tag 3 loads "gradient_3"; every overlay button
            // needs a matching drawable of that name.
            img_id = getResources().getIdentifier("gradient_" + position, "drawable", getPackageName());

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img_id);

            // mergeOverlay cuts the gradient to the cut-out's shape, and blendBitmaps lays that
            // result over the cut-out at about half strength; gradientBitmap ends up holding the
            // blend.
            gradientBitmap = mergeOverlay(cropBitmap, bitmap);

            gradientBitmap = blendBitmaps(cropBitmap, gradientBitmap);

            if (editMode == MODE_DRAW) {
                showEffectLayers(gradientBitmap, 1);
            } else if (editMode == MODE_ECHO) {
                applyEchoStyle(echoPosition, gradientBitmap);
            } else {
                blurredBitmap = gradientBitmap;
                blurredBitmap = w.a(this, blurredBitmap);
                blurredBitmap = scaleToFit(blurredBitmap, cropBitmap.getWidth(), cropBitmap.getHeight());
                showEffectLayers(blurredBitmap, 5);
            }
        }
    }

    /**
     * Scales overlayImage to resultingImage's size and keeps it only where resultingImage has
     * alpha, so the gradient takes the cut-out's feathered shape. The result is a new ARGB_8888
     * bitmap.
     */
    public Bitmap mergeOverlay(Bitmap resultingImage, Bitmap overlayImage) {

        System.out.println("#### resultingImage.getWidth() " + resultingImage.getWidth()
                + " resultingImage.getHeight() " + resultingImage.getHeight());

        System.out.println("#### OverlayImage.getWidth() " + overlayImage.getWidth()
                + " OverlayImage.getHeight() " + overlayImage.getHeight());

        Bitmap fittedOverlay = Bitmap.createScaledBitmap(overlayImage, resultingImage.getWidth(), resultingImage.getHeight(), true);

        // Side effect: gradientBitmap briefly points at the scaled overlay; OnClickOverlayEffect
        // overwrites it with the return value right after.
        gradientBitmap = fittedOverlay;

        Bitmap finalImage = Bitmap.createBitmap(resultingImage.getWidth(), resultingImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalImage);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The overlay is drawn first as the destination; DST_IN then keeps destination pixels
        // scaled by the cut-out's alpha, dropping them wherever the cut-out is transparent.
        canvas.drawBitmap(fittedOverlay, 0f, 0f, null);

        canvas.drawBitmap(resultingImage, 0f, 0f, paint);

        paint.setXfermode(null);

        return finalImage;
    }

    /**
     * Builds cropBitmap at originalBitmap's size from the static CropOverlayView.selectedPoints. It
     * also assigns the field as well as returning the bitmap.
     */
    public Bitmap createMotionMask(boolean mask) {
        System.out.println("ImageCrop=-=-=-=-=-");

        // A new bitmap at the photo's size, so the cut-out keeps the photo's coordinates and lines
        // up with the layers drawn over it.
        cropBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(cropBitmap);

        Paint paint = new Paint();

        // The blur mask softens the path by 25 pixels, so the cut-out gets a feathered edge
        // instead of a hard line.
        paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));

        paint.setAntiAlias(true);

        Path path = new Path();

        // The outline is built from the points the crop view collected; the default fill style
        // closes the shape when it is drawn.
        for (int i = 0; i < CropOverlayView.selectedPoints.size(); i++) {

            if (i == 0)
                path.moveTo(CropOverlayView.selectedPoints.get(i).x, CropOverlayView.selectedPoints.get(i).y);
            path.lineTo(CropOverlayView.selectedPoints.get(i).x, CropOverlayView.selectedPoints.get(i).y);
        }
        System.out.println("points" + CropOverlayView.selectedPoints.size());
        canvas.drawPath(path, paint);

        // SRC_IN keeps the photo inside the drawn shape and SRC_OUT keeps it outside;
        // processMotionImage passes true.
        if (mask) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }

        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return cropBitmap;
    }

    /**
     * Writes the bitmap as a PNG into "Motion Photo Blur" on external storage and registers it
     * with MediaStore. A null or recycled bitmap returns null without writing anything.
     */
    public Uri saveBitmapToUri(Bitmap toSave) {

        Uri uri = null;

        if (toSave != null) {
            if (!toSave.isRecycled()) {

                File dir = new File(Environment.getExternalStorageDirectory() + "/Motion Photo Blur");
                if (!dir.exists())
                    dir.mkdirs();
                File file = null;

                String fileName = "motion_photo_blur";

                Random random = new Random();

                // Names are motion_photo_blur_N.png with N from 0 to 9999, so a clash overwrites
                // an earlier file: the old one is deleted, recreated, then written.
                file = new File(dir, String.format("%s_%d.png", fileName, random.nextInt(10000)));
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A failure while writing is swallowed; the MediaStore row is still inserted and
                // the URI is still returned.
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    toSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {

                }


                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                uri = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            }
        }
        return uri;
    }

    /**
     * Moves layer i to distance radius times i along angle, in pixels. Example: radius 25, i 4 and
     * angle 235 give r 100; cos 235° ≈ -0.574 and sin 235° ≈ -0.819, so the view sits near (-57,
     * -82).
     */
    public void positionLayers(int i, int radius, int angle) {
        // An angle of 0 is replaced with motionAngle; the rotation listener sets motionAngle to
        // the new value first, so a bar at 0 still places layers at 0 degrees.
        if (angle == 0) {
            angle = motionAngle;
        }
        System.out.println("###### angle "+angle);
        int r = radius * i;
        System.out.println("#### x axis " + r * Math.cos(angle) + " y axis " + r * Math.sin(angle)
                + " i " + i);

        // The position is computed in radians; the debug print above uses the degree value
        // directly.
        double angle2 = angle * (Math.PI / 180.0);
        overlayViews[i].setX((float) (r * Math.cos(angle2)));
        overlayViews[i].setY((float) (r * Math.sin(angle2)));

        // Layers nearer than 2 pixels are hidden, except layer 0. At radius 0 only layer 0 shows;
        // at radius 1 layer 1 (r 1) hides and layer 2 (r 2) shows.
        if (r<2) {
            if (i==0)
                overlayViews[i].setVisibility(View.VISIBLE);
            else
                overlayViews[i].setVisibility(View.INVISIBLE);
        }
        else {
            overlayViews[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the style as current and last used, and sets angleStart and angleEnd for the radius
     * listener before rendering.
     */
    public void applyEchoStyle(int position, Bitmap bitmap) {


        echoPosition = position;
        lastEchoPosition = echoPosition;

            // Positions outside 1 to 5 still update echoPosition, lastEchoPosition, but leave the
            // angles and the layers unchanged.
            switch (position) {

                case 1:
                    angleStart = 135;
                    angleEnd = 45;
                    showEchoLayers(bitmap, 135, 45);
                    break;

                case 2:
                    angleStart = 235;
                    angleEnd = 315;
                    showEchoLayers(bitmap, 235, 315);
                    break;

                case 3:
                    angleStart = 135;
                    angleEnd = 315;
                    showEchoLayers(bitmap, 135, 315);

                    break;

                case 4:
                    angleStart = 235;
                    angleEnd = 45;
                    showEchoLayers(bitmap, 235, 45);
                    break;

                case 5:
                    angleStart = 180;
                    angleEnd = 360;
                    showEchoLayers(bitmap, 180, 360);
                    break;

            }

    }

    /**
     * Replaces the layers with sixteen views of one bitmap spaced along motionAngle. caller picks
     * the alpha: 1, 3 and 5 fade the stack in from far to near, 2 and 4 leave every view at full
     * opacity, and 5 also shows the unprocessed preview on the top layer.
     */
    public void showEffectLayers(Bitmap bitmap, int caller) {

        newDrawLayout.removeAllViews();

        overlayViews = new ImageView[16];
        // Every call starts the fade afresh, so a redraw fades like the first drawing.
        overlayAlpha = 50;

        // Views are added from 15 down to 0, so layer 0, at the cut-out's own position, is added
        // last and drawn above the trail.
        for (int i = 15; i >= 0; i--) {

            overlayViews[i] = new ImageView(getApplicationContext());
            overlayViews[i].setTag(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            overlayViews[i].setLayoutParams(params);
            newDrawLayout.addView(overlayViews[i]);
            overlayViews[i].setImageBitmap(bitmap);

            positionLayers(i,blurRadius,motionAngle);

            switch (caller) {
                case 1:
                    // overlayAlpha goes up by 15 before each layer. From 50, layer 15 gets 65,
                    // layer 14 gets 80, and layer 3 gets 245. Layers 2, 1 and 0 would reach 260,
                    // 275 and 290, so they are held at 255.
                    overlayAlpha = overlayAlpha + 15;
                    if (overlayAlpha < 256)
                        overlayViews[i].setAlpha(overlayAlpha);
                    else overlayViews[i].setAlpha(255);
                    break;
                case 2:

                    break;
                case 3:
                    // Caller 3 uses the same fade as caller 1; reapplyEffect uses it for filtered
                    // renders.
                    overlayAlpha = overlayAlpha + 15;

                    if (overlayAlpha < 256)
                        overlayViews[i].setAlpha(overlayAlpha);
                    else overlayViews[i].setAlpha(255);
                    break;
                case 4:

                    break;
                case 5:
                    // Caller 5 is the blur render: layer 0 shows the filtered, overlaid or plain
                    // cut-out rather than the bitmap passed in, so the sharp subject sits above
                    // the other layers. Layer 0 is reached last, so it gets 255.
                    if (i == 0) {

                        if (filteredBitmap != null) {
                            previewBitmap = filteredBitmap;
                        } else if (gradientBitmap != null) {
                            previewBitmap = gradientBitmap;
                        } else {
                            previewBitmap = cropBitmap;
                        }

                        overlayViews[i].setImageBitmap(previewBitmap);
                    }
                    overlayAlpha = overlayAlpha + 15;

                    if (overlayAlpha < 256)
                        overlayViews[i].setAlpha(overlayAlpha);
                    else overlayViews[i].setAlpha(255);
                    break;
            }
        }
        // The crop canvas is rebuilt after every render, putting a fresh CropOverlayView in
        // handCropView.
        resetCanvas();
    }

    /**
     * Echo layout: layer 0 sits at motionAngle. Odd layers follow oddAngle, and even layers from 2
     * follow evenAngle; layer 15 also follows evenAngle. Each pair of layers shares an alpha that falls from 180
     * to 30 as it gets farther away, and layer 15 gets 20. Layer 0 keeps its default opacity.
     * Example: style 1 passes evenAngle 135 and oddAngle 45, so layer 1 sits at 45° with alpha 180 and layer 2
     * sits at 135° with alpha 180.
     */
    public void showEchoLayers(Bitmap bitmap, int evenAngle, int oddAngle) {

        newDrawLayout.removeAllViews();

        overlayViews = new ImageView[16];

        // As in showEffectLayers, building from 15 down makes layer 0 the topmost view.
        for (int i = 15; i >= 0; i--) {

            overlayViews[i] = new ImageView(getApplicationContext());
            overlayViews[i].setTag(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            overlayViews[i].setLayoutParams(params);
            newDrawLayout.addView(overlayViews[i]);

            overlayViews[i].setImageBitmap(bitmap);
            switch (i){
                case 0:
                    // Layer 0's angle has no effect because its distance is always 0.
                    positionLayers(i,blurRadius,motionAngle);
                    break;

                case 1:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(180);
                    break;

                case 2:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(180);
                    break;

                case 3:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(160);
                    break;

                case 4:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(160);
                    break;
                case 5:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(140);
                    break;
                case 6:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(140);
                    break;
                case 7:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(120);
                    break;
                case 8:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(120);
                    break;
                case 9:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(90);
                    break;
                case 10:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(90);
                    break;
                case 11:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(60);
                    break;
                case 12:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(60);
                    break;
                case 13:
                    positionLayers(i,blurRadius,oddAngle);
                    overlayViews[i].setAlpha(30);
                    break;
                case 14:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(30);
                    break;
                case 15:
                    positionLayers(i,blurRadius,evenAngle);
                    overlayViews[i].setAlpha(20);
                    break;
            }
        }
        // As in showEffectLayers, a fresh crop canvas follows the render.
        resetCanvas();
    }

    /**
     * Affects only the rotation bar and its label, tinting both the track and thumb with color;
     * the radius bar is enabled or disabled separately.
     */
    public void setSeekBarsEnabled(boolean enabled,int color)
    {
        rotationSeekBar.setEnabled(enabled);
        rotationText.setTextColor(color);

        rotationSeekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        rotationSeekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Checks whether the top activity of the first task that getRunningTasks reports belongs to
     * another package. Any exception, or an empty task list, gives false.
     */
    public boolean isOtherAppForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (!componentInfo.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Fits the bitmap inside the box keeping its aspect ratio, using the smaller of the two scale
     * factors. A null bitmap is returned as null, and any exception returns the input bitmap.
     */
    public Bitmap scaleToFit(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        float xScale;
        float yScale;
        float scale;

        try {
            if (bitmap != null) {

                int height = bitmap.getHeight();
                int width = bitmap.getWidth();

                // Example: 2000 x 1500 into 1080 x 1850 gives xScale 0.54 and yScale about 1.23;
                // 0.54 wins, so the result is 1080 x 810.
                if ((height != desiredHeight) || (width != desiredWidth)) {
                    xScale = (float) desiredWidth / width;
                    yScale = (float) desiredHeight / height;

                    scale = xScale < yScale ? xScale : yScale;

                    desiredWidth = (int) ((float) width * scale);
                    desiredHeight = (int) ((float) height * scale);

                }

                // When the size already matches, createScaledBitmap is still called with the same
                // size.
                bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Copies image, then draws overlay over it, scaled to image's size, in OVERLAY mode at alpha
     * 125 (about 49%). The result has image's config.
     */
    public Bitmap blendBitmaps(Bitmap image, Bitmap overlay) {

        Bitmap resultingImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
        Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, image.getWidth(), image.getHeight(), true);

        System.out.println("#### bmp1.w "+image.getWidth()+" bmp1.h "+image.getHeight()+
                " bmp2.w "+scaledOverlay.getWidth()+" bmp2.h "+scaledOverlay.getHeight());
        Canvas canvas = new Canvas(resultingImage);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        paint.setAlpha(125);
        // The image is drawn first as the base, then the overlay is mixed onto it.
        canvas.drawBitmap(image,new Matrix(),null);
        canvas.drawBitmap(scaledOverlay,0,0, paint);

        return resultingImage;
    }

    /**
     * Re-renders after a filter: draw mode uses caller 3, echo mode reapplies the current style,
     * and blur mode passes filteredBitmap through w.a and fits it to cropBitmap's size before
     * using caller 5.
     */
    public void reapplyEffect()
    {
        int caller;
        Bitmap source;
        if (editMode == MODE_DRAW) {
            source = filteredBitmap;
            caller = 3;
        }
        else if (editMode == MODE_ECHO)
        {
            applyEchoStyle(echoPosition, filteredBitmap);
            return;
        }
        else {
            blurredBitmap = filteredBitmap;
            caller = 5;
            blurredBitmap = w.a(this, blurredBitmap);
            blurredBitmap = scaleToFit(blurredBitmap, cropBitmap.getWidth(), cropBitmap.getHeight());
            source = blurredBitmap;
        }

        showEffectLayers(source, caller);
    }
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        showNativeAd();
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * When AdHolder has both a loader builder and a loaded native ad, the ad is bound into a
     * freshly inflated view inside fl_adplaceholder2; otherwise a banner is created and
     * initialised. Exceptions during binding are swallowed.
     */
    public void showNativeAd() {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if(AdHolder.adLoaderBuilder !=null &&AdHolder.nativeAd!=null ) {
            try {
                FrameLayout layout = findViewById(R.id.fl_adplaceholder2);

                UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);

                if (AdHolder.nativeAd == null) {
                    return;
                }
                j ad = AdHolder.nativeAd;
                nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
                nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
                nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

                ((TextView) nativeAdView.getHeadlineView()).setText(ad.e());

                // Each optional asset view is hidden when its value is null and filled in
                // otherwise; the headline is always set.
                if (ad.c() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(ad.c());
                }

                if (ad.d() == null) {
                    nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) nativeAdView.getCallToActionView()).setText(ad.d());
                }

                d3 nativeAdImpl = (d3) ad;

                if (nativeAdImpl.c == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdImpl.c.b_4);
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (ad.f() == null) {
                    nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(ad.f());
                }

                if (ad.h() == null) {
                    nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(ad.h());
                }

                if (ad.g() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(ad.g().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (ad.b() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(ad.b());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // setNativeAd comes after every asset view is registered and filled, then the
                // placeholder's old content is replaced.
                nativeAdView.setNativeAd(ad);
                layout.removeAllViews();
                layout.addView(nativeAdView);

            } catch (Exception e) {

            }
        }else{
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            AdBannerView bannerView = new AdBannerView(MotionEditor.this);
            bannerView.initAds(this);

        }
    }

    /**
     * Turns the outline into the cut-out and the first layers. Ten or fewer points are rejected
     * like an empty outline and the editor is cleared to its undrawn state.
     */
    public void processMotionImage() {
        motionEffectRoot.setVisibility(View.VISIBLE);
        final int points = CropOverlayView.selectedPoints.size();
        if (points == 0)//nothing drawn
        {
            Toast.makeText(MotionEditor.this, "Please crop it", Toast.LENGTH_SHORT).show();
            resetCanvas();
            blurRadius = 25;
            radiusSeekBar.setProgress(blurRadius);
            motionEffectRoot.setVisibility(View.INVISIBLE);
            newDrawLayout.removeAllViews();
            adjustBars.setVisibility(View.INVISIBLE);
            croppedImage.setImageBitmap(null);
        }
        else if (points <= 10)//too few points to make a shape
        {
            Toast.makeText(MotionEditor.this, "Please crop it properly", Toast.LENGTH_SHORT).show();
            resetCanvas();
            blurRadius = 25;
            radiusSeekBar.setProgress(blurRadius);
            motionEffectRoot.setVisibility(View.INVISIBLE);
            newDrawLayout.removeAllViews();
            adjustBars.setVisibility(View.INVISIBLE);
            croppedImage.setImageBitmap(null);
        }
        else {
            progressDialog = ProgressDialog.show(MotionEditor.this, "Please Wait", "Image is processing");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("boolean_value" + cropView.canCrop());

                    // The mask keeps the inside of the outline, and the result also becomes the
                    // preview in croppedImage.
                    cropBitmap = createMotionMask(true);

                    // The initial layers use caller 1.
                    showEffectLayers(cropBitmap, 1);
                    // The draw button is highlighted to match caller 1's draw-style fade, and both
                    // bars and labels turn blue and are enabled.
                    adjustBars.setVisibility(View.VISIBLE);
                    croppedImage.setImageBitmap(cropBitmap);

                    selectedMotionLayout = (RelativeLayout) motionDrawButton.getParent();
                    selectedMotionLayout.setBackgroundResource(R.drawable.bg_seletion_gradient);

                    radiusSeekBar.setEnabled(true);
                    rotationSeekBar.setEnabled(true);
                    offsetDistanceText.setTextColor(getResources().getColor(R.color.blue));
                    rotationText.setTextColor(getResources().getColor(R.color.blue));
                    setSeekBarsEnabled(true,getResources().getColor(R.color.blue));
                    progressDialog.dismiss();
                }
            }, 500);
        }
    }

    /**
     * Sizes the crop view and the layer layout to originalBitmap and puts a fresh CropOverlayView,
     * holding the photo and the magnifier views, in place of any earlier one.
     */
    public void resetCanvas() {

        handCropView.removeAllViews();
        RelativeLayout.LayoutParams handCropViewParams = (RelativeLayout.LayoutParams) handCropView.getLayoutParams();
        handCropViewParams.height = originalBitmap.getHeight();
        handCropViewParams.width = originalBitmap.getWidth();
        handCropView.setLayoutParams(handCropViewParams);

        RelativeLayout.LayoutParams newDrawLayoutParams = (RelativeLayout.LayoutParams) newDrawLayout.getLayoutParams();
        newDrawLayoutParams.height = originalBitmap.getHeight();
        newDrawLayoutParams.width = originalBitmap.getWidth();
        newDrawLayout.setLayoutParams(newDrawLayoutParams);

        cropView = new CropOverlayView(this, originalBitmap, magnifierImage, magnifierLayout);
        handCropView.addView(cropView);
    }

    /**
     * Requests finalization and collection; the JVM treats these as requests, not guarantees.
     */
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Renders the crop layout, as drawn now, into a new ARGB_8888 bitmap; the drawing-cache copy
     * only provides the size.
     */
    public Bitmap captureCropView() {

        View captureView = findViewById(R.id.hand_crop_view_layout);
        captureView.setDrawingCacheEnabled(true);
        Bitmap cacheCopy = Bitmap.createBitmap(captureView.getDrawingCache());
        captureView.setDrawingCacheEnabled(false);

        Bitmap tempBitmap = Bitmap.createBitmap(cacheCopy.getWidth(), cacheCopy.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tempBitmap);

        // Drawing the view onto its own canvas gives a result that does not depend on the drawing
        // cache, which is already turned off.
        captureView.draw(c);
        return tempBitmap;
    }
}
