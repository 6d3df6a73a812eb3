/*
 * Hosts a three-page discovery pager under a header view with tabs. For sessions whose role is 1,
 * it also manages the user's own presence switch. initViews builds the pages and wires the pager
 * to the header and to TabPageChangeListener. It then shows a one-time guide dialog and sends the
 * stored status to the server with isForce set. setAnchorStatus is the one path to the server: its
 * result either feeds the hot and newest lists directly or makes them reload themselves.
 * saveAnchorStatus mirrors the result into the "anchor_status" preference, which onStatusSwitch
 * later reads to pick the opposite state.
 */
package com.live.videochat.module.discovery;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterSnapshot;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.AnchorGuideDialogBinding;
import com.live.videochat.databinding.FragmentDiscoveryViewpagerBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.dialog.DialogCancelListener;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.HeadView;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DiscoveryFragment extends BaseFragment<FragmentDiscoveryViewpagerBinding> implements HeadView.OnStatusSwitchListener {
    private List<Fragment> fragments;
    private HotFragment hotFragment;
    private NewestFragment newestFragment;
    private ThirdFragment thirdFragment;
    /**
     * False until the first setAnchorStatus reply, success or failure, and onStatusSwitch ignores
     * switch taps while it is false.
     */
    private boolean statusLoaded = false;

    /**
     * Assigned from outside; when it is null, TabPageChangeListener logs a marker event instead of
     * forwarding tab changes.
     */
    public DiscoveryFragment.TabSelectionListener tabSelectionListener;
    /**
     * Stays true until the status first goes offline; suppresses the status change toasts until then.
     */
    private boolean isFirstStatus = true;


    @Override
    protected final int getLayoutId() {
        return R.layout.d8;
    }

    @Override
    protected void initViews() {
        UIHelper.fixStatusBar(binding.headView);
        // Tab labels must keep the same order as the fragments list and the getPageTitle cases.
        binding.headView.setTabView(Arrays.asList(getString(R.string.ef),
                getString(R.string.eg), getString(R.string.ee)));
        binding.headView.bindWithViewPager(binding.viewPager);

        // The order here fixes page positions: 0 hot, 1 newest, 2 third, and TabPageChangeListener
        // maps analytics events by these positions.
        fragments = new ArrayList<>();
        hotFragment = new HotFragment();
        fragments.add(hotFragment);
        newestFragment = new NewestFragment();
        fragments.add(newestFragment);
        thirdFragment = new ThirdFragment();
        fragments.add(thirdFragment);
        binding.viewPager.setAdapter(new DiscoveryFragment.TabPagerAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        binding.viewPager.setCurrentItem(0);
        // The first page's show event is reported here, and TabPageChangeListener reports it for
        // later page selections.
        EventTracker.reportDiscoverHotShow();

        // With three pages, a limit of 3 keeps every page alive once created instead of destroying
        // off-screen ones.
        binding.viewPager.setOffscreenPageLimit(3);
        if (SessionManager.getInstance().getRole() == 1) {
            // The flag is written right after the dialog is shown, so the guide appears at most
            // once per stored preferences.
            boolean isShowAnchorGuide = AppPreferences.getInstance().getBoolean("is_show_anchor_guide", false);
            if (!isShowAnchorGuide) {
                Context context = getContext();
                AnchorGuideDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.bz, null, false);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                final Dialog dialog = new Dialog(context);
                dialog.addContentView(dialogBinding.getRoot(), lp);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back presses and outside taps don't close it; the close button gets a
                // DialogCancelListener for the dialog.
                dialog.setCancelable(false);
                dialogBinding.closeButton.setOnClickListener(new DialogCancelListener(dialog));
                Window dialogWindow = dialog.getWindow();
                // Zero decor padding plus MATCH_PARENT width and height make the transparent
                // dialog fill the screen.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(layoutParams);
                dialog.show();
                AppPreferences.getInstance().putBoolean2("is_show_anchor_guide", true);
            }
            binding.headView.setSwitchStatusListener(this);
            // A stored 1 lights the video icon, a stored 0 clears it, and any other value leaves
            // the icon as it is.
            int anchorStatus = AppPreferences.getInstance().getIntDefault("anchor_status");
            if (anchorStatus == 1) {
                binding.headView.updateVideoIcon(true);
            } else if (anchorStatus == 0) {
                binding.headView.updateVideoIcon(false);
            }
            // Only a stored 0 is sent as offline; any other value is sent as idle, and isForce
            // keeps this reply from replacing the list contents.
            setAnchorStatus(anchorStatus == 0 ? Presence2.offline : Presence2.idle, true);
        }

    }

    @Override
    public void onStatusSwitch() {
        // Taps before the first server reply are dropped, so a switch can't race the startup sync.
        if (statusLoaded) {
            // Toggles against the stored value: stored 0 (offline) requests idle, and anything
            // else requests offline.
            Presence2 status = AppPreferences.getInstance().getIntDefault("anchor_status") == 0 ? Presence2.idle : Presence2.offline;
            setAnchorStatus(status, false);
        }
    }

    /**
     * isForce true marks the startup sync, whose reply only updates the stored status and icon;
     * false marks a user switch, whose reply also feeds the hot and newest lists.
     */
    private void setAnchorStatus(Presence2 status, boolean isForce) {
        ApiHelper.setCurrentAnchorStatusSync(bindUntilDestroy(), status, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                RosterSnapshot data = (RosterSnapshot) result;
                // Set before the null check, so any reply unlocks the switch.
                statusLoaded = true;
                if (null != data) {
                    // The preference changes only when the server returns data; a null reply
                    // leaves the stored status untouched.
                    saveAnchorStatus(status);
                    if (!isForce) {
                        // The returned contacts go to the hot list and the requests go to the
                        // newest list.
                        hotFragment.setUsers(data.contacts);
                        newestFragment.setUsers(data.requests);
                    }
                    if (status.equals(Presence2.idle)) {

                        // The toast and analytics event are suppressed until isFirstStatus has
                        // been cleared.
                        if (!isFirstStatus) {
                            EventTracker.reportStarStatusChange("online");
                            Toast.makeText(getContext(),
                                    getContext().getResources().getString(R.string.bu), Toast.LENGTH_SHORT).show();
                        }
                        binding.headView.updateVideoIcon(true);
                    } else if (status.equals(Presence2.offline)) {
                        if (!isFirstStatus) {
                            EventTracker.reportStarStatusChange("offline");
                            Toast.makeText(getContext(),
                                    getContext().getResources().getString(R.string.bt), Toast.LENGTH_SHORT).show();
                        }
                        binding.headView.updateVideoIcon(false);

                        // Cleared only on the offline path, so idle replies stay silent until the
                        // first offline reply.
                        isFirstStatus = false;
                    }
                } else {
                    // With no data on a user switch, each list reloads through its own request
                    // instead.
                    if (!isForce) {
                        hotFragment.refresh();
                        newestFragment.refresh();
                    }
                }
            }

            @Override
            public void onFail(String info) {
                // A failure refreshes both lists even for the startup sync, and stores no status.
                statusLoaded = true;
                hotFragment.refresh();
                newestFragment.refresh();
            }
        });
    }

    /**
     * Offline is stored as 0 and any other presence as 1, matching how initViews and
     * onStatusSwitch read the value.
     */
    public static void saveAnchorStatus(Presence2 presence2) {
        if (presence2.equals(Presence2.offline)) {
            AppPreferences.getInstance().putInt2("anchor_status", 0);
        } else {
            AppPreferences.getInstance().putInt2("anchor_status", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Guards calls made before initViews has built the list.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object item) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Positions outside 0 to 2 fall through the switch and yield an empty title.
         */
        public CharSequence getPageTitle(int position) {
            String s = "";
            switch (position) {
                case 0:
                    s = getString(R.string.ef);
                    break;
                case 1:
                    s = getString(R.string.eg);
                    break;
                case 2:
                    s = getString(R.string.ee);
            }

            return s;
        }
    }

    public interface TabSelectionListener {
        void onCurrentSelectedTab(int tab);
    }

}
