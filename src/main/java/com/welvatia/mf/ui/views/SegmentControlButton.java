/*
 * Radio button that paints itself without calling super.onDraw: its text centred in the branding
 * colour, a solid bar along the bottom edge while checked, and, when built with showDivider, a
 * thin grey line down its right edge. SegmentControlGroup places these buttons side by side.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RadioButton;

import com.welvatia.mf.R;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.PixelCalculator;

public class SegmentControlButton extends RadioButton {

    private TextPaint textPaint = new TextPaint();
    private Paint paintBorders = new Paint();

    /**
     * The dip constants are turned into pixels with the current display metrics on every draw.
     */
    private static final int BORDER_WIDTH_DIP = 4;

    /**
     * Space left above and below the divider line.
     */
    private static final int SEPERATOR_HEIGHT_PADDING = 12;
    private static final float SEPERATOR_THICKNESS = 0.5f;

    private boolean showDivider = false;

    public SegmentControlButton(Context context) {
        super(context);
    }

    public SegmentControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentControlButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor can turn the divider on; the others leave showDivider false.
     */
    public SegmentControlButton(Context context, boolean showDivider) {
        super(context);
        this.showDivider = showDivider;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        String text = getText().toString();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Border width
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int border_width_pixels = PixelCalculator.getPixelsInt((float) BORDER_WIDTH_DIP, metrics);

        // Seperator height padding
        int seperator_height_padding = PixelCalculator.getPixelsInt(
                (float) SEPERATOR_HEIGHT_PADDING, metrics);

        // Seperator thickness
        int seperator_thickness = PixelCalculator.getPixelsInt(SEPERATOR_THICKNESS, metrics);

        // Text color
        textPaint.setColor(BrandingManager.getDefaultColorInt());

        // Border
        if (isChecked()) {
            paintBorders.setColor(BrandingManager.getDefaultColorInt());
            paintBorders.setStyle(Paint.Style.STROKE);
            paintBorders.setStrokeWidth(border_width_pixels);

            // The bar spans the full width and the bottom border_width_pixels rows; with a height
            // of 100 and an 8-pixel border it covers 92 to 100.
            Rect rect = new Rect(0, height - border_width_pixels, width, height);
            canvas.drawRect(rect, paintBorders);
        }

        // Draw text
        StaticLayout mTextLayout = new StaticLayout(text, textPaint, canvas.getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // Saving and restoring keeps the translation from shifting the divider drawn afterwards.
        canvas.save();
        int textX = width / 2;
        // Because textAlign is CENTER, each line is centred on x = 0 after translating to width /
        // 2; textY centres the layout vertically, e.g. height 60 and layout height 20 give textY
        // 20.
        int textY = (height / 2) - (mTextLayout.getHeight() / 2);
        canvas.translate(textX, textY);
        mTextLayout.draw(canvas);
        canvas.restore();

        // Draw seperator
        if (showDivider) {
            paintBorders.setColor(getResources().getColor(R.color.medium_grey));
            paintBorders.setStyle(Paint.Style.STROKE);
            paintBorders.setStrokeWidth(seperator_thickness);

            // Divider rectangle hugging the right edge, inset vertically by the padding at both
            // ends.
            Rect rect = new Rect(width - seperator_thickness, seperator_height_padding, width,
                    height - seperator_height_padding);
            canvas.drawRect(rect, paintBorders);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

}
