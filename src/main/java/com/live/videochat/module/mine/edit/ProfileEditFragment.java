/*
 * Profile edit screen built on EditProfileFragment that adds photo and video albums, a check of
 * required fields on back press, and a city selection held in genderRadioGroup. Removing an album
 * item or setting a cover writes the new list into user and saves it with ApiHelper.updateUser.
 * Photos then go to AlbumSaveCallback, and videos go to VideoSaveCallback, which saves everything
 * after the first video as private videos. A newly chosen video goes through handleResultIntent,
 * which chains VideoUploadFunction, ThumbnailUploadFunction and VideoUploadCallback; these all
 * read and write this fragment's pendingVideo and localVideoPrefs. refreshProfileViews fills the
 * albums and radio group from the server, and refreshGender sends the radio group's state back.
 */
package com.live.videochat.module.mine.edit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.StringPair;

import com.google.gson.Gson;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.camera.CameraActivity;
import com.live.videochat.ui.widgets.ActionSheet;
import com.live.videochat.ui.widgets.AlbumViewBase;
import com.live.videochat.ui.widgets.ConfirmDialog;
import com.live.videochat.ui.widgets.ConfirmListener;
import com.live.videochat.ui.widgets.DismissListener;
import com.live.videochat.utility.FileUtils;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProfileEditFragment extends EditProfileFragment {

    /**
     * Video currently being uploaded. handleResultIntent creates it before the chain starts.
     * VideoUploadFunction then fills in fileName and videoUrl, ThumbnailUploadFunction fills in
     * thumbUrl, and VideoUploadCallback adds it to the view.
     */
    AnchorVideoInfo pendingVideo;
    /**
     * Opened on first use by VideoUploadFunction and kept here for later uploads; it maps each
     * uploaded video's remote URL to its local file path.
     */
    SharedPreferences localVideoPrefs;

    public static ProfileEditFragment newInstance() {
        Bundle args = new Bundle();
        ProfileEditFragment fragment = new ProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // Back runs refreshCountry instead of closing directly, so an incomplete profile is marked
        // and the user is asked before leaving.
        binding.toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                refreshCountry();
            }
        });
        binding.talentItem.setVisibility(View.VISIBLE);
        binding.avatarContainer.setVisibility(View.VISIBLE);

        // Photo album: the add button opens a picker sheet, while removing an item or setting a
        // cover saves the whole new list at once.
        binding.albumView.setOnAddItemListener(new AlbumViewBase.AddItemListener<String>() {
            @Override
            public final void onAddClick() {
                isAvatarEdit = false;
                final List<String> items = Arrays.asList(getResources().getStringArray(R.array.d));
                new ActionSheet(getActivity(), items, new ActionSheet.OnItemSelectedListener() {
                    @Override
                    public final void onItemSelected(int index) {
                        new StringBuilder("onPhoto selected: ").append(items.get(index));
                        // Index 0 takes a photo and keeps the file in photoFile for when the
                        // camera returns; indexes 1 and 2 both open the gallery picker.
                        switch (index) {
                            case 0:
                                photoFile = UIHelper.takePhoto(getActivity());
                                break;
                            case 1:
                                UIHelper.getPhotoFromAlbum(getActivity());
                                break;
                            case 2:
                                UIHelper.getPhotoFromAlbum(getActivity());
                                break;
                        }
                    }
                }).show();
            }

            @Override
            public final void onItemRemoved(List<String> allItems) {
                // The new list goes into user before the save so that updateUser sends it. The
                // loader stays up until AlbumSaveCallback hides it, whether the save succeeds or
                // fails.
                user.setAlbums(allItems);
                showLoading(false);
                ApiHelper.updateUser(bindUntilDestroy(), new AlbumSaveCallback(ProfileEditFragment.this, allItems));
            }

            @Override
            public final void onCoverSet(List<String> allItems) {
                user.setAlbums(allItems);
                showLoading(false);
                ApiHelper.updateUser(bindUntilDestroy(), new AlbumSaveCallback(ProfileEditFragment.this, allItems));
            }
        });

        // Video album: the code treats the first item as the profile video and every later item as
        // a private video.
        binding.albumVideoView.setOnAddItemListener(new AlbumViewBase.AddItemListener<AnchorVideoInfo>() {
            @Override
            public final void onAddClick() {
                isAvatarEdit = false;
                final List<String> items = Arrays.asList(getResources().getStringArray(R.array.m));
                new ActionSheet(getActivity(), items, new ActionSheet.OnItemSelectedListener() {
                    @Override
                    public final void onItemSelected(int index) {
                        new StringBuilder("onVideo selected: ").append(items.get(index));
                        switch (index) {
                            case 0:
                                CameraActivity.start(getActivity(), null, 19);
                                break;
                            case 1:
                                UIHelper.getVideoFromAlbum(getActivity());
                                break;
                        }
                    }
                }).show();
            }

            @Override
            public final void onItemRemoved(List<AnchorVideoInfo> allItems) {
                showLoading(false);
                // An empty list clears the profile video by setting it to null. Otherwise the
                // first item becomes the profile video; e.g. [A, B, C] sets A, and
                // VideoSaveCallback then saves [B, C] as private videos.
                AnchorVideoInfo video = null;
                if(allItems.size() > 0) {
                    video = allItems.get(0);
                }
                user.setVideo(video);
                ApiHelper.updateUser(bindUntilDestroy(), new VideoSaveCallback(ProfileEditFragment.this, allItems));
            }

            @Override
            public final void onCoverSet(List<AnchorVideoInfo> allItems) {
                showLoading(false);
                AnchorVideoInfo video = null;
                if(allItems.size() > 0) {
                    video = allItems.get(0);
                }
                user.setVideo(video);
                ApiHelper.updateUser(bindUntilDestroy(), new VideoSaveCallback(ProfileEditFragment.this, allItems));
            }
        });
    }

    // Highlights empty profile fields; if any is empty, asks for confirmation before closing
    public final void refreshCountry() {
        // cur becomes true as soon as any of the eight checks below finds an empty field. Each
        // failing check also colours its own row with R.color.af, so every missing field is
        // marked, not just the first.
        boolean cur = false;

        boolean hasAvatar = false;
        if (TextUtils.isEmpty(profile.getAvatarUrl())) {
            binding.titleText.setTextColor(getResources().getColor(R.color.af));
            hasAvatar = false;
        } else {
            hasAvatar = true;
        }
        cur |= !hasAvatar;

        boolean hasName = false;
        if (TextUtils.isEmpty(profile.getName())) {
            binding.nameItem.setLeftTextColor(R.color.af);
            hasName = false;
        } else {
            hasName = true;
        }
        cur |= !hasName;

        boolean hasGender = false;
        // Gender value 0 counts as unset.
        if (profile.getGender() == 0) {
            binding.genderItem.setLeftTextColor(R.color.af);
            hasGender = false;
        } else {
            hasGender = true;
        }
        cur |= !hasGender;

        boolean hasBirthday = false;
        if (profile.getBirthday() == null) {
            binding.birthdayItem.setLeftTextColor(R.color.af);
            hasBirthday = false;
        } else {
            hasBirthday = true;
        }
        cur |= !hasBirthday;

        boolean hasAbout = false;
        if (TextUtils.isEmpty(profile.getAbout())) {
            binding.aboutItem.setLeftTextColor(R.color.af);
            hasAbout = false;
        } else {
            hasAbout = true;
        }
        cur |= !hasAbout;

        boolean hasWelcome = false;
        if (TextUtils.isEmpty(profile.getWelcome())) {
            binding.welcomeItem.setLeftTextColor(R.color.af);
            hasWelcome = false;
        } else {
            hasWelcome = true;
        }
        cur |= !hasWelcome;

        boolean hasAlbum = false;
        if (binding.albumView.isEmpty()) {
            binding.albumView.setTitleColor(R.color.af);
            hasAlbum = false;
        } else {
            hasAlbum = true;
        }
        cur |= !hasAlbum;

        boolean hasVideo = false;
        if (binding.albumVideoView.isEmpty()) {
            binding.albumVideoView.setTitleColor(R.color.af);
            hasVideo = false;
        } else {
            hasVideo = true;
        }
        cur |= !hasVideo;

        // If nothing is missing, the screen closes at once. Otherwise a dialog appears: cancel
        // goes to DismissListener, and confirm goes to ConfirmListener together with the listener
        // that closes the activity.
        if (!cur) {
            closeActivity();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    closeActivity();
                }
            };

            dialog.binding.cancelButton.setOnClickListener(new DismissListener(dialog));
            dialog.binding.confirmButton.setOnClickListener(new ConfirmListener(dialog, listener));
            dialog.show();
        }
    }

    @Override
    protected final void refreshProfileViews() {
        super.refreshProfileViews();
        List<String> albums = profile.getAlbums();
        // Each photo URL is used as both image source and item data, so the album's data list
        // stays a list of URLs; onItemRemoved and onCoverSet pass that list to user.setAlbums.
        if (albums != null) {
            for (String photo : albums) {
                binding.albumView.addBitmap(photo, photo);
            }
        }
        AnchorVideoInfo video = profile.getVideo();
        // Private videos are requested only when a profile video exists. They are added after the
        // profile video, which is added first, so the profile video stays first in the data list,
        // as the remove and cover handlers require.
        if (video != null) {
            binding.albumVideoView.addBitmap(video.thumbUrl, video);
            ApiHelper.requestPrivateVideos(SessionManager.getInstance().getUserInfo().jid, bindUntilDestroy(), new ApiCallback() {
                @Override
                public final void onSuccess(Object data) {
                    List<AnchorVideoInfo> list = (List<AnchorVideoInfo>) data;
                    for (final AnchorVideoInfo videoInfo : list) {
                        binding.albumVideoView.addBitmap(videoInfo.thumbUrl, videoInfo);
                    }
                }

                // On failure only the profile video stays shown.
                @Override
                public final void onFail(String error) {

                }
            });
        }

        // Turns the saved list into the radio group's state, the reverse of refreshGender. An
        // empty list checks index 0; a first pair with an empty second value checks index 2;
        // otherwise index 1 is checked and every pair's second value becomes a city. E.g.
        // [(X,A),(X,B)] gives index 1 with cities [A, B]. The two listeners are given to init only
        // after this state is set, and if the request fails init is never called.
        ApiHelper.requestProfileList(bindUntilDestroy(), new ApiCallback() {
            @Override
            public final void onSuccess(Object data) {
                List<StringPair> list = (List) data;
                if (list.isEmpty()) {
                    binding.genderRadioGroup.check(0);
                } else if (TextUtils.isEmpty(list.get(0).second)) {
                    binding.genderRadioGroup.check(2);
                } else {
                    binding.genderRadioGroup.check(1);
                    List<String> cities = new ArrayList<>();
                    for (StringPair pair : list) {
                        cities.add(pair.second);
                    }
                    binding.genderRadioGroup.setCities(cities);
                }
                binding.genderRadioGroup.init(new CitySelectClickListener(ProfileEditFragment.this),
                        new PrivacyCheckListener(ProfileEditFragment.this));
            }

            @Override
            public final void onFail(String error) {

            }
        });
    }

    /**
     * Builds country-code/value pairs from the radio group. Index 1 gives one pair per chosen
     * city; index 2 gives a single pair with a null value; any other index gives an empty list.
     * E.g. country code X with cities [A, B] at index 1 sends [(X,A),(X,B)].
     */
    final void refreshGender() {
        int i = 1;
        int index = binding.genderRadioGroup.getCheckIndex();
        final List<StringPair> pairs = new ArrayList<>();
        if (index != 1) {
            i = index == 2 ? 2 : 0;
        }
        if (i == 1) {
            List<String> cities = binding.genderRadioGroup.getCities();
            for (String city : cities) {
                pairs.add(new StringPair(profile.getCountryCode(), city));
            }
        } else if (i == 2) {
            pairs.add(new StringPair(profile.getCountryCode(), null));
        }
        // Both outcomes hide the loader. Only success marks the result OK and reports the pairs
        // that were sent; failure shows a toast.
        ApiHelper.updateProfileList(bindUntilDestroy(), pairs, new ApiCallback() {
            @Override
            public final void onSuccess(Object data) {
                hideLoading();
                setResultOk();
                EventTracker.reportDataEvent("event_edit_privacy_save", new Gson().toJson(pairs));
            }

            @Override
            public final void onFail(String error) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.mk, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected final void handleResultIntent(Intent data) {
        String path;
        File f = null;
        if (data == null) {
            UIHelper.showToast("视频异常，请重新选择");
            return;
        }
        // A camera recording comes back as the camera_video_path extra. A gallery pick falls back
        // to resolving the intent's data URI, and if that gives no path the method returns without
        // a message.
        path = data.getStringExtra("camera_video_path");
        if (TextUtils.isEmpty(path)) {
            path = FileUtils.getPath(getActivity(), data.getData());
            if (TextUtils.isEmpty(path)) {
                return;
            }
        }
        File image = new File(path);
        // The thumbnail is saved next to the video, with the extension replaced: /x/clip.mp4 gives
        // /x/clip_thumbnail.jpg. If the path has no dot after position 0, thumbPath stays null.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        int index = path.lastIndexOf(".");
        String thumbPath = null;
        if (index > 0) {
            String temp = path.substring(0, index);
            if (temp != null) {
                thumbPath = temp + "_thumbnail.jpg";
            }
        }
        // 本地缩略图
        if (FileUtils.saveBitmap(bitmap, thumbPath)) {
            // f stays null when saveBitmap returns false, and that value is what
            // VideoUploadFunction later uploads as the thumbnail.
            f = new File(thumbPath);
        }

        showLoading(false);
        // A new pendingVideo is made for each pick, before the chain is built, because both upload
        // functions write into it.
        pendingVideo = new AnchorVideoInfo();

        // 执行上传，只有全部完成后才回调成功
        ApiHelper.handleCompletable(bindUntilDestroy(),
                // 上传视频
                ApiHelper.uploadFile(image).
                        // 保存自定义信息到本地
                        flatMap(new VideoUploadFunction(this, image, f)).
                        // 上传缩略图并更新到服务器
                        flatMapCompletable(new ThumbnailUploadFunction(this)),
                // 回调
                new VideoUploadCallback(this));
    }

    @Override
    protected final void handleExtraResult(Intent data) {
        // Reads a JSON array of city names from the cities extra, shows them in the radio group
        // and saves at once through refreshGender.
        List<String> cities = com.alibaba.fastjson.JSON.parseArray(data.getStringExtra("cities"), String.class);
        binding.genderRadioGroup.setCities(cities);
        refreshGender();
    }

    @Override
    protected final void onCountryChanged() {
        // Chosen cities belong to the old country code, so the selection goes back to index 0 with
        // no cities and is saved again.
        binding.genderRadioGroup.check(0);
        binding.genderRadioGroup.setCities(null);
        refreshGender();
    }
}
