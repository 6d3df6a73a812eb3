/*
 * Hosts one fragment at a time in a container layout. Subclasses call replaceFragment to swap the
 * fragment in. The new fragment is remembered as currentFragment so that activity results can be
 * forwarded to it.
 */
package com.live.videochat.module.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ContainerBinding;
import com.meet.videochat.R;

public abstract class BaseFragmentActivity extends VideoChatActivity<ContainerBinding> {

    protected Fragment currentFragment;

    @Override
    protected final int getLayoutId() {
        return R.layout.a3;
    }

    /**
     * Commits the transaction and then runs pending transactions, so the new fragment is attached
     * when this method returns. The fragment's class name is used as its tag.
     */
    protected final void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.f3, fragment, fragment.getClass().getName());
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach only the fragment passed most recently to replaceFragment. Before the
        // first replacement, they are dropped.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
