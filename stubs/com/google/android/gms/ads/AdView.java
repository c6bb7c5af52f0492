/*
 * Stand-in for Google Mobile Ads' AdView, which the package registries here do not serve. An ad
 * service is not rebuilt: this view only lets the layout and Common.loadAd run, and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
