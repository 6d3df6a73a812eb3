/*
 * Shows a contact screen. initViews only hands the activity to the layout's binding; back closes
 * the screen, and start launches it with no extras.
 */
package com.live.videochat.module.setting.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ContactUsBinding;
import com.meet.videochat.R;

public class ContactUsActivity extends VideoChatActivity<ContactUsBinding> {

    @Override
    protected final int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    protected final void initViews() {
        // The binding's mListener field receives this activity.
        binding.mListener = this;
    }


    public void back(View view) {
        finish();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ContactUsActivity.class);
        context.startActivity(starter);
    }

}
