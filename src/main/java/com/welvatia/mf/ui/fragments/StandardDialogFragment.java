package com.welvatia.mf.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;

/**
 * 
 * A DialogFragment used to display dialogs uniformly
 *
 */
public class StandardDialogFragment extends DialogFragment {
	ResourceFragment<? extends ResourceModel> mFragment = null;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){	 
		// Registers itself as the active popup; dialogDismissed clears the registration. A dialog
		// recreated after a rotation takes over the fragment its predecessor was pointed at.
		StandardDialogFragment previous = ResourceFragment.getActivePopup();
		if (mFragment == null && previous != null) {
			mFragment = previous.getFragment();
		}
		ResourceFragment.setActivePopup(this);
		return null;			
	}


	/**
	 * Clears both the global active popup and the held fragment reference.
	 */
	void dialogDismissed() {
		ResourceFragment.setActivePopup(null);
		mFragment = null;
	}
	
	public ResourceFragment<? extends ResourceModel> getFragment()
	{
		return mFragment;
	}
	
	public void setFragment(final ResourceFragment<? extends ResourceModel> newFragment)
	{
		mFragment = newFragment;
	}
}
