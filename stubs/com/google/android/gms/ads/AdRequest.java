/*
 * Stand-in for Google Mobile Ads' AdRequest, which the package registries here do not serve: it
 * carries nothing, for the AdView stand-in beside it.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
