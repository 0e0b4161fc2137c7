/*
 * Backs the navigation drawer list with the NavigationItem list taken from the fragment's model.
 * getView reuses or inflates a row, sets the title, and starts an icon download.
 * setTabIconAndBadge then loads the icon again, checking the bitmap cache first, and shows or
 * hides the badge. Each icon view is tagged with its item's URL, and download callbacks apply a
 * bitmap only while the fragment is added and the tag still matches. This keeps a late result from
 * landing on a row that has been recycled for another item.
 */
package com.welvatia.mf.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.BitmapLruCache;
import com.welvatia.mf.networking.DownloadBitmapCommand;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.models.navigation.NavigationDrawerModel;
import com.welvatia.mf.ui.models.navigation.NavigationItem;
import com.welvatia.mf.util.BrandingManager;

import java.util.List;

public class NavigationDrawerAdapter extends BaseAdapter {
	private List<NavigationItem> items;
	private LayoutInflater inflater;
	private NavigationDrawerFragment frag;

	public NavigationDrawerAdapter(NavigationDrawerFragment frag) {
		this.frag = frag;
		items = frag.getModel().getItems();
		inflater = (LayoutInflater) frag.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null item list counts as an empty drawer.
		return items != null ? items.size() : 0;
	}

	@Override
	public NavigationItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NavigationItem navigationItem = items.get(position);
		
		// A recycled row is reused as it is; it must be the RelativeLayout from
		// nav_menu_child_row.
		RelativeLayout layout = (RelativeLayout) convertView;
		if (convertView == null) {
			layout = (RelativeLayout) inflater.inflate(R.layout.nav_menu_child_row, null);
		}
		
		TextView tv = (TextView)layout.findViewById(R.id.label);
		
		tv.setText(null);
		tv.setText(navigationItem.getTitle());

		final ImageView imageView = (ImageView) layout.findViewById(R.id.icon);

		// Clears any icon left over from a recycled row before the new one loads. The tag is
		// updated even when the URL is null, so pending callbacks for the old URL no longer match.
		imageView.setImageDrawable(null);
		final String iconUrl = navigationItem.getIcon();
		imageView.setTag(iconUrl);
		if (iconUrl != null) {
			DownloadBitmapCommand cmd = new DownloadBitmapCommand(
					iconUrl,
					new DownloadBitmapCommand.OnBitmapDownloadHandler() {
						@Override
						public void onBitmapDownloadFailure(String url) {
							
						}

						@Override
						public void onBitmapDownloaded(Bitmap result) {
							// Ignores the result if the fragment is detached or the row now shows
							// a different item's icon.
							if (!frag.isAdded() || !iconUrl.equals(imageView.getTag())) {
								return;
							}
							Drawable d = new BitmapDrawable(frag.getResources(), result);
							imageView.setImageDrawable(d);
							imageView.setVisibility(View.VISIBLE);
						}
					});
			cmd.execute();
		}
		setTabIconAndBadge(navigationItem, layout);
		return layout;
	}

	private void setBadget() {
		// Inflates a badge_tab view and sets its label colour to the brand default.
		View badgeTab = inflater.inflate(R.layout.badge_tab, null);
		TextView label = (TextView) badgeTab.findViewById(R.id.label);

		label.setTextColor(BrandingManager.getDefaultColorInt());
	}
	
	/**
	 * Checks the bitmap LRU cache before downloading. The badge is updated whether or not the item
	 * has an icon URL.
	 */
	private void setTabIconAndBadge(NavigationItem item, View tabView) {
		ViewGroup countIndicator = (ViewGroup) tabView.findViewById(R.id.countIndicator);

		final ImageView iconView = (ImageView) tabView.findViewById(R.id.icon);
		final String iconUrl = item.getIcon();
		if (iconUrl != null) {
			
			// A cached bitmap is shown at once without a download.
			Bitmap bitmap = BitmapLruCache.getLruCache().getBitmap(iconUrl);
			if (bitmap == null) {
				DownloadBitmapCommand cmd = new DownloadBitmapCommand(
						iconUrl,
						new DownloadBitmapCommand.OnBitmapDownloadHandler() {
							@Override
							public void onBitmapDownloadFailure(String url) {
							}
		
							@Override
							public void onBitmapDownloaded(Bitmap result) {
								// A null result leaves the view unchanged.
								if (result != null) {
									if (frag.isAdded() && iconUrl.equals(iconView.getTag())) {
										BitmapDrawable newBitmapDrawable = new BitmapDrawable(frag.getResources(), result);
										iconView.setImageDrawable(newBitmapDrawable);
									}
								}
							}
						});
				cmd.execute();
			} else {
				if (frag.isAdded()) {
					BitmapDrawable oldDrawable = new BitmapDrawable(iconView.getResources(), bitmap);
					iconView.setImageDrawable(oldDrawable);
				}
			}
		}

		// The count indicator shows only for a non-empty badge; otherwise it is GONE so it takes
		// no space.
		if (item.getBadge() != null && !item.getBadge().isEmpty()) {
			TextView countTv = (TextView) tabView.findViewById(R.id.count);
			countTv.setText(item.getBadge());

			countIndicator.setVisibility(View.VISIBLE);
		} else {
			countIndicator.setVisibility(View.GONE);
		}

	}

	/**
	 * Replaces the list that getCount, getItem and getView read.
	 */
	public void setItems(List<NavigationItem> items) {
		this.items = items;
	}
}
