package com.lordaria.yiaclient.activity;

import android.support.v4.app.Fragment;

import com.b.a.b.d_2;

public class BaseFragment extends Fragment
{
	@Override
    public void m(){		
    	// The same cleanup runs in both lifecycle overrides below.
    	super.m();
    	d_2.a().b();
        System.gc();
    }

	@Override
	public void k() {
		super.k();
		d_2.a().b();
		System.gc();
	}
}
