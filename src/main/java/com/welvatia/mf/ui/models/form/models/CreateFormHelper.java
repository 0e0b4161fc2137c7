/*
 * Builds the Android view tree for a form. Each section becomes an inflated layout inside one
 * vertical layout, and that layout is wrapped in a scroll view with a fixed id. Each item is sent
 * by its type string to a matching component class, which builds its view. The item's view is then
 * tagged with its section and item position. Items that declare a dependency are recorded in a map
 * keyed by dependency id. That same map is given to the fragment and to every component, so they
 * share it. A separate helper builds a row of Save buttons, one per form link.
 */
package com.welvatia.mf.ui.models.form.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.Command;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.form.FormDependency;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.form.FormSection;
import com.welvatia.mf.ui.models.form.itemTypes.AttachmentsComponent;
import com.welvatia.mf.ui.models.form.itemTypes.BoolComponent;
import com.welvatia.mf.ui.models.form.itemTypes.ChooseManyComponent;
import com.welvatia.mf.ui.models.form.itemTypes.ChooseOneComponent;
import com.welvatia.mf.ui.models.form.itemTypes.DateTimeComponent;
import com.welvatia.mf.ui.models.form.itemTypes.DurationComponent;
import com.welvatia.mf.ui.models.form.itemTypes.GridChooseComponent;
import com.welvatia.mf.ui.models.form.itemTypes.InputViewLinkComponent;
import com.welvatia.mf.ui.models.form.itemTypes.LocationComponent;
import com.welvatia.mf.ui.models.form.itemTypes.NumericComponent;
import com.welvatia.mf.ui.models.form.itemTypes.RatingComponent;
import com.welvatia.mf.ui.models.form.itemTypes.RichTextComponent;
import com.welvatia.mf.ui.models.form.itemTypes.TextComponent;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.LayoutViewIdGenerator;

import java.util.HashMap;
import java.util.List;

public class CreateFormHelper {
    private static final String TAG = CreateFormHelper.class.getName();
    /**
     * Generated once when the class is first loaded. Every scroll view this helper builds gets the
     * same id for the rest of the process.
     */
    public static int SCROLL_VIEW_ID = LayoutViewIdGenerator.generateViewId();

    public static View createFormView(final FormFragment fragment, FormModel form) {
        // The fragment must be attached to an activity, because that activity is the context for
        // every view created here.
        Context context = fragment.getActivity();

        List<FormSection> sections = form.getSections();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Items share view ids, so restoring their saved view state by id would cross their values;
        // after a rotation they are rebuilt from the model instead.
        linearLayout.setSaveFromParentEnabled(false);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ScrollView scrollview = new ScrollView(context);
        scrollview.setId(SCROLL_VIEW_ID);
        scrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scrollview.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The map is handed to the fragment before any item is built and is filled afterwards. The
        // fragment and the components share this one object, so they see every later put.
        HashMap<String, FormDependencyInfo> dependencyViews = new HashMap<>();
        fragment.setDependencyMap(dependencyViews);

        // With null sections the result is an empty scroll view.
        if (sections != null) {
            FormDependencyInfo selectedDependency;
            int sectionId = 0;
            for (FormSection section : sections) {
                LinearLayout sectionLayout = (LinearLayout) inflater.inflate(R.layout.form_section, null);

                // The header goes into the outer layout, not sectionLayout, so it sits above the
                // section's own layout. The footer, by contrast, goes inside sectionLayout.
                if (section.getHeader() != null) {
                    // add section header
                    final TextView sectionTitle = (TextView) inflater.inflate(R.layout.form_section_header_text_view, null);
                    sectionTitle.setText(section.getHeader().toUpperCase());
                    // getDimensionPixelSize already gives pixels, so the size is applied as raw
                    // pixels to avoid scaling it a second time.
                    sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.header_font_height));
                    sectionTitle.setTextColor(BrandingManager.getDefaultColorInt());
                    linearLayout.addView(sectionTitle);
                }

                // Restarts at 0 for every section, so an item index is unique only when paired
                // with its section index in the view tag.
                int itemId = 0;

                // Non-null items must have a non-null type, because getType() is called on each
                // of them first.
                for (FormItemModel formItem : section.getItems()) {
                    // The field is static and is overwritten by each rich text item. It holds the
                    // header of the section being built when that item's component is created.
                    if (formItem != null && formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_RICHTEXT)) {
                        RichTextComponent.tempSectionTitle = section.getHeader();
                    }

                    // A null item has no dependency. If two items share a dependency id, the later
                    // item's entry replaces the earlier one in the map.
                    FormDependency dependency = formItem != null ? formItem.getDependency() : null;
                    selectedDependency = null;
                    if (dependency != null) {
                        selectedDependency = new FormDependencyInfo(dependency);
                        dependencyViews.put(formItem.getDependency().getId(), selectedDependency);
                    }

                    // Null items and unsupported types still reach this call and simply yield no
                    // view.
                    View newView = createViewFromFormItem(dependencyViews, selectedDependency, formItem, inflater, context, sectionId, itemId, fragment);
                    if (newView != null) {
                        sectionLayout.addView(newView);
                    }
                    // Incremented even when no view was added, so each item's tag index matches
                    // its position in the section's item list.
                    ++itemId;
                }
                if (section.getFooter() != null) {
                    // create footer text view
                    final TextView sectionFooter = new TextView(context);
                    sectionFooter.setText(section.getFooter());
                    sectionFooter.setGravity(Gravity.CENTER_HORIZONTAL);
                    sectionLayout.addView(sectionFooter);
                }
                // Added after all of the section's items and its footer, so the section appears
                // below its header.
                linearLayout.addView(sectionLayout);

                ++sectionId;
            }
        }
        // The scroll view is returned, not the inner layout, so callers get the scrolling
        // container.
        return scrollview;
    }

    // Creates a save button for each form link, or returns null when no fragment is given
    public static LinearLayout addFormLayoutButtons(Context context, final ResourceFragment<?> resourceFragment, FormModel formModel, final ResourceFragment<? extends ResourceModel> mFragment) {
        // When a fragment is given, the links list must be non-null. An empty list yields an empty
        // horizontal layout.
        List<Link> links = formModel.getLinks();
        LinearLayout layout = null;
        if (resourceFragment != null) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                for (Link link : links) {
                    final Button button = new Button(context);
                    int leftRightPadding = resourceFragment.getResources().getDimensionPixelOffset(R.dimen.button_left_right_padding);
                    button.setPadding(leftRightPadding, 0, leftRightPadding, 0);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                    button.setBackgroundColor(BrandingManager.getDefaultColorInt());
                    // Every button shows the same Save label, whatever the link it stands for.
                    button.setText(context.getString(R.string.mf_generic_Save));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The command is built afresh on each click from the captured link and
                            // mFragment. Note it uses mFragment, not resourceFragment.
                            Command responseCommand = CommandFactory.getCommandForLink(link, mFragment);
                            responseCommand.execute();
                        }
                    });
                    layout.addView(button);

                }
            }
        return layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static View createViewFromFormItem(HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context, int sectionId, int itemId, FormFragment fragment) {
        View layoutToAdd = null;
        if (formItem == null) {
            // Returns before tagging, so a null item never tags a dependency.
            return null;
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_RICHTEXT)) {
            layoutToAdd = new RichTextComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_TEXT)) {
            layoutToAdd = new TextComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_BOOL)) {
            layoutToAdd = new BoolComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_NUMERIC)) {
            layoutToAdd = new NumericComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_LOCATION)) {
            layoutToAdd = new LocationComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_DATE) || formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_TIME) || formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_DATETIME)) {
            layoutToAdd = new DateTimeComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_CHOOSEONE)) {
            layoutToAdd = new ChooseOneComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_CHOOSEMANY)) {
            layoutToAdd = new ChooseManyComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_ATTACHMENTS)) {
            layoutToAdd = new AttachmentsComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_RATING)) {
            layoutToAdd = new RatingComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_DURATION)) {
            layoutToAdd = new DurationComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_INPUT_VIEW_LINK)) {
            layoutToAdd = new InputViewLinkComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        } else if (formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_GRID_CHOOSE_ONE) || formItem.getType().equals(FormItemModel.FORM_ITEM_TYPE_GRID_CHOOSE_MANY)) {
            layoutToAdd = new GridChooseComponent(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId).getView();
        }

        // For section 2, item 5 the tag is "s2i5".
        String tagString = "s" + sectionId + "i" + itemId;
        if (layoutToAdd != null) {
            layoutToAdd.setTag(tagString);
        }
        if (selectedDependency != null) {
            // The dependency records this tag even when no view was produced for the item.
            selectedDependency.setTagOfViewDependedOn(tagString);
        }

        return layoutToAdd;
    }
}
