/*
 * Base fragment that clears the image loader's memory cache and requests garbage collection each
 * time the fragment stops and again when it is destroyed.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragment extends Fragment
{
	/** The activity this fragment is attached to. */
	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	@Override
    public void onDestroy(){		
    	super.onDestroy();
    	ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

	@Override
	public void onStop() {
		super.onStop();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
}
