/*
 * Static helpers for the live video screens. They read props, materials and their categories out
 * of the session's main info response, check host role and emoji purchases, look up avatars and
 * locally cached videos, post to the main thread, run small view animations and work out countdown
 * times. The list lookups return an empty list when the main info is missing or its status is not
 * 1.
 */
package com.live.videochat.module.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.User;
import co.weldania.core.types.Presence2;

import com.live.videochat.App;
import com.live.videochat.model.MaterialType;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.live.view.AbsWidgetView;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.ViewAnimUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class LiveUtils {
	/**
	 * Animates the text color over 250 ms through ViewAnimUtils.
	 */
	public static void fadeTextColor(final TextView textView, boolean fadeIn) {
		if (fadeIn) {
			ViewAnimUtils.animateTextColor(textView, 250, new int[]{});
		} else {
			ViewAnimUtils.animateTextColor(textView, 250, new int[]{});
		}
	}

	/**
	 * Stops at the first view whose hideView returns true and reports true; a null or empty
	 * argument returns false.
	 */
	public static boolean hideWidgets(Callback2<Boolean> hideCallback, AbsWidgetView... containers) {
		if (containers != null && containers.length > 0) {
			for (AbsWidgetView absWidgetView : containers) {
				if (absWidgetView.hideView(hideCallback)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes any pending copy of the runnable first, so calling it again reschedules the runnable
	 * rather than queuing it twice; a null runnable is ignored.
	 */
	public static void postDelayed2(Runnable runnable, long delayMillis) {
		if (runnable != null) {
			getMainHandler().removeCallbacks(runnable);
			getMainHandler().postDelayed(runnable, delayMillis);
		}
	}

	private static Handler mainHandler;

	/**
	 * The handler on the main looper is created on first use and then reused.
	 */
	public static Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Flattens the props of every category into one list in category order, skipping null props.
	 */
	public static List<VCProto.VPBProp> getPropList() {
		List<VCProto.VPBProp> vpbProps = new ArrayList<>();
		final VCProto.MainInfoResponse mainInfoResponse = SessionManager.getInstance().getMainInfo();
		if (mainInfoResponse != null && mainInfoResponse.status == 1 && mainInfoResponse.propCategories != null) {
			for (VCProto.PropCategory item : mainInfoResponse.propCategories) {
				if (item.vpbProps != null) {
					for (VCProto.VPBProp vpbProp : item.vpbProps) {
						if (vpbProp != null) {
							vpbProps.add(vpbProp);
						}
					}
				}
			}
		}
		return vpbProps;
	}

	/**
	 * Finds the first prop whose id equals the message title and copies its fields in: title to
	 * thumbUrl, iconUrl to url, animateUrl to localPath and gemsPrice to duration. A message with
	 * no match, or a null message, comes back unchanged.
	 */
	public static TranslatableMessage fillPropInfo(TranslatableMessage message) {
		if (message != null) {
			for (VCProto.VPBProp prop : getPropList()) {
				if (TextUtils.equals(message.title, prop.id)) {
					message.thumbUrl = prop.title;
					message.url = prop.iconUrl;
					message.localPath = prop.animateUrl;
					message.duration = prop.gemsPrice;
					break;
				}
			}
		}
		return message;
	}

	public static boolean isStatusSuccess(int status) {
		// Uses the same status value that the main-info lookups in this class accept.
		return status == 1;
	}

	@SuppressWarnings("ConstantConditions")
	public static boolean isHost() {
		final VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
		return userInfo != null && userInfo.role == 1;
	}

	public static boolean isActivityAlive(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	public static boolean isEmojiPurchased(int emoji) {
		// Always false for a host; otherwise it looks for the emoji in the account's purchased
		// list.
		if (!isHost()) {
			final VCProto.UserAccount userAccount = AccountManager.getInstance().getUserAccount();
			if (userAccount != null && userAccount.purchasedEmojis != null && userAccount.purchasedEmojis.length > 0) {
				int[] purchasedEmoji = userAccount.purchasedEmojis;
				for (int anInt : purchasedEmoji) {
					if (anInt == emoji) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The list always begins with a "none material" placeholder that has priority -1 and an empty
	 * download URL, followed by the materials of each matching category in order; two categories
	 * with 3 and 2 materials give 6 entries.
	 */
	public static List<VCProto.Material> getMaterials(final MaterialType materialType, VCProto.MainInfoResponse mainInfoResponse) {
		List<VCProto.Material> list = new ArrayList<>();
		final VCProto.Material none = new VCProto.Material();
		none.id = "none material";
		none.priority = -1;
		none.downloadUrl = "";
		list.add(none);
		for (VCProto.MaterialCategory category : getMaterialCategories(materialType, mainInfoResponse)) {
			list.addAll(new ArrayList<>(Arrays.asList(category.materials)));
		}
		return list;
	}

	/**
	 * Keeps the non-null categories whose categoryType equals the material type's value.
	 */
	public static List<VCProto.MaterialCategory> getMaterialCategories(final MaterialType materialType, VCProto.MainInfoResponse mainInfoResponse) {
		List<VCProto.MaterialCategory> materialCategories = new ArrayList<>();
		if (mainInfoResponse != null && mainInfoResponse.status == 1) {
			final VCProto.MaterialCategory[] materialCategoryArray = mainInfoResponse.materialCategories;
			if (materialCategoryArray != null && materialCategoryArray.length > 0) {
				for (VCProto.MaterialCategory category : materialCategoryArray) {
					if (category != null && category.categoryType == materialType.getValue()) {
						materialCategories.add(category);
					}
				}
			}
		}
		return materialCategories;
	}

	/**
	 * Copies every non-null prop category, keeping their order.
	 */
	public static List<VCProto.PropCategory> getPropCategories(VCProto.MainInfoResponse mainInfoResponse) {
		List<VCProto.PropCategory> propCategories = new ArrayList<>();
		if (mainInfoResponse != null && mainInfoResponse.status == 1) {
			final VCProto.PropCategory[] propCategoryArray = mainInfoResponse.propCategories;
			if (propCategoryArray != null && propCategoryArray.length > 0) {
				for (VCProto.PropCategory category : propCategoryArray) {
					if (category != null) {
						propCategories.add(category);
					}
				}
			}
		}
		return propCategories;
	}

	/**
	 * Shows an on/off state (such as the blur switch's) as the view's selected state.
	 */
	public static void setViewSelected(View view, boolean selected) {
		view.setSelected(selected);
	}

	/**
	 * Only guards against null; an exception thrown by the runnable still propagates.
	 */
	public static void runSafely(Runnable runnable) {
		if (runnable != null) {
			runnable.run();
		}
	}

	/**
	 * Null when there is no secondary chat or that chat has no user profile.
	 */
	public static String getProfileAvatarUrl() {
		return ChatManager.getInstance().secondaryChat == null
				? null
				: ChatManager.getInstance().secondaryChat.userProfile == null
				? null
				: ChatManager.getInstance().secondaryChat.userProfile.getAvatarUrl();
	}

	/**
	 * Returns an empty string, not null, when no user is signed in.
	 */
	public static String getCurrentUserAvatarUrl() {
		final User currentUser = ChatCore.currentUser();
		return currentUser == null ? "" : currentUser.getAvatarURL();
	}

	public static String resolveLocalVideoPath(String originUrl) {
		String localPath = TextUtils.isEmpty(originUrl) ? null : originUrl;
		if (localPath != null) {
			try {
				final String path = App.getInstance().getSharedPreferences("localVideo.sp", 0).getString(originUrl, "");
				if (!TextUtils.isEmpty(path)) {
					if (new File(path).exists()) {
						localPath = "file://" + path;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localPath;
	}

	public static long getElapsedMillis(long startMillis) {
		// Clamped at zero, so a start time later than now reads as 0 elapsed.
		return Math.max(0, SystemClock.elapsedRealtime() - startMillis);
	}

	/**
	 * The view fades in from transparent over 300 ms, to full opacity for a frame bitmap or to
	 * half opacity for the placeholder.
	 */
	public static void showImageWithFade(ImageView imageView, Bitmap emptyBitmap, Bitmap frameBitmap) {
		imageView.setAlpha(0);
		imageView.setImageBitmap(frameBitmap != null ? frameBitmap : emptyBitmap);
		ViewAnimUtils.fadeAnimator(imageView, 300, new LinearInterpolator(), null, 0.0f, frameBitmap == null ? 0.5f : 1.0f).start();
	}

	public static void setAnchorStatus(final Presence2 anchorStatus) {
		// The update is sent and not awaited; failures go to ErrorConsumer.
		RxUtils.subscribe(ChatCore.getNetworkApi().setAnchorStatusWithSync(anchorStatus, DeviceUtils.getDeviceId()), new Consumer() {
			@Override
			public void accept(Object result) throws Exception {
				// The response is not used.
			}
		}, new ErrorConsumer());
	}

	/**
	 * Disposes each entry not yet disposed; a null or empty set does nothing.
	 */
	public static void disposeAll(Set<Disposable> disposableSet) {
		if (disposableSet != null && disposableSet.size() > 0) {
			for (Disposable disposable : disposableSet) {
				if (!disposable.isDisposed()) {
					disposable.dispose();
				}
			}
		}
	}

	/**
	 * Remaining milliseconds equal the countdown length minus the time elapsed since start,
	 * clamped at zero: a 30 s countdown started 12,000 ms ago leaves 18,000, and one started 30 s
	 * or more ago leaves 0.
	 */
	public static long getRemainingCountdown(long countdownStartMillis, int countdownSec) {
		final long elapsedRealtime = SystemClock.elapsedRealtime();
		final long elapsedRemaining = elapsedRealtime - countdownStartMillis;
		if (elapsedRemaining < (TimeUnit.SECONDS.toMillis(countdownSec))) {
			return Math.max(0, (TimeUnit.SECONDS.toMillis(countdownSec)) - elapsedRemaining);
		}
		return 0;
	}
}
