/*
 * Pager adapter that creates five TrtcFragmentBase pages up front. It reports a page count derived
 * from the meeting member count and capped at five. setTotalMeetingMember recomputes that count
 * and tells the pager to refresh. The current index and the landscape flag are only stored, and
 * getFragments exposes the same list the pager reads from.
 */
package com.solranix.kt.ui.trtcpage;

import android.log.L;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    private final static String TAG = "VideoPagerAdapter";
    private List<TrtcFragmentBase> fragments = new ArrayList<>();
    /**
     * Must not exceed five, since getItem indexes the fixed five-element fragment list.
     */
    private int totalPage = 5;
    private int currentIndex = 0;
    private boolean landscape;


    public VideoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);

        fragments.add( TrtcFragmentBase.newInstance(0));
        fragments.add( TrtcFragmentBase.newInstance(1));
        fragments.add( TrtcFragmentBase.newInstance(2));
        fragments.add( TrtcFragmentBase.newInstance(3));
        fragments.add( TrtcFragmentBase.newInstance(4));

    }

    public void setCurrentIndex(int index) {
        L.i(TAG, "setCurrentIndex, index : " + index);
        if (currentIndex != index) {
            currentIndex = index;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            TrtcFragmentBase fragment = fragments.get(currentIndex);
        }
    }

    @NonNull
    @Override
    public TrtcFragmentBase getItem(int position) {
        return fragments.get(position);
    }

    public List<TrtcFragmentBase> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return totalPage;
    }

    public void setTotalMeetingMember(int totalMember) {
        L.i(TAG, "setTotalMeetingMember: " + totalMember);

        // One member gives one page, and two to six members give two pages. Beyond that, each
        // started group of six adds a page. For example, 12 gives 1 + 2 = 3 pages and 13 gives 1 +
        // 2 + 1 = 4. A count of 0 reaches the else branch: remainder is -1 and surplus is 0,
        // giving 1 page.
        if (totalMember == 1) {
            totalPage = 1;
        } else if (totalMember > 1 && totalMember <= 6) {
            totalPage = 2;
        } else {
            int remainder = (totalMember - 6) / 6;
            int surplus  = (totalMember - 6) % 6;
            totalPage = remainder + 2;
            // Once remainder reaches 3, totalPage is already 5, so skipping the extra page there
            // matches what the cap would do.
            totalPage = totalPage + (remainder < 3 ? (surplus == 0 ? 0: 1) : 0);
            if (totalPage > 5) {
                totalPage = 5;
            }
        }

        // Makes the ViewPager query getCount again.
        notifyDataSetChanged();
    }
}
