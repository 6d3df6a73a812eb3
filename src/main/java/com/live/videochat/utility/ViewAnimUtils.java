/*
 * Builds and starts property animations for views, and choreographs the live video screen's
 * overlays through its FragmentLiveBinding. Small factories such as fadeAnimator, scaleAnimator,
 * translateYAnimator and fadeToAnimator return animators that playTogether and playSequentially
 * combine, while helpers like animateTextColor and animateTextSize start their own. The toggle
 * methods share one pattern: when a panel opens they slide the top bar and guide image out with
 * slideViews, shift or fade the chat list, and move the bottom buttons via animateBottomButtons;
 * closing reverses each step. Where a panel has not been measured yet, they defer until its next
 * pre-draw so its real height can serve as the offset.
 */
package com.live.videochat.utility;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.videochat.App;
import com.live.videochat.databinding.FragmentLiveBinding;
import com.live.videochat.databinding.StickerPanelBinding;
import com.live.videochat.databinding.VideoBeautyBinding;
import com.live.videochat.databinding.VideoMessageInputBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.statelistanimator.StateListAnimatorCompat;
import com.meet.videochat.R;

public final class ViewAnimUtils {

	/**
	 * Shared by animateTextColor; it blends packed ARGB ints channel by channel.
	 */
	public static ArgbEvaluator argbEvaluator = new ArgbEvaluator();
	/**
	 * Ready-made curves for callers; interpolatorSmooth holds a fast-out-linear-in curve and
	 * interpolatorOvershoot a linear-out-slow-in one.
	 */
	public static final Interpolator interpolatorFast = new FastOutSlowInInterpolator();
	public static final Interpolator interpolatorSmooth = new FastOutLinearInInterpolator();
	public static final Interpolator interpolatorOvershoot = new LinearOutSlowInInterpolator();
	public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
	public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
	public static final Interpolator linearInterpolator = new LinearInterpolator();

	/**
	 * 类似于淡入淡出效果
	 */
	public static ObjectAnimator fadeAnimator(final View v, int duration,
	                                          Interpolator interpolator,
	                                          Animator.AnimatorListener animatorListener,
	                                          float... values) {
		// Animates alpha through the values in order, e.g. 0f, 1f for a fade-in; the animator is
		// returned unstarted and the listener is optional.
		ObjectAnimator oa = ObjectAnimator.ofFloat(v, View.ALPHA, values)
				.setDuration(duration);
		oa.setInterpolator(interpolator);
		{
			if (animatorListener != null) {
				oa.addListener(animatorListener);
			}
		}
		return oa;
	}

	/**
	 * The same values drive both axes, so the view scales uniformly; 1f, 1.2f, 1f gives a short
	 * pulse. Returned unstarted.
	 */
	public static ObjectAnimator scaleAnimator(View v, int duration,
	                                           Interpolator interpolator,
	                                           Animator.AnimatorListener animatorListener,
	                                           float... scales) {
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(
				View.SCALE_X, scales);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(
				View.SCALE_Y, scales);
		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(v, scaleX,
				scaleY);
		oa.setInterpolator(interpolator);
		oa.setDuration(duration);
		if (animatorListener != null) {
			oa.addListener(animatorListener);
		}
		return oa;
	}

	/**
	 * With a single value, ObjectAnimator takes the view's translation at start time as the start
	 * point, which playEntranceAnimation relies on; positive values move the view down.
	 */
	private static ObjectAnimator translateYAnimator(View v, int duration,
	                                                 Interpolator interpolator,
	                                                 Animator.AnimatorListener animatorListener,
	                                                 float... transY) {
		ObjectAnimator translateY = ObjectAnimator.ofFloat(v,
				View.TRANSLATION_Y, transY);
		translateY.setDuration(duration);
		translateY.setInterpolator(interpolator);
		if (animatorListener != null) {
			translateY.addListener(animatorListener);
		}
		return translateY;
	}

	/**
	 * colors are color resource ids, resolved to ARGB values first so the evaluator blends real
	 * colors; the animation starts immediately.
	 */
	public static void animateTextColor(final TextView view, int duraion, int... colors) {
		final Integer[] actualColors = new Integer[colors.length];
		for (int i = 0; i < colors.length; i++) {
			actualColors[i] = App.getInstance().getResources().getColor(colors[i]);
		}
		LinearInterpolator interpolator = new LinearInterpolator();
		ValueAnimator.AnimatorUpdateListener auListener = new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				// ArgbEvaluator yields a boxed Integer.
				int interpolatedColor = (int) animator.getAnimatedValue();
				view.setTextColor(interpolatedColor);
			}
		};
		ValueAnimator colorAnimator = ValueAnimator.ofObject(argbEvaluator,
				actualColors);
		colorAnimator.addUpdateListener(auListener);
		colorAnimator.setDuration(duraion);
		colorAnimator.setInterpolator(interpolator);
		colorAnimator.start();
	}

	public static Animator translateYAnimator(final boolean up, final View view) {
		// Fixed distance of 600 pixels.
		return ViewAnimUtils.translateYAnimator(up, view, 600);
	}

	/**
	 * up true animates translationY from 0 to totalDistance, false from totalDistance back to 0,
	 * so with a positive distance "up" moves the view downward on screen. Duration is always 300
	 * ms and the animator is returned unstarted.
	 */
	public static Animator translateYAnimator(final boolean up, final View view,
	                                          final int totalDistance) {
		ValueAnimator animator = ValueAnimator.ofFloat(up ? 0 : totalDistance,
				up ? totalDistance : 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				view.setTranslationY(value);
			}
		});
		animator.setDuration(300);
		return animator;
	}

	/**
	 * Slides a panel down out of sight when it is shown, or back up into place when it is not,
	 * by its own height.
	 */
	public static Animator slideAnimator(final boolean shown, final View view) {
		// getHeight() is 0 before layout, so the slide then covers no distance.
		return ViewAnimUtils.translateYAnimator(shown, view, view.getHeight());
	}

	/**
	 * show describes the current state. True fades every view from 1 to 0 and sets it GONE at the
	 * end; false makes each view VISIBLE at the start and fades it from 0 to 1.
	 */
	public static Animator fadeViewsAnimator(final boolean show, final View... views) {
		final boolean up = show;
		ValueAnimator animator = ValueAnimator.ofFloat(show ? 1f : 0f, up ? 0f
				: 1f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				for (View view : views) {
					view.setAlpha(value);
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if (!show) {
					for (final View view : views) {
						view.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (show) {
					for (final View view : views) {
						view.setVisibility(View.GONE);
					}
				}
				// Only start and end listeners are dropped, so restarting this animator still
				// changes alpha but no longer toggles visibility.
				animation.removeAllListeners();
			}
		});
		animator.setDuration(300);
		return animator;
	}

	public static Animator fadeToAnimator(final View view, float f) {
		// Starts from the alpha the view has when this method is called, not when the animator
		// starts.
		ValueAnimator animator = ValueAnimator.ofFloat(view.getAlpha(), f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				view.setAlpha(f);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Set even when fading to 0, and nothing sets GONE afterwards, so a faded-out view
				// stays VISIBLE at alpha 0.
				view.setVisibility(View.VISIBLE);
			}
		});
		animator.setDuration(300);
		return animator;
	}

	/** 以半透明的形式显示 隐藏View && 显示view (默认隐藏后的View的显示效果为 View.GONE) */
	public static void fadeViewVisibility(final View v, final boolean visible) {
		// 一般会用 View.GONE 表示隐藏
		ViewAnimUtils.fadeViewVisibility(v, visible, View.GONE);
	}

	/**
	 * @param v           显示或者隐藏的视图
	 * @param visible     是否显示
	 * @param invisiblity 当 visible == false 时隐藏的效果
	 */
	public static void fadeViewVisibility(final View v, final boolean visible,
	                                      int invisiblity) {
		float fromAlpha = visible ? 0.0f : 1.0f;
		float toAlpha = visible ? 1.0f : 0.0f;
		// VISIBLE when showing, otherwise the caller's hidden state such as GONE or INVISIBLE.
		final int _invisibility = visible ? View.VISIBLE : invisiblity;
		// Nothing happens when the view already has both the target visibility and alpha, e.g.
		// hiding a view that is GONE at alpha 0.
		if (_invisibility != v.getVisibility() || v.getAlpha() != toAlpha) {
			// Reset first, so a fade that was halfway restarts from the full starting opacity.
			v.setAlpha(fromAlpha);
			// view.animate() returns the view's shared ViewPropertyAnimator, so this listener
			// replaces any listener set on it earlier.
			v.animate().alpha(toAlpha).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					if (visible) {
						v.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// For a hide, the requested hidden state is applied once alpha reaches 0.
					v.setVisibility(_invisibility);
				}
			}).start();
		}
	}

	/**
	 * Both wrappers return the set unstarted.
	 */
	public static AnimatorSet playTogether(Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		return animatorSet;
	}

	public static AnimatorSet playSequentially(Animator... animators) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(animators);
		return animatorSet;
	}

	/**
	 * Values are animated as floats and truncated with longValue for display, so 2.7 shows as 2.
	 * Returned unstarted.
	 */
	public static Animator animateTextNumber(final TextView tv, int duration,
	                                         Interpolator interpolator, float... values) {
		ValueAnimator va = ValueAnimator.ofFloat(values);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long n = ((Float) animation.getAnimatedValue()).longValue();
				tv.setText(String.valueOf(n));
			}
		});
		va.setInterpolator(interpolator);
		va.setDuration(duration);
		return va;
	}

	/**
	 * Scale goes 1, scaleXY at the quarter, scaleXYAfter at half and three quarters, then back to
	 * 1. Rotation swings between -angle and angle every tenth of the duration and ends at 0, so
	 * with angle 10 and 1000 ms each swing lasts 100 ms.
	 */
	public static Animator shakeAnimator(View targetView, float scaleXY,
	                                     float scaleXYAfter, float angle, long durationMills) {
		float middleAngle = angle;
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(
				View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f),
				Keyframe.ofFloat(0.25f, scaleXY),
				Keyframe.ofFloat(0.5f, scaleXYAfter),
				Keyframe.ofFloat(0.75f, scaleXYAfter),
				Keyframe.ofFloat(1.0f, 1.f));
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(
				View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f),
				Keyframe.ofFloat(0.25f, scaleXY),
				Keyframe.ofFloat(0.5f, scaleXYAfter),
				Keyframe.ofFloat(0.75f, scaleXYAfter),
				Keyframe.ofFloat(1.0f, 1.f));
		PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(
				View.ROTATION, Keyframe.ofFloat(0.0f, 0f),
				Keyframe.ofFloat(0.1f, -middleAngle),
				Keyframe.ofFloat(0.2f, middleAngle),
				Keyframe.ofFloat(0.3f, -middleAngle),
				Keyframe.ofFloat(0.4f, middleAngle),
				Keyframe.ofFloat(0.5f, -middleAngle),
				Keyframe.ofFloat(0.6f, middleAngle),
				Keyframe.ofFloat(0.7f, -middleAngle),
				Keyframe.ofFloat(0.8f, middleAngle),
				Keyframe.ofFloat(0.9f, -middleAngle),
				Keyframe.ofFloat(1.0f, 0f));
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				targetView, pvhX, pvhY, pvhRotate);
		animator.setDuration(durationMills);
		return animator;
	}

	/**
	 * Returns true if at least one non-null view was given; null entries, such as a null from
	 * findGuideView, are skipped.
	 */
	public static boolean slideViews(final boolean show, final View... views) {
		boolean noNull = false;
		if (views != null && views.length > 0) {
			for (final View view : views) {
				if (view != null) {
					noNull = true;

					int offset;
					if (show) {
						offset = 0;
					} else {
						// A hidden view is pushed down by its height plus 16 dp, e.g. a 120 px bar
						// with dpToPx giving 32 moves to 152; a shown view returns to 0.
						offset = (int) view.getHeight() + DeviceUtils.dpToPx(App.getInstance(), 16);
					}

					final float fromAlpha = show ? 0.f : 1f;
					final float toAlpha = show ? 1f : 0.f;

					// A view already at the target translation is left alone, so repeated calls
					// with the same show value do not restart.
					if (view.getTranslationY() != offset) {
						view.setAlpha(fromAlpha);
						view.animate().alpha(toAlpha).setDuration(300).start();
						// Fade and slide both take 300 ms. Visibility becomes VISIBLE at the start
						// of a show and GONE at the end of a hide.
						view.animate().translationY(offset).setDuration(300).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {
								super.onAnimationStart(animation);
								if (show) {
									view.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								if (!show) {
									view.setVisibility(View.GONE);
								}

							}
						}).start();
					}
				}
			}

		}
		return noNull;
	}

	/**
	 * Moves each view to the given absolute translation over 300 ms; negative values lift it.
	 * Every entry must be non-null.
	 */
	public static void translateViews(final int translate, final View... views) {
		if (views != null && views.length > 0) {
			for (final View view : views) {
				view.animate().translationY(translate).setDuration(300).start();
			}
		}
	}

	/**
	 * Returns imageView2 or null. Anchors always get null. Other users get the view when hiding,
	 * and when showing only while the preference video_gift_guide_has_show reads false.
	 */
	private static View findGuideView(FragmentLiveBinding liveBinding, boolean show) {
		ImageView guideView = null;
		if (!SessionManager.isCurrentUserAnchor()) {
			if (show && !AppPreferences.getInstance().getBooleanDefault("video_gift_guide_has_show")) {
				guideView = liveBinding.imageView2;
			} else if (!show) {
				guideView = liveBinding.imageView2;
			}
		}
		return guideView;
	}

	/**
	 * show true means the sticker panel is opening: the top bar and guide slide out, and the chat
	 * list rises by the panel's height while fading to 0. show false restores them and also fades
	 * textView2 back to full opacity.
	 */
	public static void toggleTopBar(FragmentLiveBinding liveBinding, boolean show) {
		if (show) {
			// A height of 0 means the panel is not measured yet, so the work waits for its next
			// pre-draw pass, when the real height is known.
			if (((StickerPanelBinding) liveBinding.stickerView.binding).panelLayout.getHeight() == 0) {
				((StickerPanelBinding) liveBinding.stickerView.binding).panelLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					// Removes itself first so it runs once; returning true lets the frame draw.
					@Override
					public boolean onPreDraw() {
						((StickerPanelBinding) liveBinding.stickerView.binding).panelLayout.getViewTreeObserver().removeOnPreDrawListener(this);
						slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
						translateViews(-((StickerPanelBinding) liveBinding.stickerView.binding).panelLayout.getHeight(), liveBinding.chatRecyclerView);
						fadeToAnimator(liveBinding.chatRecyclerView, 0.f).start();
						return true;
					}
				});
			} else {
				// The panel is already measured, so the animation runs right away with its current
				// height.
				slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
				translateViews(-((StickerPanelBinding) liveBinding.stickerView.binding).panelLayout.getHeight(), liveBinding.chatRecyclerView);
				fadeToAnimator(liveBinding.chatRecyclerView, 0.f).start();
			}
		} else {
			slideViews(true, liveBinding.linearLayout2, findGuideView(liveBinding, true));
			translateViews(0, liveBinding.chatRecyclerView);
			fadeToAnimator(liveBinding.chatRecyclerView, 1.f).start();
			fadeToAnimator(liveBinding.textView2, 1.f).start();
		}
	}

	/**
	 * Same steps as toggleTopBar, but the chat list offset comes from the beauty panel's root
	 * layout height.
	 */
	public static void toggleBottomBar(final FragmentLiveBinding liveBinding, boolean show) {
		if (show) {
			if (((VideoBeautyBinding) liveBinding.beautyView.binding).beautyLayout.rootLayout.getHeight() == 0) {
				((VideoBeautyBinding) liveBinding.beautyView.binding).beautyLayout.rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						((VideoBeautyBinding) liveBinding.beautyView.binding).beautyLayout.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
						slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
						translateViews(-((VideoBeautyBinding) liveBinding.beautyView.binding).beautyLayout.rootLayout.getHeight(), liveBinding.chatRecyclerView);
						fadeToAnimator(liveBinding.chatRecyclerView, 0.f).start();
						return true;
					}
				});
			} else {
				slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
				translateViews(-((VideoBeautyBinding) liveBinding.beautyView.binding).beautyLayout.rootLayout.getHeight(), liveBinding.chatRecyclerView);
				fadeToAnimator(liveBinding.chatRecyclerView, 0.f).start();
			}
		} else {
			slideViews(true, liveBinding.linearLayout2, findGuideView(liveBinding, true));
			translateViews(0, liveBinding.chatRecyclerView);
			fadeToAnimator(liveBinding.chatRecyclerView, 1.f).start();
			fadeToAnimator(liveBinding.textView2, 1.f).start();
		}
	}

	/**
	 * Opening also slides imageView2 out directly, and the chat list only fades without moving;
	 * the bottom buttons follow in both directions.
	 */
	public static void toggleFooter(FragmentLiveBinding liveBinding, boolean show) {
		if (show) {
			slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false), liveBinding.imageView2);
			fadeToAnimator(liveBinding.chatRecyclerView, 0.f).start();
		} else {
			slideViews(true, liveBinding.linearLayout2, findGuideView(liveBinding, true));
			fadeToAnimator(liveBinding.chatRecyclerView, 1.f).start();
		}
		animateBottomButtons(liveBinding, show);
	}

	/**
	 * Fades the chat list, slides the top bar and guide image, and moves the bottom buttons,
	 * without shifting the chat list.
	 */
	public static void toggleControls(FragmentLiveBinding liveBinding, boolean show) {
		if (show) {
			fadeToAnimator(liveBinding.chatRecyclerView, 0.f).start();
			slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
		} else {
			fadeToAnimator(liveBinding.chatRecyclerView, 1.f).start();
			slideViews(true, liveBinding.linearLayout2, findGuideView(liveBinding, true));
		}
		animateBottomButtons(liveBinding, show);
	}

	/**
	 * Opening moves frameLayout2 and textView2 together from 0 down to frameLayout2's height plus
	 * 16 dp, and closing moves them back. For example, a 200 px frame with dpToPx giving 48
	 * travels 248 px. Explicit start values make each view jump to its start point first.
	 */
	private static void animateBottomButtons(FragmentLiveBinding liveBinding, boolean show) {
		int translationPoint = DeviceUtils.dpToPx(App.getInstance(), 16);
		if (show) {
			final ObjectAnimator animator = ViewAnimUtils.translateYAnimator(
					liveBinding.frameLayout2, 300,
					new LinearInterpolator(), null, 0f, liveBinding.frameLayout2.getHeight() + translationPoint);
			Animator sticker = ViewAnimUtils.translateYAnimator(
					liveBinding.textView2, 300, new LinearInterpolator(),
					null, 0f, translationPoint + liveBinding.frameLayout2.getHeight());
			ViewAnimUtils.playTogether(sticker, animator).start();
		} else {
			final ObjectAnimator animator = ViewAnimUtils.translateYAnimator(
					liveBinding.frameLayout2, 300,
					new LinearInterpolator(), null, liveBinding.frameLayout2.getHeight() + translationPoint, 0f);
			Animator sticker = ViewAnimUtils.translateYAnimator(
					liveBinding.textView2, 300, new LinearInterpolator(),
					null, translationPoint + liveBinding.frameLayout2.getHeight(), 0f);
			ViewAnimUtils.playTogether(sticker, animator).start();
		}
	}

	/**
	 * Built once on first use below API 21 and then reused; each call returns a fresh build() of
	 * it.
	 */
	private static StateListAnimatorCompat stateAnimator;

	public static StateListAnimatorCompat getStateAnimator() {
		// The platform has StateListAnimator natively from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			return null;
		} else {
			if (stateAnimator == null) {
				stateAnimator = new StateListAnimatorCompat();
				Animator pressAnimator = AnimatorInflater.loadAnimator(
						App.getInstance(), R.animator.g);
				Animator normalAnimator = AnimatorInflater.loadAnimator(
						App.getInstance(), R.animator.h);
				stateAnimator.addState(new int[]{
								android.R.attr.state_pressed,
								android.R.attr.state_enabled },
						pressAnimator);
				// The empty state set is added after the pressed and enabled entry, for all other
				// states.
				stateAnimator.addState(new int[0], normalAnimator);
			}
			return stateAnimator.build();
		}
	}

	/**
	 * Handles the message input. When it opens, the chat list moves to an offset from
	 * computeOffset without fading; when it closes, the list returns to 0. If the input container
	 * is not measured yet, the work is deferred through UIHelper.onViewPreDrawCallback.
	 */
	public static void toggleWithOffset(final FragmentLiveBinding liveBinding, final boolean show, final int offset) {
		if (show) {
			if (((VideoMessageInputBinding) liveBinding.chatInputView.binding).container.getHeight() == 0) {
				UIHelper.onViewPreDrawCallback(((VideoMessageInputBinding) liveBinding.chatInputView.binding).container, new Runnable() {
					@Override
					public void run() {
						int trans = computeOffset(liveBinding, offset);
						slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
						translateViews(trans, liveBinding.chatRecyclerView);
						animateBottomButtons(liveBinding, show);
					}
				});
			} else {
				int trans = computeOffset(liveBinding, offset);
				slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
				translateViews(trans, liveBinding.chatRecyclerView);
				animateBottomButtons(liveBinding, show);
			}
		} else {
			slideViews(true, liveBinding.linearLayout2, findGuideView(liveBinding, true));
			translateViews(0, liveBinding.chatRecyclerView);
			animateBottomButtons(liveBinding, show);
		}
	}

	// 计算聊天列表应该偏移的距离
	private static int computeOffset(FragmentLiveBinding liveBinding, int base) {
		// 列表底部距离屏幕底部的距离
		int[] location = new int[2];
		// Window coordinates are compared against the display height to find the gap under the
		// list.
		liveBinding.chatRecyclerView.getLocationInWindow(location);
		DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
		int distance1 = dm.heightPixels - (location[1] + liveBinding.chatRecyclerView.getHeight());
		// Example: heightPixels 1920, list top 800 and height 900 give a gap of 220. With base
		// -600, container height 150 and dpToPx(10) returning 30, the offset is -600 - 150 + 220 -
		// 30 = -560.
		int trans = base - ((VideoMessageInputBinding) liveBinding.chatInputView.binding).container.getHeight() + distance1 - DeviceUtils.dpToPx(App.getInstance(), 10);
		return trans;
	}

	/**
	 * Sizes are in sp and animate linearly over 300 ms; the animation starts at once.
	 */
	public static void animateTextSize(final TextView view, float... textSize) {
		ValueAnimator animator = ValueAnimator.ofFloat(textSize);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float size = (float) animation.getAnimatedValue();
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			}
		});
		animator.start();
	}

	/**
	 * Same steps as toggleControls.
	 */
	public static void toggleButtons(FragmentLiveBinding liveBinding, boolean show) {
		if (show) {
			fadeToAnimator(liveBinding.chatRecyclerView, 0f).start();
			slideViews(false, liveBinding.linearLayout2, findGuideView(liveBinding, false));
		} else {
			fadeToAnimator(liveBinding.chatRecyclerView, 1f).start();
			slideViews(true, liveBinding.linearLayout2, findGuideView(liveBinding, true));
		}
		animateBottomButtons(liveBinding, show);
	}

	/**
	 * Fades the view in while it rises to minus the fs dimension, waits 600 ms, then fades it out
	 * while it rises further by ft, for 1200 ms in all. Alpha and translation are reset
	 * immediately, but the returned set is not started.
	 */
	public static AnimatorSet playEntranceAnimation(View view){
		final int AI_HEIGHT = App.getInstance().getResources().getDimensionPixelSize(R.dimen.fs);
		final int BOTTOM_GAP = App.getInstance().getResources().getDimensionPixelSize(R.dimen.ft);
		final int offset = -AI_HEIGHT;
		final int EXIT_OFFSET = -BOTTOM_GAP + offset;
		view.setAlpha(0);
		view.setTranslationY(0f);

		ObjectAnimator a11 = ViewAnimUtils.fadeAnimator(view, 300, new LinearInterpolator(), null, 0f, 1f);
		// Single-value translations read their start at run time, so this one starts from 0 and
		// a22 starts where it ended. With fs 100 and ft 20, the view goes to -100, then to -120.
		ObjectAnimator a12 = ViewAnimUtils.translateYAnimator(view, 300,
				new OvershootInterpolator(), null, (float) offset);

		ObjectAnimator a21 = ViewAnimUtils.fadeAnimator(view, 300, new LinearInterpolator(), null, 1f, 0f);
		ObjectAnimator a22 = ViewAnimUtils.translateYAnimator(view, 300,
				new AccelerateDecelerateInterpolator(), null, (float) EXIT_OFFSET);

		AnimatorSet s1 = playTogether(a11, a12);
		AnimatorSet s2 = playTogether(a21, a22);
		s2.setStartDelay(600);

		return ViewAnimUtils.playSequentially(s1,s2);
	}
}
