/*
 * Shows a looping, auto-scrolling pager of guide pages and a button that closes the guide and
 * opens the system cast settings after an ad step. onViewCreated finds the pager and button, and
 * onCreate fills the pager. Auto scrolling starts in onStart, resumes in onResume and stops in
 * onPause. onDestroyView releases the pager. The pager is used in onCreate and onResume without a
 * null check, so those calls rely on onViewCreated having run first.
 */
package app.ui.dialog;

import kotlin.Unit;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.util3.AdUtils;

import app.util.AppUtils;
import app.util.ThemeUtils;

import com.fenvaro.cast.ui.custom.LoopViewPager2;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.base3.BaseDialog;

import screen.mirroring.screenmirroring.cast.R;

public class GuideDialog extends BaseDialog {
    public LoopViewPager2 pager;
    public FrameLayout nextButton;

    @Override
    public int getBaseLayoutId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_screen_mirroring_guide;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pager != null) {
            pager.release();
            pager = null;
        }
        if (nextButton != null) {
            nextButton = null;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(!isFullScreen())
                .navigationBarDarkIcon(!isFullScreen())
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Fragment> fragments = new ArrayList<>();
        // the last page is repeated first and the first page last, for looping
        int[] layouts = new int[]{
                R.layout.fragment_guide_screen_mirroring_3,
                R.layout.fragment_guide_screen_mirroring_1,
                R.layout.fragment_guide_screen_mirroring_2,
                R.layout.fragment_guide_screen_mirroring_3,
                R.layout.fragment_guide_screen_mirroring_1};
        // Each layout gets its own Fragment, built with the layout constructor, so index i in the
        // list matches adapter position i. That gives five fragments for three distinct pages.
        for (int i = 0; i < layouts.length; i++) {
            int layout = layouts[i];
            fragments.add(new Fragment(layout));
        }

        pager.setData(layouts);
        pager.setupPages(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt fragment instead of a new one. The adapter's count is
                // layouts.length, so positions 0 to 4 always stay in range of the list.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return layouts.length;
            }
        }, fragments);
        // The pager uses a loop delay of 5000 between automatic page turns.
        pager.setLoopDelayTime(5000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        pager.resumeAutoScroll();
        // The listener is set again on every resume, replacing the earlier one.
        nextButton.setOnClickListener(this::onButtonClicked);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        pager = view.findViewById(R.id.guide_vp);
        nextButton = view.findViewById(R.id.guide_bt);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pager != null) {
            pager.stopAutoScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pager != null) {
            pager.startAutoScroll();
        }
    }

    public static GuideDialog newInstance() {
        return new GuideDialog();
    }

    private void onButtonClicked(View v) {
        // The show-guide flag is cleared first, so it is stored even if the ad step never calls
        // back.
        ThemeUtils.setShowGuide(false);
        // Settings open only when AdUtils calls back, often after the dialog has been dismissed
        // below, so they open with the activity taken now.
        FragmentActivity activity = requireActivity();
        AdUtils.showAdThen(activity, () -> openCastSettings(activity));
        // dismissAllowingStateLoss does not throw if the activity state has already been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Returns null for the Kotlin Unit result that showAdThen's callback type expects.
     */
    private Unit openCastSettings(FragmentActivity activity) {
        AppUtils.openSystemSettings(activity, Settings.ACTION_CAST_SETTINGS);
        return null;
    }
}
