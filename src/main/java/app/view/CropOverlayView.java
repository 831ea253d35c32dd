/*
 * Lets the user trace a freehand outline over a bitmap. onTouch clamps each touch to the image,
 * adds it to the static selectedPoints list and calls invalidate, and onDraw turns the list into a
 * dashed curve with a translucent fill over the bitmap. While the outline is open, a magnifier
 * ImageView shows a square of the rendered crop view around the finger, and its container is moved
 * away from the finger. The outline closes when a touch returns near the start or the finger lifts
 * away from it, and every lift calls MotionEditor.processMotionImage.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.StringHelperKt;

import com.dalladex.motionphoto.MotionEditor;
import com.dalladex.motionphoto.R;

import java.util.ArrayList;
import java.util.List;

public class CropOverlayView extends View implements View.OnTouchListener {
    /**
     * True while the outline is open; once false, touches add no points and only hide the
     * magnifier.
     */
    public boolean awaitingStart;
    public Bitmap croppedBitmap;
    /**
     * Top-left of the magnifier window in image pixels: onTouch sets it to the clamped touch
     * position, then shifts it back by cropPadding and keeps the window inside the image.
     */
    public float cropX;
    public float cropY;
    public int cropPadding;
    public int cropSize;
    /**
     * Set by every onDraw and cleared by every onTouch, so the magnifier refreshes only when a
     * frame has been drawn since the previous touch.
     */
    public boolean cropPending;
    public MotionEditor editor;
    public ImageView cropPreview;
    public Paint fillPaint;
    public int imageHeight;
    public int imageWidth;
    /**
     * Set to a trailing unpaired point in onDraw and to the lift position on ACTION_UP.
     */
    public Point lastPoint;
    /**
     * Identity matrix, so createBitmap copies the magnifier region without scaling or rotating it.
     */
    public Matrix matrix;
    /**
     * RGB_565 bitmap with no alpha, sized to the source bitmap; the crop view is rendered into it
     * through offscreenCanvas for the magnifier.
     */
    public Bitmap offscreenBitmap;
    public Canvas offscreenCanvas;
    public Point startPoint;
    public boolean hasStartPoint;
    public float scale;
    public Bitmap sourceBitmap;
    public Paint strokePaint;
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout previewContainer;
    /**
     * Static, so all instances share one list; each constructor replaces it with an empty list,
     * dropping any earlier outline.
     */
    public static List<Point> selectedPoints;

    public CropOverlayView(Context context, Bitmap bitmap, ImageView imageView, RelativeLayout relativeLayout) {
        super(context);
        this.awaitingStart = true;
        this.scale = 1.0f;
        this.startPoint = null;
        this.hasStartPoint = false;
        this.lastPoint = null;
        this.matrix = new Matrix();
        this.cropX = 100;
        this.cropY = 100;
        this.cropSize = 300;
        this.cropPadding = 150;
        this.cropPending = false;
        // The context must be a MotionEditor, or this cast throws ClassCastException.
        this.editor = (MotionEditor) context;
        this.sourceBitmap = bitmap;
        this.cropPreview = imageView;
        this.previewContainer = relativeLayout;
        this.cropPreview.setImageBitmap(this.sourceBitmap);
        // The magnifier stays hidden until the first touch.
        this.cropPreview.setVisibility(View.INVISIBLE);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(Color.parseColor("#40ff1744"));
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        System.out.println("img_width" + this.imageWidth + "img_height" + this.imageHeight);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // The magnifier size follows the screen width
        // Padding is always half the size, so the finger sits at the magnifier's centre, e.g. a
        // 720 px screen gives 200 and 100.
        if (this.screenWidth < 500) {
            this.cropSize = 100;
            this.cropPadding = 50;
        } else if (this.screenWidth < 800) {
            this.cropSize = 200;
            this.cropPadding = 100;
        } else if (this.screenWidth < 1100) {
            this.cropSize = 300;
            this.cropPadding = 150;
        } else {
            this.cropSize = 400;
            this.cropPadding = 200;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Dashes are 30 px drawn and 20 px skipped, starting 3 px into the pattern.
        this.strokePaint.setPathEffect(new DashPathEffect(new float[]{30.0f, 20.0f}, 3.0f));
        this.strokePaint.setStrokeWidth(5.0f);
        this.strokePaint.setColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A shadow on stroked paths needs a software layer under hardware acceleration;
            // Integer.MIN_VALUE is half-transparent black.
            setLayerType(View.LAYER_TYPE_SOFTWARE, this.strokePaint);
            this.strokePaint.setShadowLayer(2.5f, 3.0f, 3.0f, Integer.MIN_VALUE);
        }
        setOnTouchListener(this);
        selectedPoints = new ArrayList<>();
        this.hasStartPoint = false;
        // Sized from the bitmap rather than the view, which is why onTouch clamps the magnifier
        // window to imageWidth and imageHeight before cutting from it.
        this.offscreenBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
        this.offscreenCanvas = new Canvas(this.offscreenBitmap);
    }

    // True when the touch lies within 3 px of the start point and enough points were drawn
    public final boolean isNearStart(Point start, Point touch) {
        // The bounds are strict, so the point must be less than 3 px away on each axis; e.g. start
        // (100,100) matches touches with x and y from 98 to 102, and only once 10 points exist.
        return touch.x - 3 < start.x && start.x < touch.x + 3 && touch.y - 3 < start.y && start.y < touch.y + 3 && selectedPoints.size() >= 10;
    }

    public boolean canCrop() {
        return true;
    }

    /**
     * Points are used in pairs: index 0 starts the path, each later even index i with a following
     * point adds a quadratic curve with point i as control and i + 1 as end, and a trailing
     * unpaired point adds a straight line. E.g. five points give moveTo p0, quadTo(p2, p3), lineTo
     * p4, so p1 never shapes the path.
     */
    public void onDraw(Canvas canvas) {
        canvas.scale(this.scale, this.scale);
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        Path path = new Path();
        boolean isFirst = true;
        for (int i = 0; i < selectedPoints.size(); i += 2) {
            Point point = selectedPoints.get(i);
            if (isFirst) {
                path.moveTo(point.x, point.y);
                isFirst = false;
            } else if (i < selectedPoints.size() - 1) {
                Point point2 = selectedPoints.get(i + 1);
                path.quadTo(point.x, point.y, point2.x, point2.y);
            } else {
                this.lastPoint = selectedPoints.get(i);
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, this.strokePaint);
        // The fill paint closes each open contour implicitly, so the translucent area shows while
        // the outline is still open.
        canvas.drawPath(path, this.fillPaint);
        this.cropPending = true;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        Point point = new Point();
        this.cropPreview.setVisibility(View.VISIBLE);
        // The stored point is truncated to whole pixels, while cropX and cropY keep the float
        // position.
        point.x = (int) motionEvent.getX();
        point.y = (int) motionEvent.getY();
        this.cropX = motionEvent.getX();
        this.cropY = motionEvent.getY();
        // Negative coordinates become 1, not 0, and positions past the image's right or bottom
        // edge become that edge.
        if (this.cropX < 0.0f) {
            this.cropX = 1.0f;
        }
        if (this.cropY < 0.0f) {
            this.cropY = 1.0f;
        }
        if (this.cropX >= this.imageWidth) {
            this.cropX = this.imageWidth;
        }
        if (this.cropY >= this.imageHeight) {
            this.cropY = this.imageHeight;
        }
        // Before a start point exists, any touch up to the right and bottom edges is added,
        // negative ones included; afterwards a point must lie inside the image, and a touch near
        // the start adds the start point again and closes the outline.
        if (this.awaitingStart) {
            if (this.hasStartPoint) {
                if (isNearStart(this.startPoint, point)) {
                    selectedPoints.add(this.startPoint);
                    this.awaitingStart = false;
                } else if (point.x >= 0 && point.y >= 0 && point.x <= this.imageWidth && point.y <= this.imageHeight) {
                    selectedPoints.add(point);
                }
            } else if (point.x <= this.imageWidth && point.y <= this.imageHeight) {
                selectedPoints.add(point);
            }
            // The first touch of the outline becomes the start point whether or not it was added.
            if (!this.hasStartPoint) {
                this.startPoint = point;
                this.hasStartPoint = true;
            }
            Log.e("Hi  ==>", StringHelperKt.newStringBuilder("Size: ").append(point.x).append(" ").append(point.y).toString());
            if (this.cropPending) {
                if (this.cropX > 0.0f && this.cropY >= 0.0f && this.cropX <= this.imageWidth && this.cropY <= this.imageHeight) {
                    // Centres the window on the finger; e.g. a touch at (120, 400) with padding
                    // 100 and size 200 on a 1000 by 800 image gives a window from (20, 300) to
                    // (220, 500), which needs no further clamping.
                    this.cropX -= this.cropPadding;
                    this.cropY -= this.cropPadding;
                    if (this.cropX <= 0.0f) {
                        this.cropX = 0.0f;
                    }
                    if (this.cropY <= 0.0f) {
                        this.cropY = 0.0f;
                    }
                    // Keeps the window inside the image; an image smaller than cropSize in a
                    // dimension gets a window as small as the image there.
                    if (this.cropX + this.cropSize >= this.imageWidth) {
                        this.cropX = Math.max(0.0f, this.imageWidth - this.cropSize);
                    }
                    if (this.cropY + this.cropSize >= this.imageHeight) {
                        this.cropY = Math.max(0.0f, this.imageHeight - this.cropSize);
                    }
                    // Render the crop view off-screen and show the area around the finger in the preview
                    getRootView().findViewById(R.id.hand_crop_view).draw(this.offscreenCanvas);
                    // Width and height are capped by the image size, and the clamps above keep the
                    // corner at 0 when the image is smaller, so the region stays inside
                    // offscreenBitmap.
                    this.croppedBitmap = Bitmap.createBitmap(this.offscreenBitmap, (int) this.cropX, (int) this.cropY, Math.min(this.cropSize, this.imageWidth), Math.min(this.cropSize, this.imageHeight), this.matrix, true);
                    this.cropPreview.setImageBitmap(this.croppedBitmap);
                    float density = getResources().getDisplayMetrics().density;
                    // Move the preview away from the top-left corner while the finger is there
                    if (this.cropX < 0.0f || this.cropX > this.cropSize || this.cropY > this.cropSize) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.previewContainer.getLayoutParams();
                        layoutParams.leftMargin = 1;
                        layoutParams.topMargin = 1;
                        // Only the padding is scaled by density; e.g. a 1280 px screen, size 200,
                        // padding 100 and density 2 give 1280 - (200 + 200) = 880.
                        layoutParams.bottomMargin = (int) (this.screenHeight - (this.cropSize + density * this.cropPadding));
                        this.previewContainer.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.previewContainer.getLayoutParams();
                        layoutParams.leftMargin = 1;
                        // Uses the same margin formula as the other branch, but as a top margin,
                        // which pushes the container down the screen.
                        layoutParams.topMargin = (int) (this.screenHeight - (this.cropSize + density * this.cropPadding));
                        this.previewContainer.setLayoutParams(layoutParams);
                    }
                } else {
                    this.cropPreview.setVisibility(View.INVISIBLE);
                }
            }
            this.cropPending = false;
        } else {
            // With the outline closed, touches only hide the magnifier.
            this.cropPreview.setVisibility(View.INVISIBLE);
        }
        // The editor is told on every lift, even when the outline is still open.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.lastPoint = point;
            // Close the outline when the finger is lifted away from the start point
            if (this.awaitingStart && selectedPoints.size() > 12 && !isNearStart(this.startPoint, this.lastPoint)) {
                this.awaitingStart = false;
                // Appending the start point makes the drawn path end back at the start.
                selectedPoints.add(this.startPoint);
            }
            this.cropPreview.setVisibility(View.INVISIBLE);
            // Called after the closing step above, so selectedPoints already holds any appended
            // start point.
            this.editor.processMotionImage();
        }
        // On a cancel the rendered view, outline included, becomes the new source, so later draws
        // reuse the offscreen bitmap.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            getRootView().findViewById(R.id.hand_crop_view).draw(this.offscreenCanvas);
            this.sourceBitmap = this.offscreenBitmap;
        }
        // The redraw this requests runs onDraw, which sets cropPending for the next touch.
        invalidate();
        // Returning true consumes every event, so the gesture's later move and lift events keep
        // coming to this listener.
        return true;
    }
}
