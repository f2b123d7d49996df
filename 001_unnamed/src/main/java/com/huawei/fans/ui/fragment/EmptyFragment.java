/*
 * A placeholder fragment that inflates an empty first-page layout and lets callers show or hide
 * its loading progress area.
 */
package com.huawei.fans.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.R;

public class EmptyFragment extends Fragment
{
    /**
     * Set in onCreateView and null before that, so an earlier setProgressBarVisible call has no
     * effect.
     */
    View mLoadingProgressLayout;
    
    public EmptyFragment()
    {
    
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        View root = inflater.inflate(R.layout.fans_firstpage_empty_layout, null);
        mLoadingProgressLayout = root.findViewById(R.id.ll_loading_progress_layout);
        return root;
    }
    
    /**
     * param1 is not read, and the returned fragment carries no arguments bundle.
     */
    public static EmptyFragment newInstance(String param1)
    {
        EmptyFragment fragment = new EmptyFragment();
        
        return fragment;
    }
    
    public void setProgressBarVisible(boolean isVisible)
    {
        if (null != mLoadingProgressLayout)
        {
            if (isVisible)
            {
                mLoadingProgressLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                // GONE rather than INVISIBLE, so the hidden area takes no layout space.
                mLoadingProgressLayout.setVisibility(View.GONE);
            }
        }
    }
}
