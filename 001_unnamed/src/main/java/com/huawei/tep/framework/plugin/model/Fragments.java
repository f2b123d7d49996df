/*
 * Root of a fragments XML document: Simple XML collects every inline fragment element into the
 * list, and getFragment looks one up by id.
 */
package com.huawei.tep.framework.plugin.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "fragments")
public class Fragments {

    @ElementList(inline = true)
    private List<FragmentInfo> mFragmentList;

    public List<FragmentInfo> getFragmentList() {
        return mFragmentList;
    }

    public void setFragmentList(List<FragmentInfo> fragmentList) {
        mFragmentList = fragmentList;
    }

    /**
     * Linear search returning the first fragment whose id equals the argument, or null when none
     * matches.
     */
    public FragmentInfo getFragment(String id) {
        for (FragmentInfo fragmentInfo : mFragmentList) {
            if (fragmentInfo.getId().equals(id)) {
                return fragmentInfo;
            }
        }
        return null;
    }
}
