/*
 * Profile editing screen. initViews loads the current User, turns it into a UserProfile bound to
 * the layout, and separately fetches the server time used to cap the birthday picker. Each edit
 * click opens an action sheet, date picker, text editor, country picker or photo capture and crop
 * flow, and their results return through onActivityResult. Field changes go through
 * updateProfileField, which writes into user, calls ApiHelper.updateUser, and copies the value
 * into profile only on success. Cropped photos are uploaded first, and their URL becomes either an
 * avatar change or an appended album entry.
 */
package com.live.videochat.module.mine.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import co.weldania.core.dao.User;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.FragmentUserEditBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.mine.listener.OnEditProfileClickListener;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.ActionSheet;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.FileUtils;
import com.live.videochat.utility.ImageLoader;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class EditProfileFragment extends BaseFragment<FragmentUserEditBinding> implements
		OnEditProfileClickListener  {
	/**
	 * Decides what happens after a crop: 3:3 crop and avatar upload when true, 3:4 crop and album
	 * upload otherwise.
	 */
	protected boolean isAvatarEdit;
	/**
	 * Crop output file; for camera photos also the crop input, so it must survive between the take
	 * photo and crop results.
	 */
	protected File photoFile;
	/**
	 * Rotation read from a camera photo, reset to 0 for request 16, and applied to the cropped
	 * file before upload.
	 */
	private int photoDegree;
	protected UserProfile profile;
	/**
	 * user is what updateUser saves; profile is its display model and can hold default texts that
	 * user does not have.
	 */
	protected User user;
	/**
	 * Stays 0 until main info arrives with a status other than -1; used as the birthday picker's
	 * max date.
	 */
	protected long serverTime;
	/**
	 * Display name of the current country, passed to SelectCountryActivity as the preselected
	 * entry.
	 */
	protected String countryName;
	protected String albumUrl;
	
	public static EditProfileFragment newInstance() {
		Bundle args = new Bundle();
		EditProfileFragment fragment = new EditProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.dk;
	}

	@Override
	protected void initViews() {
        binding.toolbar.setConfirmIconRes(0);
		beginLoading();
        // The request is bound to the fragment's lifetime, so its callbacks do not arrive after
        // destroy.
        ApiHelper.requestCurrentUser(bindUntilDestroy(), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                user = (User) object;
                profile = UserProfile.convert(user);
                // The defaults are written into profile only, never into user, so empty values
                // stay empty on the server unless edited.
                if (TextUtils.isEmpty(profile.getCountryCode())) {
                    profile.setCountryCode(getString(R.string.e6));
                }
                if (TextUtils.isEmpty(profile.getAbout())) {
                    profile.setAbout(getString(R.string.e5));
                }
                if (TextUtils.isEmpty(profile.getWelcome())) {
                    profile.setWelcome(getString(R.string.e7));
                }
                binding.setProfile(profile);
                binding.executePendingBindings();
                // The handler is attached only after profile exists, so the click methods that
                // read profile are wired up after it is set.
                binding.setHandler(EditProfileFragment.this);
                refreshProfileViews();
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
            }
        });
        
        // fetch main info to get server time
        SessionManager.getInstance().loadMainInfo(new Callback2() {
			@Override
			public void onResult(Object object) {
				VCProto.MainInfoResponse mainInfo = (VCProto.MainInfoResponse) object;
				// A null response or status -1 leaves serverTime at 0, and onEditBirthdayClick
				// then falls back to the device clock.
				if(mainInfo != null && mainInfo.status != -1) {
					serverTime = mainInfo.serverTime;
				}
			}
		});

	}

	protected void refreshProfileViews() {
		refreshAvatar();
		refreshCountry();
		refreshGender();
	}

	private void refreshAvatar() {
		ImageLoader.loadImage(binding.avatarView, profile.getAvatarUrl());
	}

	private void refreshCountry() {
		countryName = RegionData.getCountryName(profile.getCountryCode());
		binding.countryItem.setRightText(countryName);
	}

	private void refreshGender() {
		int gender = profile.getGender();
		TextView rightTextView = binding.genderItem.getRightTextView();
		// Gender 0 is shown in the unset style and stays editable; once gender is 1 or 2, the item
		// hides its right side and is disabled, so it can be chosen only once here.
		if (gender == 0) {
			rightTextView.setText(R.string.fm);
			rightTextView.setTextSize(12);
			rightTextView.setTextColor(getResources().getColor(R.color.af));
		} else {
			rightTextView.setText(gender == 1 ? R.string.hd : R.string.f7);
			rightTextView.setTextSize(14);
			rightTextView.setTextColor(getResources().getColor(R.color.e4));
			binding.genderItem.setRightInvisible();
            binding.genderItem.setEnabled(false);
		}
	}

	@Override
	public final void onEditAvatarClick(View sender) {
		isAvatarEdit = true;
		// Entry 0 takes a camera photo into photoFile, entry 1 picks from the album; the results
		// return as requests 17 and 16.
		final List<String> items = Arrays.asList(getResources().getStringArray(R.array.d));
		new ActionSheet(getActivity(), items, new ActionSheet.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				new StringBuilder("onPhoto selected: ").append(items.get(index));
				switch (index) {
				case 0:
					photoFile = UIHelper.takePhoto(getActivity());
					break;
				case 1:
					UIHelper.getPhotoFromAlbum(getActivity());
					break;
				}
			}

		}).show();

	}

	@Override
	public final void onEditNameClick(View sender) {
		// The second argument is the request code that comes back to onActivityResult, where 2, 3,
		// 5 and 4 map to fields 1, 4, 5 and 7.
		TextEditActivity.start(getActivity(), 2, R.string.et, 12,
				profile.getName(), null);
	}

	@Override
	public final void onEditAboutClick(View sender) {
		TextEditActivity.start(getActivity(), 3, R.string.ep, 80,
				profile.getAbout(), null);
	}

	@Override
	public final void onEditTalentClick(View sender) {
		TextEditActivity.start(getActivity(), 5, R.string.eu, 20,
				profile.getTalent(), getResources().getString(R.string.gg));
	}

	@Override
	public final void onEditWelcomeClick(View sender) {
		TextEditActivity.start(getActivity(), 4, R.string.ew, 80,
				profile.getWelcome(), null);
	}

	@Override
	public final void onEditGenderClick(View sender) {
		final List<String> items = Arrays.asList(new String[] {
				getString(R.string.hd), getString(R.string.f7) });
		new ActionSheet(getActivity(), items, new ActionSheet.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				new StringBuilder("onGender selected: ").append(items.get(index));
				// Sheet entry 0 becomes gender 1 and entry 1 becomes gender 2, which
				// saveProfileToPrefs stores as "male" and "female".
				int gender = index == 0 ? 1 : 2;
				updateProfileField(gender, 2);
			}

		}).show();
	}

	@Override
	public final void onEditBirthdayClick(View sender) {
		// Without a stored birthday the picker opens on 1 January 1990.
		int year = 1990;
		int month = 1;
		int day = 1;
		UserProfile.Birthday birthday = profile.getBirthday();
		if (birthday != null) {
			year = birthday.year;
			month = birthday.month;
			day = birthday.day;
		}
		if(getActivity() != null) {
			DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
			new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month,
							int dayOfMonth) {
						// DatePicker months are zero based while Birthday months are one based: a
						// stored month 3 opens the picker at 2, and picking that month returns 2,
						// which is saved as 3 again.
						UserProfile.Birthday birthday = new UserProfile.Birthday(year, month + 1,
								dayOfMonth);
						updateProfileField(birthday, 3);
					}
				}, year, month - 1, day);
			if(serverTime == 0){
				serverTime = System.currentTimeMillis();
			}
			datePicker.getDatePicker().setMaxDate(serverTime);
			datePicker.show();
		}
	}

	@Override
	public final void onEditCityClick(View sender) {
		SelectCountryActivity.start(getActivity(), 1, countryName);
	}

	/**
	 * Creates a JPEG_yyyyMMdd_HHmmss_ temp file in the external cache directory; on IOException it
	 * returns null.
	 */
	private File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File f = null;
		try {
			f = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg",
					getActivity().getExternalCacheDir());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return f;
	}

	private void cropPhoto(Uri input, Uri output) {
		int ratioX = 3;
		int ratioY = isAvatarEdit ? 3 : 4;
		UIHelper.cropPhoto(input, output, ratioX, ratioY, getActivity());
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
			// Request 16 crops the Uri returned in the intent into a new cache file; request 17
			// crops the camera file in place after reading its rotation.
			if (requestCode == 16) {
				photoDegree = 0;
				photoFile = createImageFile();
				cropPhoto(data.getData(), Uri.fromFile(photoFile));
			}else if (requestCode == 17) {
				if (photoFile != null) {
					photoDegree = UIHelper.getPhotoDegree(photoFile.getAbsolutePath());
					cropPhoto(Uri.fromFile(photoFile), Uri.fromFile(photoFile));
				}
			}else if (requestCode == Crop.REQUEST_CROP) {
				if (photoFile != null) {
					String filePath = photoFile.getAbsolutePath();
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					// The camera's rotation, written back into the file that is uploaded.
					if (photoDegree != 0) {
						FileUtils.saveBitmap(UIHelper.rotateBitmap(photoDegree, bitmap), filePath);
					}
					// Both branches read the cropped file from disk, so rotation must be written
					// back before the upload starts.
					if (isAvatarEdit) {
						super.showLoading(false);
						File uploadFile = new File(filePath);
						ApiHelper.uploadFile(uploadFile, bindUntilDestroy(),
								new AvatarUploadCallback(EditProfileFragment.this));
					} else {
						super.showLoading(false);
						// This list is filled by AlbumUploadMapper and the same instance goes to
						// AlbumSaveCallback.
						final List<String> items = new ArrayList<>();
						ApiHelper.handleCompletable(bindUntilDestroy(),
								ApiHelper.uploadFile(new File(filePath)).flatMapCompletable(new AlbumUploadMapper(EditProfileFragment.this, items)),
								new AlbumSaveCallback(EditProfileFragment.this, items));
					}
				}
			}else if (requestCode == 6){
				handleExtraResult(data);
			}else if (requestCode == 19 || requestCode == 18) {
				handleResultIntent(data);
			}else if (profile != null) {
				if (requestCode == 2) {
					updateProfileField(data.getStringExtra("text"), 1);
				} else if(requestCode == 3) {
					updateProfileField(data.getStringExtra("text"), 4);
				} else if(requestCode == 5) {
					updateProfileField(data.getStringExtra("text"), 5);
				}else if (requestCode == 4) {
					updateProfileField(data.getStringExtra("text"), 7);
				} else if (requestCode == 1) {
					// Only the text before the first '|' is kept as the country code; without a
					// '|' the whole string is used.
					updateProfileField(data.getStringExtra("country").split("\\|")[0], 6);
				}
			}
		}
	}

	/**
	 * Hook called after a successful country change; empty here.
	 */
	protected void onCountryChanged() {

	}
	
	/**
	 * Mirrors gender and country code into preferences, writing only values that differ from the
	 * stored ones. Genders other than 0, 1 or 2 are stored as an empty string.
	 */
	private static void saveProfileToPrefs(UserProfile profile) {
		String genderString = "";
		switch(profile.getGender()) {
		  case 0:
			  genderString = "none";
		      break;
		  case 1:
			  genderString = "male";
		      break;
		  case 2:
			  genderString = "female";
		      break;
		}
		if(!TextUtils.equals(genderString, AppPreferences.getInstance().getStringDefault("profile_gender"))) {
			AppPreferences.getInstance().putString2("profile_gender", genderString);
		}
		
		String countryCode = profile.getCountryCode();
		if(!TextUtils.equals(countryCode, AppPreferences.getInstance().getStringDefault("profile_country_code"))) {
			AppPreferences.getInstance().putString2("profile_country_code", countryCode);
		}
	}

	protected void handleExtraResult(Intent data){
		
	}

	protected void handleResultIntent(Intent data) {
		
	}
	
	/**
	 * Marks the host activity's result as OK after any successful save, so whoever opened it can
	 * tell the profile changed.
	 */
	protected final void setResultOk() {
		if(getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK);
		}
	}

	protected final void closeActivity() {
		if(getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * user holds the new value during the request, and profile changes only on success. On
	 * failure, the previous value is written back into user.
	 */
	protected final void updateProfileField(final Object value,
			final int field) {
		// Field codes: 0 avatar, 1 name, 2 gender, 3 birthday, 4 about, 5 talent, 6 country, 7
		// welcome; value must match the type cast for that code.
		super.showLoading(false);
		final Object previousValue = swapUserField(value, field);
		ApiHelper.updateUser(bindUntilDestroy(), new ApiCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				switch (field) {
				case 0:
					profile.setAvatarUrl((String) value);
					refreshAvatar();
					// Successful edits recolor the matching label.
					binding.titleText.setTextColor(getResources().getColor(R.color.e9));
					break;
				case 1:
					profile.setName((String) value);
					binding.nameItem.setLeftTextColor(R.color.e9);
					break;
				case 2:
					profile.setGender((Integer) value);
					refreshGender();
					binding.genderItem.setLeftTextColor(R.color.e9);
					saveProfileToPrefs(profile);
					break;
				case 3:
					profile.setBirthday((UserProfile.Birthday) value);
					binding.birthdayItem.setLeftTextColor(R.color.e9);
					break;
				case 4:
					profile.setAbout((String) value);
					binding.aboutItem.setLeftTextColor(R.color.e9);
					break;
				case 5:
					profile.setTalent((String) value);
					break;
				case 6:
					profile.setCountryCode((String) value);
					refreshCountry();
					onCountryChanged();
					saveProfileToPrefs(profile);
					break;
				case 7:
					profile.setWelcome((String) value);
					binding.welcomeItem.setLeftTextColor(R.color.e9);
					break;
				}
				// Reached for every successful field save, including field 5, which has no color
				// change.
				setResultOk();
				EventTracker.reportProfileSave(profile);
			}

			@Override
			public void onFail(String msg) {
				hideLoading();
				swapUserField(previousValue, field);
				Toast.makeText(getActivity(), R.string.mk, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	// writes the value into the user and returns the profile's current value for that field; for
	// country, about and welcome, where the profile may show a default, the user's own value
	private Object swapUserField(Object value, int field) {
		Object oldValue = null;
		switch (field) {
		case 0:
			oldValue = profile.getAvatarUrl();
			user.setAvatarURL((String) value);
			break;
		case 1:
			oldValue = profile.getName();
			user.setName((String) value);
			break;
		case 2:
			oldValue = profile.getGender();
			user.setGender((Integer) value);
			break;
		case 3:
			oldValue = profile.getBirthday();
			// A null birthday clears the user's date of birth instead of formatting it.
			user.setDateOfBirth(value == null ? null : ((UserProfile.Birthday) value).toFormatedString());
			break;
		case 4:
			oldValue = user.getAboutMe();
			user.setAboutMe((String) value);
			break;
		case 5:
			oldValue = profile.getTalent();
			user.setTalent((String) value);
			break;
		case 6:
			oldValue = user.getCountryCode();
			user.setCountryCode((String) value);
			break;
		case 7:
			oldValue = user.getWelcome();
			user.setWelCome((String) value);
			break;
		}
		// Unknown field codes change nothing and return null.
		return oldValue;
	}
	
	
}
