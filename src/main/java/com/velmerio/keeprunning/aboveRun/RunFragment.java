/*
 * Container fragment that keeps two child fragments in one frame and shows one at a time.
 * switchFragment looks up both children by tag in the child fragment manager and hides the other
 * one. It then shows the wanted child, or adds it on first use, so each child is created once and
 * keeps its state while hidden.
 */
package com.velmerio.keeprunning.aboveRun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmerio.keeprunning.R;

/**
 * 首页：日程页（RunNormalFragment）和地图页（RunMapFragment），用 switchFragment 切换。
 * HomeActivity 以 "Tag_Run_Fragment" 添加。
 */
public class RunFragment extends Fragment {
    /**
     * The tags are the only way the children are found again, so each added fragment must keep its
     * tag.
     */
    private static final String TAG_NORMAL = "Tag_Run_Normal_Fragment";
    private static final String TAG_MAP = "Tag_Run_Map_Fragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child manager brings back both children and whether each was hidden,
        // so adding again would create duplicates.
        if (savedInstanceState == null) {
            switchFragment(0);
        }
    }

    /**
     * @param index 0 日程页，1 地图页
     */
    public void switchFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment normal = fm.findFragmentByTag(TAG_NORMAL);
        Fragment map = fm.findFragmentByTag(TAG_MAP);
        // Any index other than 1 counts as 0. For example, 2 shows the normal page and hides the
        // map.
        Fragment show = index == 1 ? map : normal;
        Fragment hide = index == 1 ? normal : map;
        if (hide != null) {
            ft.hide(hide);
        }
        // The first switch to a page adds it under its tag. Later switches only show it.
        if (show == null) {
            ft.add(R.id.fl_run_container, index == 1 ? new RunMapFragment() : new RunNormalFragment(), index == 1 ? TAG_MAP : TAG_NORMAL);
        } else {
            ft.show(show);
        }
        // commitNow applies the change at once, so a following switchFragment call finds the added
        // fragment by its tag.
        ft.commitNow();
    }
}
