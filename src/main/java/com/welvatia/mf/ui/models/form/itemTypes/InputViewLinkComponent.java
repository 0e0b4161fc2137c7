/*
 * Builds the form row for a link item: a titled layout that, when tapped, swaps the main content
 * area to a form or form-creator screen preloaded with the item's data. getView picks the screen
 * type from the item model's class. It creates the target fragment once, with a form-spawned flag
 * and the item's data. The click listener reuses that same fragment instance on every tap: it
 * first records it in the navigation drawer's tab stack when the drawer fragment is present, then
 * routes to it.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.Resource.FormCreatorFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceFragmentModel;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.InputViewLinkFormCreatorFormItem;
import com.welvatia.mf.ui.models.form.models.InputViewLinkFormFormItem;

import java.util.HashMap;

public class InputViewLinkComponent extends FormEntryComponent
{
    public InputViewLinkComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap,
            FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context,
            int sectionId, int itemId)
    {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context,
                sectionId, itemId);

    }

    @Override
    public View getView()
    {
        View inputLinkLayout = inflater.inflate(R.layout.form_input_link_type_item, null);

        TextView title = (TextView) inputLinkLayout.findViewById(R.id.form_input_link_type_title);

        title.setText(formItem.getLabel());
        
        ResourceFragmentModel inputLinkModel;
        ResourceFragment inputLinkFragment;
        Uri uri;
        
        // Only an InputViewLinkFormFormItem opens a FormFragment; every other item falls to the
        // creator branch, so an item of any third type makes the cast there throw
        // ClassCastException.
        if (formItem instanceof InputViewLinkFormFormItem)
        {
            InputViewLinkFormFormItem inputViewLinkFormItem =
                    (InputViewLinkFormFormItem) formItem;
            inputLinkModel = inputViewLinkFormItem.getData();
            inputLinkFragment = new FormFragment();
            uri = Uri.parse("foo://Form");
        }
        else
        {
            InputViewLinkFormCreatorFormItem inputViewLinkFormCreatorItem =
                    (InputViewLinkFormCreatorFormItem) formItem;
            inputLinkModel = inputViewLinkFormCreatorItem.getData();
            inputLinkFragment = new FormCreatorFragment();
            uri = Uri.parse("foo://FormCreator");
        }
        
        // mark the linked fragment as spawned from a form
        Bundle inputLinkFragmentArgs = new Bundle();
        inputLinkFragmentArgs.putBoolean("FormSpawnedFragmentKey", true);
        inputLinkFragment.setArguments(inputLinkFragmentArgs);

        inputLinkFragment.setData(inputLinkModel);

        // Final copies let the anonymous click listener capture the fragment and URI chosen by the
        // branch above.
        final ResourceFragment fragment = inputLinkFragment;

        final Uri clickUri = uri;

        inputLinkLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The fragment manager is looked up at click time through the hosting form's
                // activity, so the form must still have an activity when the row is tapped.
                FragmentManager fm = mFragment.getActivity().getSupportFragmentManager();
                NavigationDrawerFragment navDrawerFrag = (NavigationDrawerFragment) fm
                        .findFragmentByTag(NavigationDrawerFragment.TAG);

                // Without a drawer fragment under its tag, the tab stack is left untouched and the
                // navigation below still happens.
                if (navDrawerFrag != null)
                {
                    navDrawerFrag.updateTabStack(fragment, formItem.getLabel(), clickUri);
                }

                // The linked screen replaces whatever occupies the main container, and the URI's
                // string form is passed along to the router.
                int containerId = R.id.main;
                Router.replaceResourceFragment(fm, containerId, fragment, clickUri.toString());
            }

        });

        return inputLinkLayout;
    }

}
