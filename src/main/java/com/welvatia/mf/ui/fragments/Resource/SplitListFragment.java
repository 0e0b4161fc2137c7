/*
 * Shows a ListModel either as a master/detail split or as a plain ListFragment that takes this
 * fragment's place. In the split case the list is the master pane, and when the details pane is
 * still empty the list gets a pending selection. On phones, or when the model forces list display,
 * the list is marked with the details key and swapped in under this fragment's container id and
 * tag in whichever manager holds this fragment. It also replaces this fragment in the navigation
 * drawer's tab stack.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.welvatia.mf.ui.models.list.ListModel;

public class SplitListFragment extends SplitBaseFragment {
  @Override
  public Class<ListModel> resourceClass() {
    return ListModel.class;
  }

  @Override
  public ListModel getModel() {
    return (ListModel) super.getModel();
  }

  public ListFragment getListFragment() {
    return (ListFragment) mMasterFragment;
  }

  @Override
  protected ResourceFragment createMasterFragment() {
    ListFragment list;
    // A missing model yields no list fragment at all.
    if (getModel() == null) {
      list = null;
    } else {
      list = new ListFragment();
      list.setData(getModel());
      list.setUrl(getUrl());
    }
    return list;
  }

  @Override
  protected void updateView(FrameLayout frame) {
    // getModel is dereferenced here, so this path expects the model to be loaded.
    if (shouldDisplayDetailsView() && !getModel().getForceDisplayAsList()) {
      // handle tablet view with two panels.
      super.updateView(frame);

      // force default selection.
      if (getDetailFragment() == null) {
        // Only done while the details pane is empty, so an existing or restored detail is not
        // replaced.
        loadDefaultSelection();
      }
    } else {
      // handle phone view where master list is handled as first page
      ResourceFragment fragment = createMasterFragment();
      deNestListFragment(fragment);
    }
  }

  private void deNestListFragment(ResourceFragment fragment) {
    addDetailsKeyToFragment(fragment);
    fragment.setTitle(getTitle());

    FragmentTransaction ft;
    // Uses the manager that holds this fragment: the activity's when it is top-level, otherwise
    // its parent's child manager.
    if (getParentFragment() == null) {
      ft = getActivity().getSupportFragmentManager().beginTransaction();
    } else {
      ft = getParentFragment().getChildFragmentManager().beginTransaction();
    }

    ft.remove(this);
    // Reusing this fragment's container id and tag puts the list exactly where this fragment was
    // and lets tag lookups find it.
    ft.add(getId(), fragment, getTag());
    // A hidden split fragment is replaced by a hidden list, keeping the visible state unchanged.
    if (this.isHidden()) {
      ft.hide(fragment);
    }
    // commitAllowingStateLoss lets the swap happen even after state has been saved, at the cost
    // that such a swap can be lost on restore.
    ft.commitAllowingStateLoss();

    // Replace this fragment in the NavigationDrawerFragment tab stack with the list fragment.
    FragmentManager fm = getActivity().getSupportFragmentManager();
    NavigationDrawerFragment navDrawFrag = (NavigationDrawerFragment) fm.findFragmentByTag(NavigationDrawerFragment.TAG);
    if (navDrawFrag != null) {
      navDrawFrag.replaceTabStackItem(this, fragment);
    }
  }

  private void loadDefaultSelection() {
    if (getModel() != null) {
      getListFragment().setPendingSelection(new int[]{0, 0});
    }
  }
}
