/*
 * Stand-in for Google Mobile Ads' AdView, which the package registries here do not serve. An ad
 * service is not rebuilt: this view only lets the layout and Common.loadAd run, and like an AdView
 * with no ad loaded, it holds nothing and takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
