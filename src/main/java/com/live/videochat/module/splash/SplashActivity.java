/*
 * Shows a splash screen with a shimmer animation while logging the user in, then opens the home
 * screen on success or the login screen on failure. On entry it records an attribution event. When
 * App.channel is not "C0" it hides one view and starts auto login at once; otherwise three buttons
 * start a credential login, a login built from a no-argument LoginRequest, or auto login. Every
 * path reports to the shared loginCallback, which hides the loading state, shows a toast, starts
 * the next activity and finishes this one.
 */
package com.live.videochat.module.splash;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.live.videochat.App;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivitySplashBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.login.LoginActivity;
import com.live.videochat.module.login.LoginFlow;
import com.live.videochat.module.login.LoginRequest;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

public class SplashActivity extends VideoChatActivity<ActivitySplashBinding> {
    public static void start(Application application) {
        Intent intent = new Intent(application, SplashActivity.class);
        // Required because the caller passes an Application, and a non-Activity context cannot
        // start an activity outside a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.aq;
    }

    @Override
    protected final void initViews() {
        EventTracker.notifyAttribution("event_splash_activity_show");

        binding.shimmerLayout.startShimmerAnimation();
        // Channel "C0" logs in through the buttons; any other channel logs in automatically.
        if (!"C0".equals(App.channel)) {
            binding.shimmerLayout.setBaseAlpha(0.6f);
            findViewById(R.id.h7).setVisibility(View.GONE);
            LoginFlow.autoLogin(this, loginCallback);
        } else {
            binding.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // String.valueOf turns a null text into the string "null" instead of throwing;
                    // the second field supplies the account and the first supplies the code.
                    String account = String.valueOf(binding.secondEditText.getText());
                    String authCode = String.valueOf(binding.firstEditText.getText());
                    LoginFlow.requestLogin(SplashActivity.this,
                            new LoginRequest(account, authCode, 1, null),
                            loginCallback);
                }
            });

            binding.thirdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this button shows the loading state before its request; the other paths
                    // rely on the callback's hideLoading alone.
                    showLoading(true);
                    LoginFlow.requestLogin(SplashActivity.this,
                            new LoginRequest(), loginCallback);
                }
            });

            binding.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFlow.autoLogin(SplashActivity.this, loginCallback);
                }
            });
        }
    }

    /**
     * An instance field initializer, so it is already set when initViews passes it to LoginFlow.
     */
    ApiCallback<Void> loginCallback = new ApiCallback<Void>() {
        @Override
        public void onFail(String error) {
            hideLoading();
            // Reads the string through the App instance, while onSuccess uses the activity's own
            // getString.
            UIHelper.showToast(App.getInstance().getResources().getString(R.string.nf));
            LoginActivity.startFromVisitor(SplashActivity.this, false,
                    "visitor_register_failed");
            // Finishing after the next activity starts keeps the splash out of the back stack, so
            // Back does not return to it.
            finish();
        }

        @Override
        public void onSuccess(Void response) {
            hideLoading();
            UIHelper.showToast(getString(R.string.h9));
            HomeActivity.start(SplashActivity.this);
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again on every return to the foreground, alongside the start in initViews.
        binding.shimmerLayout.startShimmerAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the animation after a pause that did not stop the activity.
        binding.shimmerLayout.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the starts in onStart and onResume, so the animation runs only while the
        // activity is in the foreground.
        binding.shimmerLayout.stopShimmerAnimation();
    }
}
