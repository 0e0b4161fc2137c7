/*
 * Inflates the five-slot rating layout, writes each model value into its matching text view, and
 * tints all five rating images with the default branding color.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.layout.RatingLayoutModel;
import com.welvatia.mf.util.BrandingManager;

public class RatingModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<RatingLayoutModel> {

    @Override
    public View getViewFromModel(Context context, RatingLayoutModel model) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_rating, null);

        // Populate content
        RatingLayoutModel ratingLayoutModel = model;
        // Values and ids pair by index: values[0] goes to ratingValue1, and so on up to values[4]
        // and ratingValue5.
        Integer[] values = ratingLayoutModel.getValues();
        int[] ids = { R.id.ratingValue1, R.id.ratingValue2, R.id.ratingValue3, R.id.ratingValue4, R.id.ratingValue5 };
        // Values are written only when exactly five are supplied; four or six values, or an empty
        // array, leave every label as the layout defines it.
        if (values.length == ids.length) {
            for (int i = 0; i < values.length; i++) {
                TextView ratingValue = (TextView) view.findViewById(ids[i]);
                ratingValue.setText(String.valueOf(values[i]));
            }
        }

        // Apply branding
        int[] imageIds = { R.id.ratingImage1, R.id.ratingImage2, R.id.ratingImage3, R.id.ratingImage4, R.id.ratingImage5 };
        // Tinting does not depend on the values, so the layout must contain all five image ids for
        // this loop to find a view at each index.
        for (int i = 0; i < 5; i++) {
            ImageView ratingImage = (ImageView) view.findViewById(imageIds[i]);
            ratingImage.setColorFilter(BrandingManager.getDefaultColorInt());
        }

        return view;
    }
}
