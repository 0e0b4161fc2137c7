/*
 * Builds a white panel with a one-pixel divider on top, a row holding an indicator icon and a
 * single-line header, and an inner view built from the model's nested layout. Taps on the header
 * or the icon show or hide that inner view. The model's collapsed flag sets the initial state and
 * is flipped on each tap, so it stays in step with what is shown. Positions use RelativeLayout
 * rules keyed on generated view ids, which is why the divider and indicator get their ids when
 * they are created, before the rules that refer to them.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.layout.IModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.ModelViewAdapter;
import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;
import com.welvatia.mf.ui.models.layout.CollapsableViewLayoutModel;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.LayoutViewIdGenerator;

public class CollapsableView extends RelativeLayout {

    private Drawable mCollapsedImage;
    private Drawable mExpandImage;
    private CollapsableViewLayoutModel mLayoutModel;
    private View mInnerView;
    private ImageView mIndicatorView;

    public CollapsableView(Context context) {
        super(context);
    }

    public CollapsableView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CollapsableView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Only this constructor sets the layout model and builds the children. The children must be
     * created first because the layout rules below refer to their ids.
     */
    public CollapsableView(Context context, LayoutFragment fragment, CollapsableViewLayoutModel layoutModel) {
        super(context);

        this.mLayoutModel = layoutModel;

        TextView headerView = createHeader(layoutModel.getText());
        mIndicatorView = createImageView();
        mInnerView = createInnerView(fragment);
        View dividerView = getDivider();

        RelativeLayout.LayoutParams hvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams hLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        float scale = getContext().getResources().getDisplayMetrics().density; //pixel to dp conversion

        // The divider spans the full width along the top edge, and the indicator and header rows
        // are placed below it.
        dLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        dLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dLp.height = 1;       // 1px divider

        hvLp.addRule(RelativeLayout.BELOW, dividerView.getId());        // Indicator
        // Dp sizes become pixels as dp * density + 0.5, then truncated. At density 2.0, the 44 dp
        // row height is 44 * 2 + 0.5 = 88.5, stored as 88 px.
        hvLp.height = (int)(44 * scale + 0.5f);
        hvLp.leftMargin = (int)(15 * scale + 0.5f);

        hvLp.rightMargin = (int)(1 * scale + 0.5f);   // margin for padding
        // alignWithParent lets the BELOW rule use the parent as anchor if the divider cannot be
        // found.
        hvLp.alignWithParent = true;

        hLp.height = (int)(44 * scale + 0.5f);       // Height for header
        hLp.addRule(RelativeLayout.BELOW, dividerView.getId());         // Build this below the divider
        hLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The header stretches from the indicator's right side to the parent's right edge and
        // shares the indicator's bottom, so both 44 dp rows line up.
        hLp.addRule(RelativeLayout.RIGHT_OF, mIndicatorView.getId());
        hLp.addRule(RelativeLayout.ALIGN_BOTTOM, mIndicatorView.getId());
        hLp.alignWithParent = true;

        // Set Rules for Inner View
        ivLp.addRule(RelativeLayout.BELOW, mIndicatorView.getId());
        // The inner view fills the width below the indicator row and is pinned to the parent's
        // bottom edge.
        ivLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Add order does not affect the rules, which resolve through ids. It does set drawing
        // order, so the divider, added last, is drawn over the others.
        this.addView(headerView, hLp);
        this.addView(mIndicatorView, hvLp);
        this.addView(mInnerView, ivLp);
        this.addView(dividerView, dLp);

        // A true collapsed flag hides the inner view and shows the expand image from the start.
        boolean collapsed = mLayoutModel.getCollapsed();
        updateInnerView(collapsed);
        updateIndicator(collapsed);

        this.setBackgroundColor(Color.WHITE);
    }

    private TextView createHeader(String headerText) {

        float scale = getContext().getResources().getDisplayMetrics().density; //pixel to dp conversion

        TextView tv = new TextView(getContext());

        tv.setText(headerText);
        // The size is read as a pixel dimension and applied in COMPLEX_UNIT_PX, so density scaling
        // is not applied a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.collapsable_view_fontsize));
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);

        // The header and the indicator share one listener, so a tap on either one toggles the
        // panel. clickListener is already set here because field initializers run before the
        // constructor body.
        tv.setOnClickListener(clickListener);
        // Padding is truncated rather than rounded: at density 1.5, 15 dp gives 22 px.
        tv.setPadding((int)(15 * scale), (int)(5 * scale), (int)(15 * scale),  (int)(5 * scale));
        tv.setId(LayoutViewIdGenerator.generateViewId());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        tv.setSingleLine(true);
        return tv;
    }

    private ImageView createImageView() {
        // Both images are loaded here, before the first updateIndicator call; only the collapse
        // image gets the branding tint.
        mCollapsedImage = getResources().getDrawable(R.drawable.ic_action_collapse);
        BrandingManager.applyTint(mCollapsedImage);

        mExpandImage = getResources().getDrawable(R.drawable.ic_action_expand);

        ImageView iv = new ImageView(getContext());
        iv.setOnClickListener(clickListener);
        iv.setId(LayoutViewIdGenerator.generateViewId());
        iv.setScaleType(ImageView.ScaleType.CENTER);

        return iv;
    }

    private View createInnerView(LayoutFragment fragment) {
        View view;
        BaseLayoutModel innerViewModel = mLayoutModel.getLayout();

        // With no nested layout, an empty View stands in, so mInnerView is not null for the layout
        // rules and visibility calls.
        if (innerViewModel == null) {
            view = new View (getContext());
        } else {
            // The adapter is chosen by the nested layout's type and builds the view for the given
            // fragment.
            IModelViewAdapter adapter = ModelViewAdapter.getAdapterInstance(innerViewModel.getLayoutType(), fragment);
            view = adapter.getViewFromModel(getContext(), innerViewModel);
            if (view.getId() == View.NO_ID) {
                // generate an id if not explicitly set
                view.setId(LayoutViewIdGenerator.generateViewId());
            }
        }

        return view;
    }

    private View getDivider() {
        View border = new View(getContext());
        border.setId(LayoutViewIdGenerator.generateViewId());
        border.setBackgroundColor(getContext().getResources().getColor(R.color.medium_grey));
        return border;
    }

    /**
     * A collapsed panel shows the expand image, and an open one shows the collapse image.
     */
    private void updateIndicator(boolean collapsed) {
        if (collapsed)
            mIndicatorView.setImageDrawable(mExpandImage);
        else
            mIndicatorView.setImageDrawable(mCollapsedImage);
    }

    /**
     * The parameter means collapsed. True sets GONE, which takes the view out of layout rather
     * than only hiding it, and requestLayout makes the panel measure again.
     */
    private void updateInnerView(boolean expand) {
        mInnerView.setVisibility(expand?View.GONE:View.VISIBLE);
        requestLayout();
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tap flips the model's collapsed flag and applies the new value to both the
            // inner view and the indicator. For example, false becomes true, which hides the inner
            // view and shows the expand image.
            boolean collapsed = mLayoutModel.getCollapsed();
            boolean expanded = !collapsed ? true : false;
            mLayoutModel.setCollapsed(expanded);
            updateInnerView(expanded);
            updateIndicator(expanded);
        }
    };
}
