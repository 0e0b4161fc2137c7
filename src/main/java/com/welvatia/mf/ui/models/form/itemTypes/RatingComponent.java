/*
 * Builds a five-button rating row whose selection is stored on the ratings item as a float from 1
 * to 5. All buttons share one click listener. It resets every button to its tinted off image,
 * switches the tapped one to its on image, writes the matching value and reloads dependent views
 * with the item's id and that value. When the view is built, an existing value is restored by
 * clicking the matching button in code, which runs the same listener path, including the
 * dependency reload.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.RatingsFormItem;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.UriFormat;

import java.util.HashMap;

public class RatingComponent extends FormEntryComponent
{
    public RatingComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap,
            FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context,
            int sectionId, int itemId)
    {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context,
                sectionId, itemId);
    }

    @Override
    public View getView()
    {
        View ratingLayout = inflater.inflate(R.layout.form_rating_item, null);

        final RatingsFormItem ratingsFormItem = ((RatingsFormItem) formItem);

        TextView tv = (TextView) ratingLayout.findViewById(R.id.form_ratingBar_title);
        tv.setText(formItem.getLabel());

        final ImageButton ratingOne = (ImageButton) ratingLayout.findViewById(R.id.cbxOne);
        final ImageButton ratingTwo = (ImageButton) ratingLayout.findViewById(R.id.cbxTwo);
        final ImageButton ratingThree = (ImageButton) ratingLayout.findViewById(R.id.cbxThree);
        final ImageButton ratingFour = (ImageButton) ratingLayout.findViewById(R.id.cbxFour);
        final ImageButton ratingFive = (ImageButton) ratingLayout.findViewById(R.id.cbxFive);

        // Each button's inflated background is tinted through BrandingManager before any
        // selection, so an unrated item shows these tinted defaults.
        Drawable ratingOneBackground = ratingOne.getBackground();
        BrandingManager.applyTint(ratingOneBackground);
        ratingOne.setBackgroundDrawable(ratingOneBackground);

        Drawable ratingTwoBackground = ratingTwo.getBackground();
        BrandingManager.applyTint(ratingTwoBackground);
        ratingTwo.setBackgroundDrawable(ratingTwoBackground);

        Drawable ratingThreeBackground = ratingThree.getBackground();
        BrandingManager.applyTint(ratingThreeBackground);
        ratingThree.setBackgroundDrawable(ratingThreeBackground);

        Drawable ratingFourBackground = ratingFour.getBackground();
        BrandingManager.applyTint(ratingFourBackground);
        ratingFour.setBackgroundDrawable(ratingFourBackground);

        Drawable ratingFiveBackground = ratingFive.getBackground();
        BrandingManager.applyTint(ratingFiveBackground);
        ratingFive.setBackgroundDrawable(ratingFiveBackground);

        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Off images are loaded from the hosting form fragment's resources on every click,
                // so that fragment must still be attached when a button is tapped.
                Drawable ratingOneOffDrawable =
                        mFragment.getResources().getDrawable(R.drawable.ratings_one_off);

                Drawable ratingTwoOffDrawable =
                        mFragment.getResources().getDrawable(R.drawable.ratings_two_off);

                Drawable ratingThreeOffDrawable =
                        mFragment.getResources().getDrawable(R.drawable.ratings_three_off);

                Drawable ratingFourOffDrawable =
                        mFragment.getResources().getDrawable(R.drawable.ratings_four_off);

                Drawable ratingFiveOffDrawable =
                        mFragment.getResources().getDrawable(R.drawable.ratings_five_off);

                BrandingManager.applyTint(ratingOneOffDrawable);
                BrandingManager.applyTint(ratingTwoOffDrawable);
                BrandingManager.applyTint(ratingThreeOffDrawable);
                BrandingManager.applyTint(ratingFourOffDrawable);
                BrandingManager.applyTint(ratingFiveOffDrawable);

                // Resetting all five first ensures only the tapped button shows an on image;
                // buttons below the chosen one stay off rather than filling up to it.
                ratingOne.setBackgroundDrawable(ratingOneOffDrawable);
                ratingTwo.setBackgroundDrawable(ratingTwoOffDrawable);
                ratingThree.setBackgroundDrawable(ratingThreeOffDrawable);
                ratingFour.setBackgroundDrawable(ratingFourOffDrawable);
                ratingFive.setBackgroundDrawable(ratingFiveOffDrawable);

                // The view id picks the button; a click from a view with none of the five ids
                // would change no value but would still reach the dependency reload below.
                if (v.getId() == R.id.cbxOne)
                {
                    Drawable ratingOneOnDrawable =
                            mFragment.getResources().getDrawable(R.drawable.ratings_one_on);

                    BrandingManager.applyTint(ratingOneOnDrawable);

                    ratingOne.setBackgroundDrawable(ratingOneOnDrawable);

                    // Ratings are whole numbers kept as floats; for example, tapping the second
                    // button stores 2.0f.
                    ratingsFormItem.setValue(1f);
                }
                else if (v.getId() == R.id.cbxTwo)
                {
                    Drawable ratingTwoOnDrawable =
                            mFragment.getResources().getDrawable(R.drawable.ratings_two_on);

                    BrandingManager.applyTint(ratingTwoOnDrawable);

                    ratingTwo.setBackgroundDrawable(ratingTwoOnDrawable);

                    ratingsFormItem.setValue(2f);
                }
                else if (v.getId() == R.id.cbxThree)
                {
                    Drawable ratingThreeOnDrawable =
                            mFragment.getResources().getDrawable(R.drawable.ratings_three_on);

                    BrandingManager.applyTint(ratingThreeOnDrawable);

                    ratingThree.setBackgroundDrawable(ratingThreeOnDrawable);

                    ratingsFormItem.setValue(3f);
                }
                else if (v.getId() == R.id.cbxFour)
                {
                    Drawable ratingFourOnDrawable =
                            mFragment.getResources().getDrawable(R.drawable.ratings_four_on);

                    BrandingManager.applyTint(ratingFourOnDrawable);

                    ratingFour.setBackgroundDrawable(ratingFourOnDrawable);

                    ratingsFormItem.setValue(4f);
                }
                else if (v.getId() == R.id.cbxFive)
                {
                    Drawable ratingFiveOnDrawable =
                            mFragment.getResources().getDrawable(R.drawable.ratings_five_on);

                    BrandingManager.applyTint(ratingFiveOnDrawable);

                    ratingFive.setBackgroundDrawable(ratingFiveOnDrawable);

                    ratingsFormItem.setValue(5f);
                }
                // The dependency URI carries the value in its Float.toString form, so a rating of
                // 3 is sent as "3.0".
                UriFormat uriFormat = new UriFormat();
                uriFormat.addToUri(ratingsFormItem.getId(),
                        Float.toString(ratingsFormItem.getValue()));
                reloadDependedView(dependencyMap, ratingsFormItem, mFragment, uriFormat);
            }
        };

        // One shared listener serves all five buttons and tells them apart only by view id.
        ratingOne.setOnClickListener(clickListener);
        ratingTwo.setOnClickListener(clickListener);
        ratingThree.setOnClickListener(clickListener);
        ratingFour.setOnClickListener(clickListener);
        ratingFive.setOnClickListener(clickListener);

        Float currentValue = ratingsFormItem.getValue();

        if (currentValue != null)
        {
            // intValue truncates, so a stored 3.7 restores as the third button, and the listener
            // then rewrites the value as 3.0. Values outside 1 to 5, such as 0 or 6, match no case
            // and leave the tinted defaults without calling the listener.
            switch (currentValue.intValue())
            {
                case 1:
                {
                    // performClick runs the shared listener, so restoring a saved rating also
                    // redraws the buttons, rewrites the value and reloads dependent views while
                    // the view is still being built.
                    ratingOne.performClick();
                    break;
                }
                case 2:
                {
                    ratingTwo.performClick();
                    break;
                }
                case 3:
                {
                    ratingThree.performClick();
                    break;
                }
                case 4:
                {
                    ratingFour.performClick();
                    break;
                }
                case 5:
                {
                    ratingFive.performClick();
                    break;
                }
                default:
                    break;
            }
        }

        return ratingLayout;
    }
}
