/*
 * Channel screen whose four title tabs switch a body container between shopping-mall, video, news
 * and music child fragments. Once the activity exists, the tab views are found, wired to this
 * click handler, and the picture tab, which shows ShoppingMallFragment, is selected. Each tab
 * click highlights that tab and shows its fragment, hiding the previous one by tag, so a fragment
 * found under its tag is reused rather than rebuilt. currentTag and selectedTabId carry the
 * visible tab from one call to the next.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallFragment;

//频道fragment页面
public class ChannelFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * These views are looked up in the activity's layout by initViews and set to null in
	 * onDestroyView.
	 */
	private TextView videoTab,pictureTab,newsTab,musicTab;
	private LinearLayout playerLayout;
	/**
	 * Id of the tab whose fragment was last shown. initViews resets it to the picture tab, so
	 * onActivityCreated always opens on that tab.
	 */
	private int selectedTabId;
	View rootView=null;
	/**
	 * Tag of the fragment now shown in the body, hidden before another is shown; null until the
	 * first showFragment.
	 */
	private String currentTag=null;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Inflated with no parent; the returned view is attached to the container by the
		// framework.
		rootView=inflater.inflate(R.layout.fragment_channel,null);
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() 
	{
		
		super.onDestroyView();
		Logger.error("ChannelFragment", "onDestroyView");
		
		
		// Clearing these references lets the destroyed view hierarchy be collected while this
		// fragment instance lives on.
		newsTab=null;
		pictureTab=null;
		videoTab=null;
		musicTab=null;
		playerLayout=null;
		rootView=null;
		
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		
		// Views are looked up only after the parent call, because initViews searches getActivity() rather
		// than rootView.
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Both the highlight and the body fragment follow selectedTabId, which initViews has just
		// set to the picture tab.
		updateTabSelection(selectedTabId);
		showFragment(selectedTabId);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public void onDestroy(){		
    	// Only the parent is called here, so BaseFragment still clears the image cache and
    	// requests garbage collection.
    	super.onDestroy();
    }

	@Override
	public void onClick(View v) 
	{
		
		// All four tabs run the same highlight-then-show pair. The player layout is also wired to
		// this handler, but its id falls to the default branch and nothing happens.
		switch (v.getId()) 
		{
		case R.id.fragment_channel_title_textview_picture:
            updateTabSelection(v.getId());
            showFragment(v.getId());
            break;
		
		case R.id.fragment_channel_title_textview_video:
            updateTabSelection(v.getId());
            showFragment(v.getId());
            break;
            
		case R.id.fragment_channel_title_textview_news:
            updateTabSelection(v.getId());
            showFragment(v.getId());
            break;
		
		case R.id.fragment_channel_title_textview_music:
			updateTabSelection(v.getId());
			showFragment(v.getId());
			break;
			
		default:
			break;
		}
	}
	
	
	 private void initViews() 
	 {
			
			// Lookups search the whole activity, not rootView. If an id is absent, findViewById
			// returns null and the setOnClickListener calls below throw.
			newsTab = (TextView) getActivity().findViewById(R.id.fragment_channel_title_textview_news);
			pictureTab = (TextView) getActivity().findViewById(R.id.fragment_channel_title_textview_picture);
			videoTab = (TextView) getActivity().findViewById(R.id.fragment_channel_title_textview_video);
			musicTab = (TextView) getActivity().findViewById(R.id.fragment_channel_title_textview_music);
			playerLayout=(LinearLayout) getActivity().findViewById(R.id.fragment_channel_title_linearlayout_player);
			
			
			newsTab.setOnClickListener(this);
			pictureTab.setOnClickListener(this);
			videoTab.setOnClickListener(this);
			musicTab.setOnClickListener(this);
			playerLayout.setOnClickListener(this);
			
			// This sets the same state that updateTabSelection sets for the picture tab.
			newsTab.setSelected(false);
			pictureTab.setSelected(true);
			videoTab.setSelected(false);
			musicTab.setSelected(false);
			selectedTabId = R.id.fragment_channel_title_textview_picture;
	 }
	 
	 
    /**
     * 更新
     * @param tabId
     */
    private void updateTabSelection(int tabId) 
    {
        // Exactly one tab ends up selected. An id that matches no tab leaves the current highlight
        // as it was.
        switch (tabId) {
        case R.id.fragment_channel_title_textview_picture:
        	newsTab.setSelected(false);
        	pictureTab.setSelected(true);
        	videoTab.setSelected(false);
        	musicTab.setSelected(false);
            break;
            
        case R.id.fragment_channel_title_textview_video:
        	newsTab.setSelected(false);
        	pictureTab.setSelected(false);
        	videoTab.setSelected(true);
        	musicTab.setSelected(false);
        	break;
        	
        case R.id.fragment_channel_title_textview_news:
        	newsTab.setSelected(true);
        	pictureTab.setSelected(false);
        	videoTab.setSelected(false);
        	musicTab.setSelected(false);
            break;

        case R.id.fragment_channel_title_textview_music:
        	newsTab.setSelected(false);
        	pictureTab.setSelected(false);
        	videoTab.setSelected(false);
        	musicTab.setSelected(true);
            break;
        default:
        	break;
        }
    }
	
	
	
	
    /**
     * 显示fragment
     * @param tabId
     */
    private void showFragment(int tabId) 
    {
        Fragment fragment = null;
        String fragmentTag = null;
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        
        // The previously visible fragment is hidden first. If no fragment is registered under its
        // tag, the lookup returns null and nothing is hidden.
        if (currentTag!=null)
		{
        	Fragment currentFragment=fragmentManager.findFragmentByTag(currentTag);
			if (currentFragment!=null)
				transaction.hide(currentFragment);
		}
       
        // Each case first looks for a fragment registered under its class's simple name and
        // creates one only when none exists. For example, a second click on video finds
        // VideoListFragment by tag and just shows it again.
        switch (tabId) 
        {
        case R.id.fragment_channel_title_textview_video:
        	fragmentTag=VideoListFragment.class.getSimpleName();
        	fragment=fragmentManager.findFragmentByTag(fragmentTag);
        	if (fragment==null)
        		fragment=new VideoListFragment();
        	break;
        	
        case R.id.fragment_channel_title_textview_news:
        	fragmentTag=NewsChannelFragment.class.getSimpleName();
        	fragment=fragmentManager.findFragmentByTag(fragmentTag);
        	if (fragment==null)
        		fragment=new NewsChannelFragment();
        	break;
        	
		case R.id.fragment_channel_title_textview_picture:
        	fragmentTag=ShoppingMallFragment.class.getSimpleName();
        	fragment=fragmentManager.findFragmentByTag(fragmentTag);
        	if (fragment==null)
        		fragment=new ShoppingMallFragment();
			break;
			
        case R.id.fragment_channel_title_textview_music:
        	fragmentTag=ChannelMusicFragment.class.getSimpleName();
        	fragment=fragmentManager.findFragmentByTag(fragmentTag);
        	if (fragment==null)
        		fragment=new ChannelMusicFragment();
        	break;
			
        }
        
        // A fragment already added is only shown. A new one is added to the body container under
        // its tag, so later lookups find it.
        if (fragment!=null && fragment.isAdded())
        	transaction.show(fragment);
        else
			transaction.add(R.id.fragment_channel_framelayout_body,fragment,fragmentTag);
        // commitAllowingStateLoss lets the switch go through even after the host's state was
        // saved, but such a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // Recorded after the commit so that the next call hides this fragment.
        currentTag=fragmentTag;
        selectedTabId=tabId;
    }
}
