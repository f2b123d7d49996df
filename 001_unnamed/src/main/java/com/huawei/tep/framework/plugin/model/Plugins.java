package com.huawei.tep.framework.plugin.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * It refers to all plug-in information, read from the "fansplugins" element.
 * 
 */
@Root(name = "fansplugins")
public class Plugins {
    /**
     * Required attribute, as is updateinterval, so the 180000 default only applies to instances
     * built in code.
     */
    @Attribute(name = "version")
    private String mPluginsVersion = "";
    @Attribute(name = "updateinterval")
    private long mUpdateInterval = 180000;
    /**
     * Required inline list, so parsing fails if no plugin entry is present, unlike the optional
     * lists below.
     */
    @ElementList(inline = true)
    private List<FragmentPluginInfo> mPluginList = new ArrayList<FragmentPluginInfo>();

    @ElementList(inline = true,required = false)
    private List<LibraryInfo> mLibraryList = new ArrayList<LibraryInfo>();
    
    // third party installed apk plugins
    @ElementList(inline = true,required = false)
    private List<AppPluginInfo> mThirdPluginList = new ArrayList<AppPluginInfo>();

    // web url plugins
    @ElementList(inline = true,required = false)
    private List<WebPluginInfo> mWebPluginList = new ArrayList<WebPluginInfo>();

    /**
     * setPluginsVersion
     *
     * @param pluginsVersion
     *            PullPlugins Version
     */
    public void setPluginsVersion(String pluginsVersion) {
        this.mPluginsVersion = pluginsVersion;
    }

    /**
     * get pluginsVersion
     *
     * @return mPluginsVersion
     */
    public String getPluginsVersion() {
        return mPluginsVersion;
    }

    /**
     * @return the updateInterval
     */
    public long getUpdateInterval() {
        return mUpdateInterval;
    }

    /**
     * @param updateInterval
     *            the updateInterval to set
     */
    public void setUpdateInterval(long updateInterval) {
        this.mUpdateInterval = updateInterval;
    }

    /**
     * @return the third party installed apk plugin list
     */
    public List<AppPluginInfo> getThirdPluginList() {
        return mThirdPluginList;
    }

    /**
     * @param thirdpluginList
     *            the third party installed apk plugin list to set
     */
    public void setThirdPluginList(List<AppPluginInfo> thirdpluginList) {
        this.mThirdPluginList = thirdpluginList;
    }


    /**
     * @return the web url plugin list
     */
    public List<WebPluginInfo> getWebPluginList() {
        return mWebPluginList;
    }

    /**
     * @param mWebPluginList
     *            the web url plugin list to set
     */
    public void setWebPluginList(List<WebPluginInfo> mWebPluginList) {
        this.mWebPluginList = mWebPluginList;
    }

    /**
     * setPlugins
     *
     * @param pluginList
     *            total plugins list
     */
    public void setPluginList(List<FragmentPluginInfo> pluginList) {
        this.mPluginList = pluginList;
    }

    /**
     * set Library
     *
     * @param libraryList
     *            libraryList
     */
    public void setLibraryList(List<LibraryInfo> libraryList) {
        this.mLibraryList = libraryList;
    }

    /**
     * @return a copy of the pluginList
     */
    public List<PluginInfo> getPluginList() {
        // New list on each call, so adding or removing entries leaves mPluginList unchanged; the
        // elements themselves are shared.
        return new ArrayList<PluginInfo>(mPluginList);
    }

    /**
     * @return the pluginList
     */
    public List<FragmentPluginInfo> getFragmentPluginList() {
        // Returns the live list; changes affect lookups and validate.
        return mPluginList;
    }

    /**
     * @return the libraryList
     */
    public List<LibraryInfo> getLibraryList() {
        return mLibraryList;
    }

    /**
     * get PluginInfo by id
     *
     * @param id
     *            id
     * @return PluginInfo
     */
    public FragmentPluginInfo getPlugin(String id) {
        // Exact, case-sensitive match, unlike the ignore-case lookup in PluginInfo.getFragment; a
        // plugin with a null id throws NullPointerException.
        for (FragmentPluginInfo fragmentPluginInfo : mPluginList) {
            if (fragmentPluginInfo.getId().equals(id)) {
                return fragmentPluginInfo;
            }
        }

        return null;
    }
    /**
     * get fragmentplugin by fragment id
     *
     * @param id
     * fragmentid
     * @return PluginInfo
     */
    public FragmentPluginInfo getPluginByFragmentId(String id){
        // Returns the first plugin holding a fragment with this id, compared ignoring case.
        for (FragmentPluginInfo fragmentPluginInfo : mPluginList) {
            if(fragmentPluginInfo.getFragment(id)!=null){
                return fragmentPluginInfo;
            }
        }
        return null;
    }

    /**
     * get LibraryInfo by id
     *
     * @param id
     *            id
     * @return LibraryInfo
     */
    public LibraryInfo getLibrary(String id) {
        for (LibraryInfo libraryInfo : mLibraryList) {
            if (libraryInfo.getId().equals(id)) {
                return libraryInfo;
            }
        }

        return null;
    }

    /**
     * Get the specific plug-in dependency library list
     * 
     * @param id
     *            the plugin id
     * @return the library list, never null
     */
  	public List<LibraryInfo> getPluginDependList(String id) {
        // Expects validate to have passed, because updateLibraryList has no guard against missing
        // or cyclic dependencies.
        List<LibraryInfo> libraryList = new ArrayList<LibraryInfo>();
        FragmentPluginInfo fragmentPluginInfo = getPlugin(id);
        if (fragmentPluginInfo != null) {
            updateLibraryList(fragmentPluginInfo, libraryList);
        }

        return libraryList;
    }

    /**
     * validate the validity of Plugins
     * 
     * @throws IllegalArgumentException
     *             invalid Plugins
     */
    public void validate() {
        // One set for plugins and libraries together, so a plugin and a library may not share an
        // id.
        Set<String> idSet = new HashSet<String>();
        // check id and depend library
        for (FragmentPluginInfo fragmentPluginInfo : mPluginList) {
            validate(fragmentPluginInfo, idSet);
        }

        for (LibraryInfo libraryInfo : mLibraryList) {
            validate(libraryInfo, idSet);
        }

        // Reverse edges: each library id maps to the ids of the libraries that depend on it.
        // Plugins are left out because nothing can depend on a plugin.
        Map<String, List<String>> dependMap = new HashMap<String, List<String>>();
        for (LibraryInfo libraryInfo : mLibraryList) {
            for (DependInfo depend : libraryInfo.getDependList()) {
                List<String> libraryIdList = dependMap.get(depend.getId());
                if (libraryIdList == null) {
                    libraryIdList = new ArrayList<String>();
                    dependMap.put(depend.getId(), libraryIdList);
                }
                libraryIdList.add(libraryInfo.getId());
            }
        }

        // check the loop depend
        for (LibraryInfo libraryInfo : mLibraryList) {
            Stack<String> dependStack = new Stack<String>();
            check(libraryInfo.getId(), dependMap, dependStack);
        }
    }

    // check id and depend library
    private void validate(IApk apk, Set<String> idSet) {
        // Also requires every dependency to name an existing library before the cycle check runs.
        if (idSet.contains(apk.getId())) {
            throw new IllegalArgumentException("Duplicate id [" + apk.getId()
                    + "]");
        }

        idSet.add(apk.getId());

        for (DependInfo depend : apk.getDependList()) {
            LibraryInfo libraryInfo = getLibrary(depend.getId());
            if (libraryInfo == null) {
                throw new IllegalArgumentException(
                        "Can't find depend library [" + depend.getId()
                                + "] for " + apk.getName());
            }
        }
    }

    // check multiple dependencies
    private void check(String id, Map<String, List<String>> dependMap,
            Stack<String> dependStack) {
        List<String> children = dependMap.get(id);

        if (children != null) {
            dependStack.push(id);
            for (String child : children) {
                // The child is already on the current path, which means the dependencies form a
                // loop.
                if (dependStack.contains(child)) {
                    throw new IllegalArgumentException(
                            "Multi depends of [" + child + "] for "
                                    + dependStack.toString());
                }
                check(child, dependMap, dependStack);
            }
            // Popped so that sibling branches do not see this id; ids with no dependents are never
            // pushed.
            dependStack.pop();
        }
    }

    // collect the dependency libraries of the apk recursively
    private void updateLibraryList(IApk apk, List<LibraryInfo> libraryList) {
        // Depth-first, with each direct library followed by its own libraries. Duplicates are
        // kept: a plugin depending on A and B, where A depends on B, yields [A, B, B].
        for (DependInfo depend : apk.getDependList()) {
            LibraryInfo libraryInfo = getLibrary(depend.getId());
            libraryList.add(libraryInfo);
            updateLibraryList(libraryInfo, libraryList);
        }
    }
}
