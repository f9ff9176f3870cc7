/*
 * Keeps live pager fragments reachable so they can be refreshed in place. getItem records each
 * fragment it creates under its position, and destroyItem drops that entry. notifyDataSetChanged
 * passes each recorded fragment still within the count to updateFragmentItem. getItemPosition
 * reads the same map, so a recorded fragment keeps its index, or is removed once that index is
 * past the new count. Subclasses create and update the pages.
 */
package com.obvevex.markafoni.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Android SupportLib FragmentStatePagerAdapter is not providing modifyItem method
 */
public abstract class FragmentAdvanceStatePagerAdapter extends FragmentStatePagerAdapter {


  /**
   * Stores all currently active fragments
   */
  private WeakHashMap<Integer, Fragment> mFragments = new WeakHashMap<>();

  /**
   * constructor
   *
   * @param fm FragmentManager
   */
  public FragmentAdvanceStatePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = getFragmentItem(position);
    //save active fragments
    mFragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
    //Delete fragment which destroyed
    if (mFragments.containsKey(position))
      mFragments.remove(position);
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();

    //call updateFragmentItem method on all active fragment to notifyDataSetChanged
    for (Map.Entry<Integer, Fragment> fragmentEntry : mFragments.entrySet()) {

      Integer index = fragmentEntry.getKey();
      Fragment fragment = fragmentEntry.getValue();

      //if fragment still contains to our current adapter
      if (index != null && fragment != null && index < getCount()) {
        updateFragmentItem(index, fragment);

      }
    }

  }


  @Override
  public int getItemPosition(Object object) {
    if (object instanceof Fragment) {
      int index = findFragmentPositionHashMap((Fragment) object);
      if (index >= 0) {
        // With a count of 3, a fragment recorded at 4 yields POSITION_NONE so the pager removes
        // it, while one at 1 stays at 1.
        return (index >= getCount()) ? POSITION_NONE : index;
      }
    }

    // Objects that are not recorded fragments fall back to the base rule, which reports the
    // position as unchanged.
    return super.getItemPosition(object);
  }

  /**
   * Matches by identity, not equals, and returns -1 when the fragment is not in the map.
   */
  protected int findFragmentPositionHashMap(Fragment itemInstance) {
    for (Map.Entry<Integer, Fragment> fragmentEntry : mFragments.entrySet()) {
      Integer index = fragmentEntry.getKey();
      Fragment fragment = fragmentEntry.getValue();
      if (index != null && fragment != null && fragment == itemInstance) {
        return index;
      }
    }
    return -1;
  }


  /**
   * Called only from getItem, whose result is then recorded.
   */
  public abstract Fragment getFragmentItem(int position);

  /**
   * Called after the base notifyDataSetChanged, once for each recorded fragment below the count.
   */
  public abstract void updateFragmentItem(int position, Fragment fragment);

}
