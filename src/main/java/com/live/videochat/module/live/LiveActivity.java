/*
 * Hosts a call screen made of two stacked fragments chosen by the intent's conversation state. An
 * outgoing call (CALL) gets a preview fragment over a VideoCallFragment2, and an incoming ring
 * (RING) gets a ringing fragment over an IncomingCallFragment. startCall and startRinging build
 * the intents that onCreate reads. If either fragment cannot be picked, the activity finishes.
 * Session and render callbacks then drive the screen: onShow and onHide go to the lower fragment,
 * onDisconnected removes the upper one, and onConnected and onHide close the screen. After the
 * payment screen returns, onActivityResult refreshes the lower fragment's coins and countdown.
 */
package com.live.videochat.module.live;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import co.weldania.core.ChatCore;

import com.live.videochat.App;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.live.call.CallPreviewFragment;
import com.live.videochat.module.live.call.IncomingCallFragment;
import com.live.videochat.module.live.call.RingingFragment;
import com.live.videochat.module.live.call.VideoCallFragment;
import com.live.videochat.module.live.call.VideoCallFragment2;
import com.live.videochat.module.live.present.SupportFragmentHolder;
import com.live.videochat.utility.MediaPlayerManager;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.concurrent.TimeUnit;

public class LiveActivity extends AppCompatActivity implements SessionCallback, RenderCallback {

    /**
     * Upper fragment, placed in container R.id.gk.
     */
    private Fragment primaryFragment;
    /**
     * Lower fragment, placed in container R.id.gj. Every callback and the payment handling act on
     * it.
     */
    private VideoCallFragment secondaryFragment;
    public boolean isCallConnected;

    private SupportFragmentHolder fragmentHolder;
    private Handler handler;

    public LiveActivity() {
        isCallConnected = false;
    }

    /**
     * Incoming-call entry point. It carries the call id that IncomingCallFragment is created from.
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
     */
    public static void startRinging(Context context, String callId, String callStreams) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("EXTRA_CALL_STREAMS", callStreams);
        intent.putExtra("EXTRA_CONVER_STATE", CallState.RING);
        intent.putExtra("callid", callId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Outgoing-call entry point. If the core is not authenticated, only a toast is shown and no
     * activity starts.
     */
    public static void startCall(Context context, String uuid, String jid, String callStreams, String enterSource) {
        CallState state;

        if (!ChatCore.getCore().isAuthenticated()) {
            Toast.makeText(context, context.getResources().getString(R.string.c3), Toast.LENGTH_SHORT).show();
        } else {

            state = CallState.CALL;

            new StringBuilder("call account jid = ").append(uuid).append("  contact jid = ").append(jid);
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("EXTRA_ACCOUNT", uuid);
            // EXTRA_CONTACT is what both outgoing-call fragments are created from.
            intent.putExtra("EXTRA_CONTACT", jid);
            intent.putExtra("EXTRA_CALL_STREAMS", callStreams);
            intent.putExtra("EXTRA_CONVER_STATE", state);
            intent.putExtra("source", enterSource);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.s, R.anim.r);

        // Lets the call show over the lock screen, turn the screen on and keep it on.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        getWindow().setAttributes(params);

        DataBindingUtil.setContentView(this, R.layout.ag);
        fragmentHolder = new SupportFragmentHolder(getSupportFragmentManager());

        // Upper fragment, reused by tag when it already exists
        SupportFragmentHolder holder = fragmentHolder;
        // Without a known state (or without extras at all) no upper fragment is picked, and the
        // activity finishes below.
        Bundle extras = getIntent().getExtras();
        CallState state = extras == null ? null : (CallState) extras.getSerializable("EXTRA_CONVER_STATE");
        Fragment primary;
        if (state == null) {
            primary = null;
        } else {
            switch (state) {
                case CALL:
                    primary = holder.fragmentManager.findFragmentByTag(CallPreviewFragment.class.getSimpleName());
                    if (primary == null) {
                        primary = CallPreviewFragment.newInstance(extras.getString("EXTRA_CONTACT"),
                                extras.getString("source"));
                    }
                    break;
                case RING:
                    primary = holder.fragmentManager.findFragmentByTag(RingingFragment.class.getSimpleName());
                    if (primary == null) {
                        primary = RingingFragment.newInstance();
                    }
                    break;
                default:
                    primary = null;
                    break;
            }
            if (primary != null) {
                // The whole extras bundle becomes the arguments, so the fragment can read every
                // extra, not just the ones passed to newInstance.
                primary.setArguments(extras);
            }
        }
        primaryFragment = primary;

        // Lower fragment, reused by tag when it already exists
        SupportFragmentHolder secondaryHolder = fragmentHolder;
        // The lower fragment repeats the same state lookup on the same intent, so both halves
        // always agree on CALL or RING.
        Intent intent = getIntent();
        Fragment secondary;
        if (intent == null) {
            secondary = null;
        } else {
            Bundle secondaryExtras = intent.getExtras();
            CallState secondaryState = secondaryExtras == null ? null : (CallState) secondaryExtras.getSerializable("EXTRA_CONVER_STATE");
            if (secondaryState == null) {
                secondary = null;
            } else {
                switch (secondaryState) {
                    case CALL:
                        secondary = secondaryHolder.fragmentManager.findFragmentByTag(VideoCallFragment2.class.getSimpleName());
                        if (secondary == null) {
                            secondary = VideoCallFragment2.newInstance(secondaryExtras.getString("EXTRA_CONTACT"));
                        }
                        break;
                    case RING:
                        secondary = secondaryHolder.fragmentManager.findFragmentByTag(IncomingCallFragment.class.getSimpleName());
                        if (secondary == null) {
                            secondary = IncomingCallFragment.newInstance(secondaryExtras.getString("callid"));
                        }
                        break;
                    default:
                        secondary = null;
                        break;
                }
                if (secondary != null) {
                    secondary.setArguments(secondaryExtras);
                }
            }
        }
        // Both VideoCallFragment2 and IncomingCallFragment must be VideoCallFragment types, or
        // this cast throws.
        secondaryFragment = (VideoCallFragment) secondary;

        // Both halves are required; if either is missing, the screen closes. The pair is added to
        // the back stack in one transaction.
        if (primaryFragment != null && secondaryFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.gk, primaryFragment);
            transaction.replace(R.id.gj, secondaryFragment);
            transaction.setCustomAnimations(R.anim.q, R.anim.r);
            transaction.addToBackStack((String) null);
            transaction.commit();
        } else {
            finish();
        }

        handler = new Handler() {

        };
    }

    @Override
    public final void onShow() {
        if (secondaryFragment != null) {
            secondaryFragment.onShow();
        }
    }

    @Override
    public final void onHide() {
        if (secondaryFragment != null) {
            secondaryFragment.onHide();
        }
        finish();
    }

    @Override
    public final void onDisconnected() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.gk);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.q, R.anim.r)
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    public final void onConnected() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes first to the upper fragment, and to the lower one only if the upper declines.
        // super is never called, so a back press alone never closes the screen.
        if (UIHelper.dispatchBackable(primaryFragment) || UIHelper.dispatchBackable(secondaryFragment)) {
            return;
        }
    }

    @Override
    public void finish() {
        super.finish();
        MediaPlayerManager.getInstance().release2();
        overridePendingTransition(R.anim.q, R.anim.t);
    }

    public static void startLive() {
        // Starts with no extras, so onCreate finds no state, picks no fragments and finishes.
        Intent intent = new Intent(App.getInstance(), LiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        long balance;
        if (resultCode == SelectPayActivity.RESULT_PAY_FAILED) {
            balance = SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance;
            secondaryFragment.binding.giftsView.updateCoins(balance, true);
            secondaryFragment.binding.rechargeView.updateCoins(balance, true);
            // Only VideoCallFragment2, the outgoing-call half, has its presenter's recharged flag
            // set.
            if (secondaryFragment instanceof VideoCallFragment2) {
                secondaryFragment.presenter.recharged = true;
            }
            if (secondaryFragment.binding.countDownView.getVisibility() == View.VISIBLE) {
                secondaryFragment.binding.countDownView.cancel();
            }
            // The affordable minutes with this peer: 2 gives a 120000 ms countdown. Above 3, no
            // countdown is restarted.
            int min = AccountManager.getInstance().getAffordableVideoChats(secondaryFragment.presenter.streamId);
            if (min <= 3) {
                secondaryFragment.binding.countDownView.start(TimeUnit.MINUTES.toMillis((long) min));
            }
        } else if (resultCode == SelectPayActivity.RESULT_PAY_SUCCESS) {
            balance = SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance;
            secondaryFragment.binding.giftsView.updateCoins(balance, true);
            secondaryFragment.binding.rechargeView.updateCoins(balance, true);
            if (secondaryFragment instanceof VideoCallFragment2) {
                secondaryFragment.presenter.recharged = true;
            }
            if (secondaryFragment.binding.countDownView.getVisibility() == View.VISIBLE) {
                secondaryFragment.binding.countDownView.cancel();
            }
            // Same rule as the failed branch: 3 minutes or fewer restart the countdown, so 0
            // minutes gives a countdown of 0 ms.
            int min = AccountManager.getInstance().getAffordableVideoChats(secondaryFragment.presenter.streamId);
            if (min <= 3) {
                secondaryFragment.binding.countDownView.start(TimeUnit.MINUTES.toMillis((long) min));
            }
        }
    }
}
