/*
 * Abstract base for form item views: a subclass gets the fragment, dependency map, item model,
 * inflater, context and the item's section and item positions at construction, and builds its row
 * in getView. Shared helpers connect a tap on a value field to a picker dialog, wrap a Runnable in
 * a TextWatcher and count items across sections. reloadDependedView refetches an item that depends
 * on another, rebuilds its view, swaps it onto the screen and writes it into the form model.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.StandardDialogFragment;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.form.FormDependency;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.form.FormSection;
import com.welvatia.mf.ui.models.form.models.CreateFormHelper;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.util.ToastUtils;
import com.welvatia.mf.util.UriFormat;
import com.welvatia.mf.util.ViewUtils;

import java.util.HashMap;

public abstract class FormEntryComponent {
	protected FormFragment mFragment;
	/**
	 * Keyed by form item id; reloadDependedView reads entries from it and adds newly loaded
	 * dependencies to it.
	 */
	protected HashMap<String, FormDependencyInfo> dependencyMap;
	protected FormDependencyInfo selectedDependency;
	protected FormItemModel formItem;
	protected LayoutInflater inflater;
	protected Context context;
	protected int sectionId;
	protected int itemId;
	
	private static final String FORM_DIALOG_TAG = "FormDialog";
	
	public abstract View getView();
	
	public FormEntryComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency,
			FormItemModel formItem, LayoutInflater inflater, Context context,
			int sectionId, int itemId) {
		this.mFragment = fragment;
		this.dependencyMap = dependencyMap;
		this.selectedDependency = selectedDependency;
		this.formItem = formItem;
		this.inflater = inflater;
		this.context = context;
		this.sectionId = sectionId;
		this.itemId = itemId;
	}
	
	/**
	 * Returns at once when the map is null or has no entry for the item's id. Otherwise it fetches
	 * a replacement FormItemModel asynchronously, and the callback rebuilds and stores it.
	 */
	public static void reloadDependedView(final HashMap<String, FormDependencyInfo> dependencyMap, final FormItemModel formItem,
			final FormFragment formFragment, final UriFormat uriFormat) {
		if (dependencyMap == null || !dependencyMap.containsKey(formItem.getId())) {
			return;
		}
		
		Class c = FormItemModel.class;
		final FormDependencyInfo dependency = dependencyMap.get(formItem.getId());
		
		// The string form of uriFormat is appended directly to the dependency URL, so it has to
		// carry any separator itself.
		String url = dependency.getDependency().getUrl() + uriFormat.toString();
		ResourceModel
		.fetchModelAtUri(c, Uri.parse(url), new ResourceModel.ResourceModelListener<FormItemModel>() {
			@Override
			public void modelLoaded(FormItemModel item) {
				String viewTagString = dependency.getTagOfViewDependedOn();
				View view = null;
				// The load completes later, so if the fragment has lost its activity by then the
				// callback does nothing.
				if (formFragment.getActivity() == null) {
					return;
				}
				if (formFragment.getView() != null) {
					view = formFragment.getView().findViewWithTag(viewTagString);
				}
				
				LayoutInflater inflater = (LayoutInflater)formFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				FormDependency selectedDependency = item.getDependency();
				FormDependencyInfo dependencyInfo = new FormDependencyInfo(selectedDependency);
				// The new item's own dependency, when present, is registered under its id so that
				// a later reload can find it.
				if (selectedDependency != null) {
					dependencyMap.put(selectedDependency.getId(), dependencyInfo);
				}
				
				// The view tag holds the section id after its first character and the item id after 'i'
				int sectionId = Integer.parseInt(viewTagString.substring(1, viewTagString.indexOf('i')));
				// For a tag such as "s2i5", substring(1, 2) gives section 2 and the text after 'i'
				// gives item 5; a tag with no 'i' makes indexOf return -1 and substring throw.
				int itemId = Integer.parseInt(viewTagString.substring(viewTagString.indexOf('i')+1));
				
				View newView = CreateFormHelper.createViewFromFormItem(dependencyMap, dependencyInfo, item, inflater, formFragment.getActivity(), sectionId, itemId, formFragment);
				// The screen swap needs both the old view and a built replacement, but the model
				// update below runs either way.
				if (view != null && newView != null) {
				    ViewUtils.replaceView(view, newView);
				}
				
				FormModel model = formFragment.getModel();
				FormSection formSection = model.getSections().get(sectionId);
				formSection.getItems().set(itemId, item);
			}
			
			@Override
			public void modelLoadFailed(Throwable t) {
				// An auth failure shows the 401 dialog, whose Runnable reruns the whole reload
				// with the same arguments; any other failure toasts its message when both a
				// message and an activity exist.
				if (t instanceof AuthFailureError) {
				    if (formFragment.getActivity() != null) {
                        ViewUtils.create401ErrorDialog(formFragment.getActivity(),
                            new Runnable(){
                                @Override
                                public void run() {
                                    reloadDependedView(dependencyMap, formItem, formFragment, uriFormat);
                                }

                            });
                    }
				} else if (formFragment.getActivity() != null && t.getMessage() != null)
				    ToastUtils.makeText(formFragment.getActivity(), t.getMessage());
			}
		});
	}
	
	/**
	 * Returns a watcher that runs the runnable after every text change; the before and during
	 * callbacks do nothing.
	 */
	protected TextWatcher addTextWatcherHelper(final Runnable runnable) {
		return new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				runnable.run();
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
		};
	}
	
	protected void setOnClickListener(View view, final StandardDialogFragment dialogFragment)
    {
        setOnClickListener(view, dialogFragment, null);
    }
	
	protected void setOnClickListener(View view, final StandardDialogFragment dialogFragment, final Runnable runnable)
	{
	    // Each tap binds the dialog to the current fragment and runs the optional runnable first,
	    // then shows the dialog only if it isn't already added, so a second tap while it is open
	    // does not add it twice.
	    view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialogFragment.setFragment(mFragment);
            	
            	if (runnable != null)
            	    runnable.run();
            	
                if(!dialogFragment.isAdded()) {
                	
                	dialogFragment.show(mFragment.getActivity().getSupportFragmentManager(),FORM_DIALOG_TAG);
                }
            }
        });
	}
	
	/**
	 * A null or empty sections list gives 0, and a section with null items adds 0; for sections
	 * holding 3, null and 2 items the result is 5.
	 */
	protected int getFormItemCount(FormModel form) {
		int count = 0;
		if(	form.getSections() != null && 
			!form.getSections().isEmpty()) { 
			for (FormSection section : form.getSections()) {
				count += section.getItems() != null ? section.getItems().size() : 0;
			}
		}
		
		return count;
	}
}
