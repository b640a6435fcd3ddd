/*
 * Shows one matched anchor as a card with profile fields, a muted preview video, a countdown bar
 * and a like button that other cards also use. bind fills in the profile and hands in the player,
 * which starts at once unless the card is silent or a non-VIP user has no previews left; 300 ms
 * later the like loop and guide appear. Once the video is ready or fails, a 12 s countdown runs,
 * and for anchors flagged as liking the user a like-back animation fires a few seconds later.
 * Skipping, timing out or completing a mutual like all pass through release, which sets released
 * and stops pending posts, the video and the animations before ItemCallback moves on.
 */
package com.fendelix.chat.module.faceu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AnchorApi;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.data.model.anchor.AnchorInfo;
import com.fendelix.chat.data.model.faceu.UserClickLikeResponse;
import com.fendelix.chat.data.model.match.MatchAnchorItem;
import com.fendelix.chat.databinding.ItemFaceBinding;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.faceu.FaceViewModel;
import com.fendelix.chat.module.faceu.player.PlayerListener;
import com.fendelix.chat.module.faceu.player.ShowVideoWrapPlayer;
import com.fendelix.chat.module.ui.dialog.ReportDialog;
import com.fendelix.chat.util.AnimationHelper;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.DateUtil;
import com.fendelix.chat.util.RandomUtil;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.ScreenUtil;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.network.ApiClient;
import com.fendelix.chat.widget.CountDownLineView;

import java.util.HashSet;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FaceItemView extends FrameLayout {
  /**
   * Must be set before bind, because bindAnchor and later steps read it without a null check.
   */
  public MatchAnchorItem anchorItem;
  public ShowVideoWrapPlayer videoPlayer;
  /**
   * When true no video plays: setupPlayer starts the countdown and like-back at once, and
   * revealItem leaves the no-sound hint and shared view hidden.
   */
  public boolean silent = false;
  /**
   * likeStarted lets startLike run only once per card. released is set by release and checked by
   * late callbacks (countdown end, like reply, match animation end) so they do nothing on a
   * finished card.
   */
  public boolean likeStarted, released;
  public ItemFaceBinding binding;
  /**
   * Views passed in through setSharedViews and used by other cards as well; startLikeLoop resets
   * their animation and position, and release strips them. They must be set before bind.
   */
  public LottieAnimationView likeAnim, matchAnim;
  public View sharedView;
  public AnimatorSet guideAnimator;
  public ItemCallback nextCallback;
  /**
   * Main-thread handler for the delayed reveal and like-back; release removes every pending post.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  public FaceViewModel viewModel;
  /**
   * Set when the like-back starts, meaning the anchor likes the user; it is one of the three
   * conditions requestFriendIfReady waits for.
   */
  public boolean liked;
  /**
   * Set of URLs already charged to the non-VIP preview allowance, passed in by the owner, so each
   * URL is charged once while the same set is used.
   */
  public HashSet<String> playedUrl;
  /**
   * Server reply to the like; its arrival is the last condition for requestFriendIfReady, and it
   * is passed on to onMatch.
   */
  public UserClickLikeResponse likeResponse;

  public void setCallback(ItemCallback nextCallback) {
    this.nextCallback = nextCallback;
  }

  public void setFaceViewModel(FaceViewModel model) {
    viewModel = model;
  }

  public FaceItemView(Context context) {
    this(context, null);
  }

  public void setMatchAnchorItem(MatchAnchorItem anchorItem) {
    this.anchorItem = anchorItem;
  }

  public void setPlayedUrl(HashSet<String> playedUrl) {
    this.playedUrl = playedUrl;
  }

  public void setSharedViews(LottieAnimationView likeAnim, LottieAnimationView matchAnim, View sharedCover) {
    this.likeAnim = likeAnim;
    this.matchAnim = matchAnim;
    this.sharedView = sharedCover;
  }

  /**
   * Inflates the layout into this frame and wires the skip and video taps; profile data and the
   * player arrive later through bind.
   */
  public FaceItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = ItemFaceBinding.inflate(LayoutInflater.from(getContext()), this, true);
    UiUtils.addStatusBarPadding(binding.viewTop);
    binding.viewSkip.setOnClickListener(this::onSkipClick);
    if (silent) {
      binding.videoGroup.setVisibility(INVISIBLE);
    }
    binding.videoLayout.setOnClickListener(this::onVideoClick);
  }

  /**
   * Opens the subscription screen only for a non-VIP user whose preview count is zero or below;
   * otherwise the tap does nothing.
   */
  private void onVideoClick(View v) {
    if (!UserStatus.INSTANCE.isVip2()) {
      if (viewModel.getLimitTimesLiveData() <= 0) {
        VipSubActivity.launch(getContext(), "home_page_vip_dialog");
      }
    }
  }

  /**
   * Copies the anchor profile into the views and leaves them untouched when AnchorInfo is null. An
   * empty cover falls back to the avatar, and that image also feeds the blurred background.
   */
  private void bindAnchor() {
    AnchorInfo anchorInfo = anchorItem.getAnchorInfo();
    if (null != anchorInfo) {
      String cover = anchorInfo.getCover();
      if (TextUtils.isEmpty(cover)) cover = anchorInfo.getAvatar();
      binding.ivPhoto.setImageURI(cover);

      if (!TextUtils.isEmpty(anchorInfo.getAvatar())) {
        ChatUtils.loadBlurredImage(binding.videoBg, cover, 20, 5);
      }
      if (!TextUtils.isEmpty(anchorInfo.getUserName())) {
        binding.tvName.setText(anchorInfo.getUserName());
        binding.tvName.setVisibility(VISIBLE);
        // Limits the name to half the screen, minus 20 dp, minus the skip button width. Example: a
        // 1080 px screen, 20 dp = 60 px and a 120 px button give 540 − 60 − 120 = 360 px.
        binding.tvName.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) / 2 - ResUtils.dp(20) - binding.viewSkip.getWidth());
      }
      // Gender 2 gets the female icon and background; any other value gets the male ones.
      if (anchorInfo.getGender() == 2) {
        UiUtils.setLeftDrawable(binding.tvAge, R.drawable.ic_female_s);
        binding.tvAge.setBackgroundResource(R.drawable.bg_age_f);
      } else {
        UiUtils.setLeftDrawable(binding.tvAge, R.drawable.ic_male_s);
        binding.tvAge.setBackgroundResource(R.drawable.bg_age_m);
      }
      int age = DateUtil.getAge(anchorInfo.getBirthday());
      // A zero or negative age hides the age badge instead of showing a number.
      if (age > 0) {
        binding.tvAge.setText(String.valueOf(age));
        binding.tvAge.setVisibility(VISIBLE);
      } else {
        binding.tvAge.setVisibility(GONE);
      }

      if (!TextUtils.isEmpty(anchorInfo.getCountry())) {
        binding.tvCountry.setText(anchorInfo.getCountry());
        binding.tvCountry.setVisibility(VISIBLE);
      } else {
        binding.tvCountry.setVisibility(GONE);
      }
      if (!TextUtils.isEmpty(anchorInfo.getAbout())) {
        binding.tvDesc.setText(anchorInfo.getAbout());
        binding.tvDesc.setVisibility(VISIBLE);
      }
      binding.ivReport.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // Requires the view context to be an AppCompatActivity, because the dialog is shown
          // through its support fragment manager.
          ReportDialog.newInstance(anchorInfo.getUserId(), anchorInfo.getAvatar(), null).show(((AppCompatActivity) getContext()).getSupportFragmentManager());
        }
      });
    }
  }

  private void onSkipClick(View view) {
    finishWithReason("skip");
  }

  /**
   * Only anchors flagged isLikeUser get a like-back. It is posted on the handler after a random
   * 3000–6000 ms so that release can cancel it.
   */
  public void scheduleLikeCheck() {
    if (anchorItem.isLikeUser()) {
      int randomTime = RandomUtil.randomInt(3000, 6000);
      handler.postDelayed(this::showLikeBack, randomTime);
    }
  }

  /**
   * When the 12 s bar ends and the card has not been released, the card finishes the same way a
   * skip does.
   */
  private void startCountdown() {
    binding.cdlv.setDuration(12000);
    binding.cdlv.start();
    binding.cdlv.setOnFinishListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (!released) {
          finishWithReason("auto");
        }
      }
    });
    binding.cdlv.start();
  }

  private void showGuideAnimation() {
    // After the user has liked any card, the stored flag suppresses the guide and empties its
    // text, so a later like-back message shows only its own line.
    if (ConfigPreferences.getInstance().getBoolean("has_faceu_click_like")) {
      binding.tvGuide.setText("");
      return;
    }
    binding.tvGuide.setVisibility(VISIBLE);
    binding.ivGuideShadow.setVisibility(VISIBLE);
    binding.arrowGuide.setVisibility(VISIBLE);
    // One pulse a cycle: down 4dp with alpha 0.7 → 1 over the first 400 ms, back over the last 700 ms.
    PropertyValuesHolder hT = PropertyValuesHolder.ofKeyframe("translationY",
        Keyframe.ofFloat(0f, 0), Keyframe.ofFloat(4 / 11f, ResUtils.dp(4)), Keyframe.ofFloat(1f, 0));
    PropertyValuesHolder hA = PropertyValuesHolder.ofKeyframe("alpha",
        Keyframe.ofFloat(0f, 0.7f), Keyframe.ofFloat(4 / 11f, 1), Keyframe.ofFloat(1f, 0.7f));

    ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(binding.arrowGuide, hT, hA);
    ObjectAnimator b = ObjectAnimator.ofPropertyValuesHolder(binding.tvGuide, hT, hA);
    a.setRepeatCount(ObjectAnimator.INFINITE);
    b.setRepeatCount(ObjectAnimator.INFINITE);

    // The set duration of 1100 ms applies to both children, so each infinite cycle lasts 1100 ms;
    // only cancelGuide stops them.
    guideAnimator = new AnimatorSet().setDuration(1100);
    guideAnimator.playTogether(a, b);
    guideAnimator.start();
  }

  /**
   * Returns an empty string when the item or its info is missing.
   */
  private String getName() {
    if (anchorItem != null && anchorItem.getAnchorInfo() != null) {
      return anchorItem.getAnchorInfo().getUserName();
    }
    return "";
  }

  /**
   * Called both from the like reply and from the end of the match animation, since either may come
   * last. It proceeds only once the user has tapped like, the anchor has liked back and the server
   * has answered; it then slides the hearts out and sends the friend request.
   */
  private void requestFriendIfReady() {
    if (likeStarted && liked && likeResponse != null) {
      slideOut();
      if (anchorItem != null && !TextUtils.isEmpty(anchorItem.getAnchorInfo().getUserId())) {
        viewModel.requestFriend(anchorItem.getUid());
      }
    }
  }

  /**
   * Puts the shared like view back at its home position, makes it the like trigger for this card
   * and loops the idle animation indefinitely (repeat −1). It also hides the match view and resets
   * its position.
   */
  private void startLikeLoop() {
    likeAnim.setTranslationX(0);
    likeAnim.setOnClickListener(this::onLikeClick);
    likeAnim.setAnimation(R.raw.chat_like_online);
    likeAnim.setRepeatCount(-1);
    likeAnim.playAnimation();
    matchAnim.setVisibility(INVISIBLE);
    matchAnim.setTranslationX(0);
  }

  private void onLikeClick(View view) {
    startLike();
  }

  /**
   * Stops the guide pulse and shows a waiting message unless the anchor already liked back. It
   * then hides skip and plays the one-shot click animation; the like is sent and the first-like
   * flag stored only when that animation ends.
   */
  private void startLike() {
    if (likeStarted) return;
    likeStarted = true;
    cancelAnimations();
    if (!liked) {
      binding.tvGuide.setText(getResources().getString(R.string.like_back_anim_guide, getName()));
      binding.tvGuide.setVisibility(VISIBLE);
      binding.ivGuideShadow.setVisibility(VISIBLE);
    }
    AnimationHelper.setVisibilityWithFade(binding.viewSkip, View.GONE);
    binding.leftHeart.setVisibility(GONE);
    likeAnim.setAnimation(R.raw.like_anim_click);
    likeAnim.setRepeatCount(0);
    likeAnim.playAnimation();
    // Clearing listeners before adding this one stops listeners left on the shared view from
    // firing again for this card.
    likeAnim.removeAllAnimatorListeners();
    likeAnim.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        sendLike(anchorItem.getUid());
        ConfigPreferences.getInstance().putBoolean("has_faceu_click_like", true);
      }
    });
  }

  /**
   * Sends the like on an IO thread and handles the reply on the main thread; any error only shows
   * a generic toast.
   */
  private void sendLike(String uid) {
    ApiClient.getRetrofit().create(AnchorApi.class).likeUser(uid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLikeResponse, e -> {
          ToastUtil.showShort(AppSetup.getContext(), R.string.error_unknown);
        });
  }

  /**
   * Continues only when handleApiResponse returns false. A reply that arrives after release is
   * ignored, so a finished card never slides out.
   */
  private void onLikeResponse(ApiResponse response) throws Throwable {
    if (!ApiResponseHandler.handleApiResponse(response)) {
      if (!released) {
        likeResponse = (UserClickLikeResponse) response.getData();
        requestFriendIfReady();
      }
    }
  }

  private void cancelGuide() {
    if (guideAnimator != null) {
      guideAnimator.removeAllListeners();
      guideAnimator.cancel();
    }
  }

  private void cancelAnimations() {
    cancelPendingEffects();
    cancelGuide();
  }

  /**
   * Lets the owner end the card without any ItemCallback being called.
   */
  public void stop() {
    release();
  }

  /**
   * Releases the card, then over one second moves the heart to the screen centre and the match
   * view the same distance the other way. Example: screen 1080, heart left 60 and width 200 give
   * 540 − 60 − 100 = 380 px.
   */
  private void slideOut() {
    release();
    int distance = (ResUtils.getScreenWidth() / 2 - likeAnim.getLeft() - likeAnim.getWidth() / 2);
    ObjectAnimator heart = ObjectAnimator.ofFloat(likeAnim, "translationX", 0, distance);
    ObjectAnimator match = ObjectAnimator.ofFloat(matchAnim, "translationX", 0, -distance);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(heart, match);
    set.setDuration(1000);
    set.setInterpolator(new AccelerateDecelerateInterpolator());
    set.start();
    set.addListener(new AnimatorListenerAdapter() {
      // At the end a logged-out user sees a toast and the card is skipped; otherwise onMatch
      // receives the item and the server reply.
      @Override public void onAnimationEnd(Animator animation) {
        if (nextCallback == null) return;
        if (!UserCenter.isLoggedIn()) {
          ToastUtil.showShort(getContext(), R.string.chat_not_support_not_login);
          nextCallback.onSkip();
          return;
        }
        nextCallback.onMatch(anchorItem, likeResponse);
      }
    });
  }

  /**
   * Pauses the countdown so the card cannot time out during the match, and marks liked. If the
   * user has not tapped like yet, the "likes you" line goes above any guide text, and trim drops
   * the trailing newline when the guide is empty. The match animation plays once, and at its end
   * the friend step is tried.
   */
  private void showLikeBack() {
    binding.cdlv.pause();
    liked = true;
    if (!likeStarted) {
      String guide = getResources().getString(R.string.chat_like_you_first, getName()) + "\n" + binding.tvGuide.getText().toString();
      binding.tvGuide.setText(guide.trim());
      binding.tvGuide.setVisibility(View.VISIBLE);
      binding.ivGuideShadow.setVisibility(View.VISIBLE);
    }
    matchAnim.setVisibility(VISIBLE);
    matchAnim.setAnimation(R.raw.match_like);
    matchAnim.setRepeatCount(0);
    matchAnim.playAnimation();
    matchAnim.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (!released) {
          requestFriendIfReady();
        }
      }
    });
  }

  private void onLimitReachedClick(View view) {
    if (nextCallback != null) {
      nextCallback.onUnlockClick();
    }
  }

  /**
   * Common end path for skip taps and countdown timeout: release runs before onSkip so no pending
   * callbacks reach the card afterwards.
   */
  private void finishWithReason(String reason) {
    release();
    if (nextCallback != null) {
      nextCallback.onSkip();
    }
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the repeating guide loop once the view leaves the window.
    cancelAnimations();
  }

  /**
   * A new listener is built for each play call, and release detaches it from the player so late
   * events skip this card.
   */
  private PlayerListener createPlayerListener() {
    return new PlayerListener() {
      @Override
      public void onError(String error) {
        // A failed load shows the failure state and still starts the countdown, so the card moves
        // on by itself.
        binding.videoLoadingSfl.stopShimmer();
        binding.tvVideoLoading.setText(R.string.chat_video_fail);
        binding.ivVideoLoading.setImageResource(R.drawable.ic_video_fail);
        startCountdown();
      }

      @Override public void onPrepared() {
        // For non-VIP users each new URL costs one preview, lowered locally and reported to the
        // server. Example: allowance 3 and an unplayed URL leave 2; playing that URL again leaves
        // 2.
        if (!UserStatus.INSTANCE.isVip2()) {
          if (viewModel != null && playedUrl != null && !playedUrl.contains(anchorItem.getAnchorInfo().getOnCamVideo())) {
            playedUrl.add(anchorItem.getAnchorInfo().getOnCamVideo());
            viewModel.limitTimesLiveData.setValue(viewModel.getLimitTimesLiveData() - 1);
            viewModel.reduceLimitTimes(anchorItem.getUid());
          }
        }
        // The like button stays disabled for video cards until this point; see setupPlayer.
        likeAnim.setEnabled(true);
        binding.videoLoadingSfl.stopShimmer();
        if (videoPlayer != null) {
          // Brings back on screen the container that release slid away.
          videoPlayer.restoreParent();
        }
        startCountdown();
        scheduleLikeCheck();
      }

      @Override public void onCompletion() {

      }
    };
  }

  /**
   * Teardown shared by skip, timeout, slide-out and stop. It sets released first so async
   * callbacks can check it, clears handler posts, then pauses, hides and detaches the player.
   * Finally it resets the countdown and strips the shared like and match views of animations,
   * listeners and clicks.
   */
  private void release() {
    released = true;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (videoPlayer != null) {
      videoPlayer.pause();
      videoPlayer.slideOutParent();
      videoPlayer.setListener(null);
    }
    cancelAnimations();
    binding.cdlv.reset();
    likeAnim.cancelAnimation();
    likeAnim.removeAllAnimatorListeners();
    likeAnim.setOnClickListener(null);
    sharedView.setVisibility(INVISIBLE);
    matchAnim.cancelAnimation();
    matchAnim.removeAllAnimatorListeners();
    binding.viewSkip.setEnabled(false);
    likeAnim.setEnabled(false);
  }

  /**
   * Enables like at once only on silent cards; video cards wait for onPrepared or the limit
   * branch. A silent card also starts the countdown and like-back here, as there is no video to
   * wait for.
   */
  private void setupPlayer(ShowVideoWrapPlayer player) {
    this.videoPlayer = player;
    likeAnim.setEnabled(silent);
    handler.postDelayed(this::revealItem, 300);
    if (!silent) {
      initPlayer();
    } else {
      startCountdown();
      scheduleLikeCheck();
    }
  }

  private void initPlayer() {
    if (!UserStatus.INSTANCE.isVip2()) {
      // Over the limit, no video plays. The unlock view is shown and a video tap goes to
      // onUnlockClick, but the countdown and like-back still run.
      if (viewModel.getLimitTimesLiveData() <= 0) {
        if (nextCallback != null) {
          nextCallback.onLimitReached();
        }
        binding.videoLoadingSfl.stopShimmer();
        startCountdown();
        scheduleLikeCheck();
        likeAnim.setEnabled(true);
        binding.tvVideoLoading.setVisibility(GONE);
        binding.viewUnlock.setVisibility(VISIBLE);
        // Replaces the subscription-opening tap set in the constructor.
        binding.videoLayout.setOnClickListener(this::onLimitReachedClick);
        return;
      }
    }
    // The shimmer runs until the player reports prepared or error.
    binding.videoLoadingSfl.startShimmer();
    videoPlayer.play(anchorItem.getAnchorInfo().getOnCamVideo(), createPlayerListener());
  }

  /**
   * Runs 300 ms after setupPlayer. It starts the like loop and the guide pulse, and shows the
   * no-sound hint and shared view only on cards that are not silent.
   */
  private void revealItem() {
    binding.leftHeart.setVisibility(View.VISIBLE);
    likeAnim.setVisibility(VISIBLE);
    if (!silent) {
      binding.noSoundLeft.setVisibility(View.VISIBLE);
      sharedView.setVisibility(View.VISIBLE);
    }
    startLikeLoop();
    showGuideAnimation();
  }

  public boolean isVip(){
    return anchorItem.isVip();
  }

  private void cancelPendingEffects() {}

  /**
   * Implemented by the owner to move through cards: onSkip after skip, timeout or a logged-out
   * match; onUnlockClick from the locked video; onLimitReached when a non-VIP card opens with no
   * previews left; onMatch after the slide-out.
   */
  public interface ItemCallback {
    void onSkip();

    void onUnlockClick();

    void onLimitReached();

    void onMatch(MatchAnchorItem anchorItem, UserClickLikeResponse likeResponse);
  }

  /**
   * Call after the item, shared views, view model, callback and played set have been assigned. The
   * profile is filled before the player is set up.
   */
  public void bind(ShowVideoWrapPlayer player) {
    bindAnchor();
    setupPlayer(player);
  }
}
