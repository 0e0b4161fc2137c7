/*
 * Shows a form model as a vertical layout of section and item views, writes user input back into
 * the model, and submits it. Each item view carries a tag built from its section and item ids.
 * updateFormItem uses that tag to replace the view after storing a new value, then asks
 * FormEntryComponent to reload the views that depend on the item. The dependency map comes from
 * setDependencyMap or the arguments and survives recreation through onSaveInstanceState.
 * Submitting goes through a ResponseCommand to the model's submit link, and rich text editor
 * results come back through onActivityResult to refresh the matching web view in webViewMap.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.welvatia.mf.R;
import com.welvatia.mf.networking.GsonEntity;
import com.welvatia.mf.ui.activities.RichTextEditorActivity;
import com.welvatia.mf.ui.fragments.ModalDialogFragment;
import com.welvatia.mf.ui.fragments.commands.Command;
import com.welvatia.mf.ui.fragments.commands.ResponseCommand;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.form.FormOutputModel;
import com.welvatia.mf.ui.models.form.FormSection;
import com.welvatia.mf.ui.models.form.itemTypes.FormEntryComponent;
import com.welvatia.mf.ui.models.form.itemTypes.LocationComponent;
import com.welvatia.mf.ui.models.form.models.ChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseOneFormItem;
import com.welvatia.mf.ui.models.form.models.CreateFormHelper;
import com.welvatia.mf.ui.models.form.models.DateTimeFormItem;
import com.welvatia.mf.ui.models.form.models.DurationFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.StringFormItem;
import com.welvatia.mf.ui.views.RichTextWebview;
import com.welvatia.mf.util.Iso8601DateFormat;
import com.welvatia.mf.util.UriFormat;
import com.welvatia.mf.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class FormFragment extends ResourceFragment<FormModel>
{
	/**
	 * Item views are tagged SECTION_VIEWTAG + section id + ITEM_VIEWTAG + item id, so section 2,
	 * item 5 gives "s2i5".
	 */
	public static final String SECTION_VIEWTAG = "s";
	public static final String ITEM_VIEWTAG = "i";
	public final static String DIALOG_TYPE_TAG = "DialogType";
	public final static String DIALOG_SECTION_ID_TAG = "SectionId";
	public final static String DIALOG_ITEM_ID_TAG = "ItemId";
	public final static String DIALOG_DATA_TAG1 = "DialogData1";
	public final static String DIALOG_DATA_TAG2 = "DialogData2";
	public final static String DIALOG_DATA_TAG3 = "DialogData3";
	private final static String DIALOG_DEPENDENCY_MAP_HASHMAP = "DialogDependencyHashmap";

	/**
	 * Passed unchanged to FormEntryComponent.reloadDependedView; it stays null if it is never set
	 * or restored.
	 */
	private HashMap<String, FormDependencyInfo> dependencyViews;
	private ModalDialogFragment modalFrag;
	/**
	 * Rich text web views keyed by form item id, so an editor result can update the right one;
	 * cleared in onDestroy.
	 */
	public Map<String,RichTextWebview> webViewMap=new HashMap<String, RichTextWebview>();
	private LinearLayout layout;

	@Override
	public Class<FormModel> resourceClass() {
		return FormModel.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dependency map comes back from saved state, else from the arguments.
		Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
		if (args != null) {
			dependencyViews = (HashMap<String, FormDependencyInfo>) args
					.getSerializable(DIALOG_DEPENDENCY_MAP_HASHMAP);
		}
	}

	@Override
	public void updateView(FrameLayout frame) {
		layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setMinimumHeight(getActivity().getResources().getInteger(
				R.integer.form_min_height));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(CreateFormHelper.createFormView(this, getModel()));
		modalFrag = getModalFragment();
		// Form buttons are added only when the form sits in a layout and not in a modal dialog; a
		// standalone form gets an accept button from onCreateOptionsMenu instead.
		if (getLayoutFragmentModel() != null && modalFrag == null)
		{
			layout.addView(CreateFormHelper.addFormLayoutButtons(
					getActivity(), this, getModel(), this));
		}
		
		// An active popup is rebound to this instance, so later updates go to the views just
		// built.
		if(getActivePopup()!=null)
		{
			getActivePopup().setFragment(this);
		}

		insertSwipeToRefresh(frame, layout);
	}

	/**
	 * Updates a form item with the given value, replaces its view and
	 * reloads the views depending on it.
	 */
	public void updateFormItem(int sectionId, int itemId, Object value,
			UriFormat params)
	{
		FormModel formViewModel = getModel();
		String sectionItemTag = SECTION_VIEWTAG + sectionId + ITEM_VIEWTAG
				+ itemId;
		FormItemModel item = null;

		if (formViewModel != null && formViewModel.getSections() != null) {
			FormSection section = formViewModel.getSections().get(sectionId);
			if (section != null && section.getItems() != null
					&& section.getItems().get(itemId) != null) {
				item = section.getItems().get(itemId);

				// How the value is stored depends on the item type. date and time items always
				// treat the value as a Date, while datetime does so only when it is one. chooseone
				// takes a String, choosemany an ArrayList, and duration a LinkedTreeMap. For other
				// types, or a chooseone or choosemany value of another class, the model is left as
				// it was, but the view is still rebuilt below.
				if (item.getType().equals("date")
						|| item.getType().equals("time")
						|| (item.getType().equals("datetime") && value instanceof Date))// check for datetime
				{
					DateTimeFormItem dateItem = (DateTimeFormItem) item;

					// Items with a timezone store a full ISO 8601 string; the others store one
					// without the zone.
					if (dateItem.getWithTimezone()) {
						dateItem.setValue(Iso8601DateFormat
								.iso8601StringFromDate((Date) value));

					}
					else {
						dateItem.setValue(Iso8601DateFormat
								.iso8601StringFromDateNoTimeZone((Date) value));
					}
				}
				else if (item.getType().equals("chooseone")
						&& value instanceof String) {
					ChooseOneFormItem chooseOneitem = (ChooseOneFormItem) item;

					chooseOneitem.setValue((String) value);
				}
				else if (item.getType().equals("choosemany")
						&& value instanceof ArrayList<?>) {
					ChooseManyFormItem chooseManyitem = (ChooseManyFormItem) item;

					chooseManyitem.setValue((ArrayList<String>) value);
				} 						
				else if (item.getType().equals("duration")) {
					DurationFormItem durationItem = (DurationFormItem) item;

					durationItem
							.setValue((LinkedTreeMap<String, String>) value);
				}

			}
		}

		// Finds current view given item and its parameters.
		View currentView = this.getView().findViewWithTag(sectionItemTag);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = CreateFormHelper.createViewFromFormItem(null, null,
				item, inflater, getActivity(), sectionId, itemId, this);

		// The old view is replaced only when the tagged view was found and a new view was built.
		if(currentView!=null && itemView!=null)
		{
			ViewUtils.replaceView(currentView, itemView);
		}

		// Clears the active popup before the dependents are reloaded.
		this.setActivePopup(null);

		// Reload dependent view if any property values change
		FormItemModel item_depd = getFormItemModel(sectionId, itemId);
		// The item is looked up again after the update, and params is passed through as given.
		FormEntryComponent.reloadDependedView(dependencyViews,
				item_depd, this, params);		
	}
	
	/**
	 * Reloads the dependents only; the model and the item's view are left untouched.
	 */
	public void updateFormItem(FormItemModel item_depd,
			UriFormat params)
	{
		// Reload dependent view if any property values change
		FormEntryComponent.reloadDependedView(dependencyViews,
				item_depd, this, params);		
	}

	/**
	 * Returns null when the model, its sections, the section or its item list is missing, or when
	 * the item is not there.
	 */
	public FormItemModel getFormItemModel(int sectionId, int itemId)
	{		
		FormModel formViewModel = getModel();
		FormItemModel item =null;

		if (formViewModel != null && formViewModel.getSections() != null) {
			FormSection section = formViewModel.getSections().get(sectionId);
			if (section != null && section.getItems() != null
					&& section.getItems().get(itemId) != null) {
				item = section.getItems().get(itemId);
			}
		}
		return item;
	}

	@Override
	public HttpEntity getResponseCommandEntity() {
		HttpEntity entity = null;
		try {
			// Serializes a FormOutputModel built from the model rather than the model itself; on
			// an encoding failure the stack trace is printed and null is returned.
			entity = new GsonEntity(new FormOutputModel(getModel()));
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getStackTrace());
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Replaces the map used for dependent reloads; onSaveInstanceState saves whatever map is set
	 * here.
	 */
	public void setDependencyMap(
			HashMap<String, FormDependencyInfo> dependencyViews) {
		this.dependencyViews = dependencyViews;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(DIALOG_DEPENDENCY_MAP_HASHMAP,
				this.dependencyViews);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The accept button appears only for a standalone form that has no actions of its own and
		// has a submit link.
		if (this.getLayoutFragmentModel() == null
				&& this.getModalFragment() == null && getModel() != null) {
			// add save button if not already using layout save button
			if (getModel().getActions() == null) {
				Link l = getModel().getSubmitLink();
				if (l != null) {
					MenuItem accept = getIconOnlyButton(
							R.drawable.ic_action_navigation_accept, menu,
							1);
					MenuItemCompat.setShowAsAction(accept,
							MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
				}
			}
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed;
		int groupId = item.getGroupId();
		// Any item in group 1 submits, provided a submit link exists: the form is POSTed to the
		// link's href through a ResponseCommand, and the dirty state is reset as soon as execute
		// returns.
		if (groupId == 1 && getModel().getSubmitLink() != null)
		{
			Link l = getModel().getSubmitLink();
			Command command = new ResponseCommand(l.getHref(), "POST", this);
			command.execute();
			this.resetDirtyState();
			consumed = true;
		}
		else
		{
			consumed = super.onOptionsItemSelected(item);
		}

		return consumed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The edited item and its dependency map are read from static fields on
		// RichTextEditorActivity, not from the result intent.
		if(requestCode==5012 && resultCode == Activity.RESULT_OK)
		{
			StringFormItem item=RichTextEditorActivity.formItem;
			String value= item.getValue();
			UriFormat uriFormat=new UriFormat();
			uriFormat.addToUri(RichTextEditorActivity.formItem.getId(), value);
			// The dependents are reloaded with the item's id mapped to the new value.
			FormEntryComponent.reloadDependedView(RichTextEditorActivity.dependencyMap, RichTextEditorActivity.formItem, this, uriFormat);

			RichTextWebview webview=webViewMap.get(item.getId());

			if (webview != null)
			{		
				// A null or empty value shows the tapToEdit text instead of a blank view.
				if(value==null || value.isEmpty())
				{
					value=getString(R.string.tapToEdit);
				}
				webview.loadDataWithBaseURL("", value, "text/html", "UTF-8", "");
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Location updates tied to this fragment are stopped before the view goes away.
		LocationComponent.removeLocationUpdates(this, getActivity());
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Both maps are emptied; dependencyViews can still be null here if it was never set.
		if(dependencyViews != null) dependencyViews.clear();
		if (webViewMap != null) webViewMap.clear();
		super.onDestroy();
	}
}
