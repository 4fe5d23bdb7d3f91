/*
 * Gallery that shows one image per ad and moves to the next ad every switchTime ms, wrapping
 * around at the end. start installs an adapter, builds one indicator dot per ad in ovalLayout,
 * keeps the dots in step with the selected item and schedules the runnable next.
 * onDetachedFromWindow cancels that runnable, so the rotation stops once the view leaves the
 * window.
 */
package com.galdenia.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdenia.beans.AdBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 广告轮播：每条广告一张图，圆点标出当前一张，定时切换
 */
public class AdGallery extends Gallery {

	private Handler handler = new Handler();
	private int switchTime;
	/**
	 * Reposts itself on every run, so a single postDelayed keeps the rotation going; with 3 ads
	 * the positions run 0, 1, 2, 0. With an empty adapter it only reschedules.
	 */
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 0) {
				setSelection((getSelectedItemPosition() + 1) % getCount());
			}
			handler.postDelayed(this, switchTime);
		}
	};

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * imageIds may be null. Otherwise its entries are placeholders reused in turn by position, so
	 * 2 ids for 5 ads give ids 0, 1, 0, 1, 0.
	 */
	public void start(final Context context, final ArrayList<AdBean> ads, final int[] imageIds,
			int switchTime, final LinearLayout ovalLayout, final int focusedId, final int normalId) {
		this.switchTime = switchTime;
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return ads.size();
			}

			@Override
			public Object getItem(int position) {
				return ads.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new ImageView is built on every call; convertView is never reused.
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				if (imageIds != null) {
					iv.setImageResource(imageIds[position % imageIds.length]);
				}
				// FinalBitmap loads the picture from the ad's image address into the same view,
				// over the placeholder set just above.
				FinalBitmap.create(context).display(iv, ads.get(position).getAdimage(), 0, 0, null, null);
				return iv;
			}
		});
		ovalLayout.removeAllViews();
		for (int i = 0; i < ads.size(); i++) {
			ImageView dot = new ImageView(context);
			// The first dot starts focused to match the initial selection at position 0.
			dot.setImageResource(i == 0 ? focusedId : normalId);
			dot.setPadding(4, 0, 4, 0);
			ovalLayout.addView(dot);
		}
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Walks every dot and focuses only the one at the selected index; this relies on
				// one dot per ad, which the loop above builds.
				for (int i = 0; i < ovalLayout.getChildCount(); i++) {
					((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Removing any pending run first keeps repeated start calls from stacking two rotations
		// that would advance twice per period.
		handler.removeCallbacks(next);
		handler.postDelayed(next, switchTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
