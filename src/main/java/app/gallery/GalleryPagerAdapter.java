/*
 * Turns a raw list of GalleryItem into pager pages, each an ImageFragment whose arguments carry
 * the item, originSrc, a position, the superZoom flag and every item with a large image; the
 * videoSeen field links calls, shifting later positions once a video item is met.
 */
package app.gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList items;
	private String originSrc;
	private boolean superZoom;
	private boolean videoSeen = false;

	public GalleryPagerAdapter(FragmentManager fm, ArrayList items, String originSrc) {
		this(fm, items, originSrc, false);
	}

	public GalleryPagerAdapter(FragmentManager fm, ArrayList items, String originSrc, boolean superZoom) {
		super(fm);
		this.items = items;
		this.originSrc=originSrc;
		this.superZoom = superZoom;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return items == null ? 0 : items.size();
	}

	@Override
	public Fragment getItem(int position) {
		GalleryItem galleryItem = (GalleryItem) items.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gallery.item", galleryItem);
		bundle.putString("gallery.origin.src", originSrc);

		bundle.putInt("gallery.image.position", position);
		if (videoSeen) {
			// Example: after getItem met a video at position 1, position 3 is stored as 2 and
			// position 0 stays 0; the flag is never cleared, so the shift follows call order, not
			// list order.
			bundle.putInt("gallery.image.position", position > 0 ? position-1 : position);
		}
		if (galleryItem.getVideo() != null) {
			videoSeen = true;
			return null;
		}
		ImageFragment imageFragment = new ImageFragment();
		ArrayList largeImages = new ArrayList();
		// Unchecked cast: a non-GalleryItem element throws ClassCastException.
		for (GalleryItem wItem : (ArrayList<GalleryItem>) items) {
			if (wItem.getLargeImage() != null) {
				largeImages.add(wItem);
			}
		}
		bundle.putSerializable("gallery.image.superzoom", superZoom);
		// With no large images the key is absent and the fragment reads null.
		if (largeImages.size() > 0) {
			bundle.putSerializable("gallery.large.imgs", largeImages);
		}
		imageFragment.setArguments(bundle);
		return imageFragment;
	}
}
