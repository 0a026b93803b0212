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

import com.b.a.b.d_2;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallFragment;

//频道fragment页面
public class ChannelFragment extends BaseFragment implements View.OnClickListener
{
	private TextView myRoute,photoList,newsList,musicLayout;
	private LinearLayout playerLayout;
	private int selectedTabId;
	View rootView=null;
	private String currentTag=null;
	
	
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Inflated with a null parent, so the layout's root layout params are not applied.
		rootView=inflater.inflate(R.layout.fragment_channel,null);
		
		return rootView;
	}
	
	@Override
	public void l() 
	{
		
		// All view references are cleared after the parent call so they do not outlive the view
		// tree.
		super.l();
		Logger.error("ChannelFragment", "onDestroyView");
		
		
		newsList=null;
		photoList=null;
		myRoute=null;
		musicLayout=null;
		playerLayout=null;
		rootView=null;
		
		d_2.a().b();
		System.gc();
	}
	
	@Override
	public void d(Bundle savedInstanceState) 
	{
		
		// Views are looked up only after the parent call, because initViews searches b() rather
		// than rootView.
		super.d(savedInstanceState);
		initViews();
		// selectedTabId was just set by initViews, so this always opens the picture tab.
		updateTabSelection(selectedTabId);
		showFragment(selectedTabId);
	}
	
	@Override
	public void a(int requestCode, int resultCode, Intent data)
	{
		
		super.a(requestCode, resultCode, data);
	}
	
	@Override
    public void m(){		
    	super.m();
    }

	@Override
	public void onClick(View v) 
	{
		
		// All four tabs do the same two steps; the player layout also sends clicks here but falls
		// to default.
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
	
	
	 /**
	  * Looks up the tab views, sets their listeners and marks the picture tab as the default
	  * selection.
	  */
	 private void initViews() 
	 {
			
			newsList = (TextView) b().findViewById(R.id.fragment_channel_title_textview_news);
			photoList = (TextView) b().findViewById(R.id.fragment_channel_title_textview_picture);
			myRoute = (TextView) b().findViewById(R.id.fragment_channel_title_textview_video);
			musicLayout = (TextView) b().findViewById(R.id.fragment_channel_title_textview_music);
			playerLayout=(LinearLayout) b().findViewById(R.id.fragment_channel_title_linearlayout_player);
			
			
			newsList.setOnClickListener(this);
			photoList.setOnClickListener(this);
			myRoute.setOnClickListener(this);
			musicLayout.setOnClickListener(this);
			playerLayout.setOnClickListener(this);
			
			newsList.setSelected(false);
			photoList.setSelected(true);
			myRoute.setSelected(false);
			musicLayout.setSelected(false);
			// Must match the tab marked as selected above, because onActivityCreated passes it to
			// showFragment.
			selectedTabId = R.id.fragment_channel_title_textview_picture;
	 }
	 
	 
    /**
     * 更新
     * @param tabId
     */
    private void updateTabSelection(int tabId) 
    {
        // Exactly one tab is selected after each known id; an unknown id changes nothing.
        switch (tabId) {
        case R.id.fragment_channel_title_textview_picture:
        	newsList.setSelected(false);
        	photoList.setSelected(true);
        	myRoute.setSelected(false);
        	musicLayout.setSelected(false);
            break;
            
        case R.id.fragment_channel_title_textview_video:
        	newsList.setSelected(false);
        	photoList.setSelected(false);
        	myRoute.setSelected(true);
        	musicLayout.setSelected(false);
        	break;
        	
        case R.id.fragment_channel_title_textview_news:
        	newsList.setSelected(true);
        	photoList.setSelected(false);
        	myRoute.setSelected(false);
        	musicLayout.setSelected(false);
            break;

        case R.id.fragment_channel_title_textview_music:
        	newsList.setSelected(false);
        	photoList.setSelected(false);
        	myRoute.setSelected(false);
        	musicLayout.setSelected(true);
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
        // Switches the body to the fragment for tabId, reusing one found by its class-name tag, or
        // else creating it.
        Fragment fragment = null;
        String fragmentTag = null;
        FragmentManager fragmentManager=d();
        FragmentTransaction transaction=fragmentManager.a();
        
        // The current tab's fragment is passed to transaction.a before the new one is chosen; a
        // missing one is skipped.
        if (currentTag!=null)
		{
        	Fragment currentFragment=fragmentManager.a(currentTag);
			if (currentFragment!=null)
				transaction.a(currentFragment);
		}
       
        switch (tabId) 
        {
        case R.id.fragment_channel_title_textview_video:
        	fragmentTag=VideoListFragment.class.getSimpleName();
        	// The tag is the class's simple name, so each tab keeps at most one fragment in the
        	// manager.
        	fragment=fragmentManager.a(fragmentTag);
        	if (fragment==null)
        		fragment=new VideoListFragment();
        	break;
        	
        case R.id.fragment_channel_title_textview_news:
        	fragmentTag=NewsChannelFragment.class.getSimpleName();
        	fragment=fragmentManager.a(fragmentTag);
        	if (fragment==null)
        		fragment=new NewsChannelFragment();
        	break;
        	
		case R.id.fragment_channel_title_textview_picture:
        	fragmentTag=ShoppingMallFragment.class.getSimpleName();
        	fragment=fragmentManager.a(fragmentTag);
        	if (fragment==null)
        		fragment=new ShoppingMallFragment();
			break;
			
        case R.id.fragment_channel_title_textview_music:
        	fragmentTag=ChannelMusicFragment.class.getSimpleName();
        	fragment=fragmentManager.a(fragmentTag);
        	if (fragment==null)
        		fragment=new ChannelMusicFragment();
        	break;
			
        }
        
        // If the check on the fragment passes it goes to transaction.b; otherwise it is added to
        // the body frame under its tag. An unknown tabId leaves fragment null and goes to the add
        // branch.
        if (fragment!=null && fragment.e())
        	transaction.b(fragment);
        else
			transaction.a(R.id.fragment_channel_framelayout_body,fragment,fragmentTag);
        transaction.b();
        // currentTag is updated only after commit, so the next switch acts on this fragment.
        currentTag=fragmentTag;
        selectedTabId=tabId;
    }
}
