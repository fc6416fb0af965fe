/*
 * Lets the user choose a follow-system, light or dark night mode. Each option has both a row and a
 * radio button, and clicking either one applies the same mode. onViewCreated checks the radio that
 * matches the stored theme. Every choice goes through setTheme, which stores a changed mode, tells
 * the listener and closes the dialog. OK only closes it.
 */
package app.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gyf.immersionbar.ImmersionBar;

import app.base3.BaseDialog;

import app.util.ThemeUtils;

import screen.mirroring.screenmirroring.cast.R;

public class ThemeDialog extends BaseDialog {
    public AppCompatTextView okText;
    public LinearLayoutCompat followSystemLayout;
    public AppCompatRadioButton followSystemRadio;
    public LinearLayoutCompat whiteLayout;
    public AppCompatRadioButton whiteRadio;
    public LinearLayoutCompat blackLayout;
    public AppCompatRadioButton blackRadio;
    public ThemeListener listener = null;

    @Override
    public int getBaseLayoutId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_theme;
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
    public void onResume() {
        super.onResume();
        // The seven click listeners are set again on every resume, replacing earlier ones.
        okText.setOnClickListener(this::onOkClicked);
        followSystemLayout.setOnClickListener(this::onFollowSystemLayoutClicked);
        followSystemRadio.setOnClickListener(this::onFollowSystemRadioClicked);
        whiteLayout.setOnClickListener(this::onWhiteLayoutClicked);
        whiteRadio.setOnClickListener(this::onWhiteRadioClicked);
        blackLayout.setOnClickListener(this::onBlackLayoutClicked);
        blackRadio.setOnClickListener(this::onBlackRadioClicked);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        okText = view.findViewById(R.id.dialog_ok_tv);
        followSystemLayout = view.findViewById(R.id.follow_system_layout);
        followSystemRadio = view.findViewById(R.id.follow_system_rb);
        whiteLayout = view.findViewById(R.id.white_layout);
        whiteRadio = view.findViewById(R.id.white_rb);
        blackLayout = view.findViewById(R.id.black_layout);
        blackRadio = view.findViewById(R.id.black_rb);

        // The radio whose mode equals the stored theme is checked. A stored value that is none of
        // the three modes leaves all three unchecked.
        int theme = ThemeUtils.getTheme();
        followSystemRadio.setChecked(theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        whiteRadio.setChecked(theme == AppCompatDelegate.MODE_NIGHT_NO);
        blackRadio.setChecked(theme == AppCompatDelegate.MODE_NIGHT_YES);
    }

    public static ThemeDialog newInstance() {
        return new ThemeDialog();
    }

    private void onOkClicked(View v) {
        dismiss();
    }

    private void onFollowSystemLayoutClicked(View v) {
        setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void onFollowSystemRadioClicked(View v) {
        setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void onWhiteLayoutClicked(View v) {
        setTheme(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void onWhiteRadioClicked(View v) {
        setTheme(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void onBlackLayoutClicked(View v) {
        setTheme(AppCompatDelegate.MODE_NIGHT_YES);
    }

    private void onBlackRadioClicked(View v) {
        setTheme(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Compares the requested mode with the stored one. When they differ, it stores the new mode,
     * calls the listener if one is set, and closes with dismissAllowingStateLoss, which does not
     * throw after the state has been saved. When they match, it just dismisses and nothing is
     * stored or reported. Example: stored MODE_NIGHT_NO and a tap on the dark row stores
     * MODE_NIGHT_YES, passes it to the listener and closes. A tap on the light row only closes.
     */
    public final void setTheme(int theme) {
        int oldTheme = ThemeUtils.getTheme();
        if (oldTheme != theme) {
            ThemeUtils.setTheme(theme);
            if (null != listener) {
                listener.onThemeChanged(theme);
            }
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance. A null listener means changes are
     * stored but not reported.
     */
    public ThemeDialog setListener(ThemeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ThemeListener {
        void onThemeChanged(int theme);
    }
}
