// Stand-in for the EMUI sub-tab widget library (not to be had here): the tab pager adapter, only named as a type.
package huawei.support.v13.app;

public class SubTabFragmentPagerAdapter {
}
