// A small stand-in for the ConvenientBanner library (which is not available here), written from its callers.
package com.bigkoo.convenientbanner.listener;

/** Called when a banner page is tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
