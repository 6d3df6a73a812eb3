/*
 * Opens a full-screen picture viewer for a path or URL, and closes it on a tap. show starts it,
 * passing the path and a transition name in the intent; initViews gives the picture view that same
 * name, which pairs the two views for the shared-element animation, and loads the picture with
 * Glide.
 */
package com.live.videochat.module.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityDisplayPictureBinding;
import com.meet.videochat.R;

/**
 * Shows one picture (a path or URL) on the whole screen, growing out of the view that was tapped;
 * a tap closes it.
 */
public class DisplayPictureActivity extends VideoChatActivity<ActivityDisplayPictureBinding> {

    public static void show(Context context, View sharedView, String transitionName, String path) {
        Intent intent = new Intent(context, DisplayPictureActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("transitionName", transitionName);
        // A scene transition needs an Activity; from any other context the viewer opens without
        // the animation.
        if (context instanceof Activity) {
            // The tapped view must carry the name the viewer's picture will take, or the
            // transition finds no pair.
            ViewCompat.setTransitionName(sharedView, transitionName);
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation((Activity) context, sharedView, transitionName).toBundle());
        } else {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    protected void initViews() {
        ImageView picture = findViewById(R.id.picture);
        // Must match the name show gave the tapped view, or the picture appears without growing
        // out of it.
        ViewCompat.setTransitionName(picture, getIntent().getStringExtra("transitionName"));
        Glide.with(this).load(getIntent().getStringExtra("path")).into(picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the shared-element animation in reverse before finishing, so the picture
                // shrinks back into the tapped view.
                ActivityCompat.finishAfterTransition(DisplayPictureActivity.this);
            }
        });
    }
}
