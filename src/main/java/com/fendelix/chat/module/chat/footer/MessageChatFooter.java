package com.fendelix.chat.module.chat.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fendelix.chat.R;
import com.fendelix.chat.data.model.chat.UnitPrice;
import com.fendelix.chat.util.ActivityUtils;
import com.fendelix.chat.util.DensityUtil;

import common.chat.widget.databinding.FooterBinding;
import common.chat.widget.input.contract.TouchDispatcherHost;
import common.chat.widget.input.permission.Permissions;

import io.reactivex.rxjava3.disposables.Disposable;

import pub.devrel.easypermissions.EasyPermissions;

public class MessageChatFooter extends ConstraintLayout implements View.OnClickListener, TextWatcher, TouchDispatcherHost {

    public FooterBinding binding;

    public Disposable disposable;

    public ValueAnimator animator;
    /**
     * 1 means the voice controls are fully shown and 0 means fully hidden. Both animations read
     * and write this value.
     */
    public float progress = 1f;
    public int state = 0;

    public EditText inputField;
    public ImageView sendButton;
    /**
     * Pixel values converted from dp once, at construction.
     */
    public final int inputWidth = DensityUtil.dpToPx(140f);
    public final int slideDistance = -DensityUtil.dpToPx(96f);
    public final int buttonWidth = DensityUtil.dpToPx(44f);
    public boolean panelOpen = false;
    public boolean touchConsumed = false;
    public boolean animateAlpha = true;

    public MessageChatFooter(Context context) {
        super(context);
        initViews();
    }

    public MessageChatFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageChatFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchDispatcher(View anchor) {
        // With a null binding no touch listener is installed at all.
        if (binding != null) {
            binding.recordButton.setOnTouchListener((v, event) -> {
                if (event == null || getContext() == null) {
                    binding.recordButton.setBackground(null);
                    return false;
                }
                // Without record permission the touch is neither highlighted nor forwarded to
                // anchor.
                if (!EasyPermissions.hasPermissions(getContext(), Permissions.RECORD_PERMISSIONS)) {
                    binding.recordButton.setBackground(null);
                    return false;
                }
                // While touchConsumed is set, every event except ACTION_UP is eaten here and never
                // reaches anchor. The UP falls through, clears the flag and is forwarded.
                if (touchConsumed && event.getAction() != MotionEvent.ACTION_UP) {
                    binding.recordButton.setBackground(null);
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        binding.recordButton.setBackgroundResource(R.drawable.gm);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.recordButton.setBackground(null);
                        break;
                }
                touchConsumed = false;
                // Forward the touch to the anchor view
                anchor.dispatchTouchEvent(event);
                // Returns false even after forwarding, so the record button's own touch handling
                // still runs.
                return false;
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The text is trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(text.toString().trim())) {
            sendButton.setBackgroundResource(R.drawable.fz);
        } else {
            sendButton.setBackgroundResource(R.drawable.sa);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setStoryId(String storyId) {
    }

    public void setTargetJid(String targetJid) {
    }

    public void setUserName(String userName) {
    }

    public void setStep(int step) {
    }

    public void setAnchorInfo(UnitPrice price) {
    }

    /**
     * Sets the footer state and applies the matching layout.
     */
    public void setState(int state, boolean startAnim) {
        this.state = state;
        applyState(startAnim);
        // Only setState resets the toggle icon and panelOpen for INPUT. updateState, used from
        // onClick, leaves them as they are.
        if (this.state == INPUT) {
            binding.toggleButton.setImageResource(R.drawable.l7);
            panelOpen = false;
        }
    }

    public void requestInputFocus() {
        inputField.requestFocus();
    }

    /**
     * State 2 has no named constant. Any value other than 0, 1 or 2 changes nothing.
     */
    private void applyState(boolean startAnim) {
        if (state == INPUT) {
            showInputField(startAnim);
        } else if (state == VOICE) {
            showInputMode(startAnim);
        } else if (state == 2) {
            showSlideInput(startAnim);
        }
    }

    private void showSlideInput(boolean anim) {
        if (anim) {
            binding.toggleButton.setVisibility(VISIBLE);
            binding.textInput.setVisibility(VISIBLE);
            binding.textInput.setSingleLine(true);
            // The input is shown immediately and the animation is posted, so it starts after the
            // pending layout pass.
            binding.root.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout();
                }
            });
        } else {
            setToInput(true);
        }
        if (inputField != null) inputField.clearFocus();
    }

    /**
     * Closed end state: the voice controls are gone and scaled to 0, and the keyboard and more
     * icons are shown. signal sets whether textInput is single-line.
     */
    private void setToInput(boolean signal) {
        if (animateAlpha) {
            binding.voiceGroup.setAlpha(0f);
        }
        binding.voiceGroup.setVisibility(GONE);
        binding.voiceIcon.setVisibility(GONE);
        binding.recordButton.setVisibility(GONE);
        if (animateAlpha) {
            binding.inputIcon.setImageAlpha(0);
        }
        binding.inputIcon.setVisibility(GONE);
        binding.toggleButton.setVisibility(VISIBLE);
        if (animateAlpha) {
            binding.moreIcon.setImageAlpha(255);
        }
        binding.moreIcon.setVisibility(VISIBLE);
        binding.keyboardIcon.setVisibility(VISIBLE);
        binding.textInput.setVisibility(VISIBLE);
        binding.textInput.setSingleLine(signal);
        binding.voiceIcon.setScaleX(0);
        binding.voiceIcon.setScaleY(0);
        binding.recordButton.setScaleX(0);
        binding.recordButton.setScaleY(0);
    }

    private void showInputField(boolean anim) {
        if (anim) {
            binding.toggleButton.setVisibility(VISIBLE);
            binding.textInput.setVisibility(VISIBLE);
            binding.textInput.setSingleLine(true);
            binding.root.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout();
                }
            });
        } else {
            showVoiceLayout();
        }
        if (inputField != null) inputField.clearFocus();
    }

    private void showInputMode(boolean anim) {
        if (anim) {
            binding.toggleButton.setVisibility(VISIBLE);
            binding.textInput.setVisibility(VISIBLE);
            binding.textInput.setSingleLine(false);
            binding.root.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout();
                }
            });
        } else {
            setToInput(false);
        }
    }


    /**
     * Open end state: the voice controls are visible at full scale, and the keyboard and more
     * icons are gone.
     */
    private void showVoiceLayout() {
        if (animateAlpha) {
            binding.voiceGroup.setAlpha(1f);
        }
        binding.voiceGroup.setVisibility(VISIBLE);
        binding.voiceIcon.setVisibility(VISIBLE);
        binding.recordButton.setVisibility(VISIBLE);
        binding.toggleButton.setVisibility(VISIBLE);
        if (animateAlpha) {
            binding.inputIcon.setImageAlpha(255);
        }
        binding.inputIcon.setVisibility(VISIBLE);
        if (animateAlpha) {
            binding.moreIcon.setImageAlpha(0);
        }
        binding.moreIcon.setVisibility(GONE);
        binding.keyboardIcon.setVisibility(GONE);
        binding.textInput.setVisibility(VISIBLE);
        binding.textInput.setSingleLine(true);
        binding.voiceIcon.setScaleX(1);
        binding.voiceIcon.setScaleY(1);
        binding.recordButton.setScaleX(1);
        binding.recordButton.setScaleY(1);
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296580:
                if (binding != null) {
                    updateState(INPUT, true);
                }
                return;
            case R.id.l5:
                onVoiceClick();
                return;
            case R.id.xj:
                onSubmitText();
                return;
            case R.id.z4:
                // A second tap while the panel is open returns focus to the input and closes the
                // panel without calling onSendAction.
                if (panelOpen) {
                    requestInputFocus();
                    panelOpen = false;
                    return;
                }
                // An exception here skips panelOpen = true, but onSendAction still runs.
                try {
                    if (inputField != null && inputField.getText() != null && !TextUtils.isEmpty(inputField.getText().toString())) {
                        binding.toggleButton.setImageResource(R.drawable.mc);
                    }
                    panelOpen = true;
                } catch (Exception e) {
                }
                onSendAction();
                return;
            case R.id.a4v:
                onMoreClick();
                return;
            case R.id.a6j:
                // Without permission this asks with request code 3 and returns, so recording
                // starts only on a later click. The context must be an Activity.
                if (!EasyPermissions.hasPermissions(getContext(), Permissions.RECORD_PERMISSIONS)) {
                    EasyPermissions.requestPermissions((Activity) getContext(), null, 3, Permissions.RECORD_PERMISSIONS);
                    return;
                }
                startRecord();
                return;
            default:
                return;
        }
    }

    private void startRecord() {
    }

    private void updateState(int state, boolean animate) {
        this.state = state;
        applyState(animate);
    }

    private void onSendAction() {
    }

    private void onVoiceClick() {
    }

    private void onMoreAction() {
    }

    private void onMoreClick() {
        onMoreAction();
    }

    private void onSubmitText() {
        String text = inputField.getText().toString();
    }

    public View getFocusView() {
        return inputField;
    }

    public void releaseListeners() {
        // Even with a null binding, the disposable and the animator are still released.
        if (binding != null) {
            binding.textInput.removeTextChangedListener(this);
            binding.textInput.setOnFocusChangeListener(null);
        }
        if (disposable != null) disposable.dispose();
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Reads state when it runs, so a posted refresh follows the latest state even if it changed
     * after posting.
     */
    private void refreshLayout() {
        if (state == INPUT) {
            animateOpen();
        } else if (state == VOICE || state == 2) {
            animateClose();
        }
    }

    // Animates the voice controls in and widens R.id.lw to inputWidth
    private void animateOpen() {
        // cancelAnimation strips the old animator's listeners before cancelling it, so the old
        // onAnimationEnd cannot fire and overwrite the state this animation sets up.
        cancelAnimation();
        if (animateAlpha) {
            binding.keyboardIcon.setImageAlpha(255);
            binding.inputIcon.setImageAlpha(255);
            binding.voiceGroup.setAlpha(0f);
        } else {
            binding.voiceGroup.setVisibility(VISIBLE);
            binding.moreIcon.setVisibility(GONE);
            binding.inputIcon.setVisibility(VISIBLE);
            binding.keyboardIcon.setVisibility(GONE);
        }
        // Starting from the current progress lets a reversed toggle continue from midway. Duration
        // scales with the distance left: progress 0.25 gives 150 ms to reach 1, and progress 1
        // gives 0 ms.
        animator = ValueAnimator.ofFloat(progress, 1f);
        animator.setDuration((long) ((1f - progress) * 200));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progress = value;
                if (animateAlpha) {
                    binding.voiceIcon.setAlpha(progress);
                    binding.recordButton.setAlpha(progress);
                    binding.keyboardIcon.setAlpha(1f - progress);
                    binding.moreIcon.setAlpha(1f - progress);
                    // In opening the group is held opaque while its children fade individually. In
                    // closing the group's own alpha fades too.
                    binding.voiceGroup.setAlpha(1f);
                    binding.inputIcon.setAlpha(progress);
                }
                binding.voiceIcon.setScaleX(progress);
                binding.voiceIcon.setScaleY(progress);
                binding.recordButton.setScaleX(progress);
                binding.recordButton.setScaleY(progress);
                // expand input
                if (ActivityUtils.isRtl(getContext())) {
                    // slideDistance is negative (-96dp). At progress 0 the input sits 96dp toward
                    // the start edge, at 0.5 it sits 48dp, and at 1 it is in place. RTL flips the
                    // sign so the shift stays toward the start.
                    binding.textInput.setTranslationX(-Float.valueOf(slideDistance * (1f - progress)));
                } else {
                    binding.textInput.setTranslationX(Float.valueOf(slideDistance * (1f - progress)));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.voiceGroup.setVisibility(VISIBLE);
                binding.inputIcon.setVisibility(VISIBLE);
                ConstraintSet set = new ConstraintSet();
                // R.id.lw is set to inputWidth at both start and end of opening, but only narrowed
                // to buttonWidth at the end of closing.
                set.clone(binding.root);
                int width = inputWidth;
                set.constrainWidth(R.id.lw, width);
                set.applyTo(binding.root);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.voiceIcon.setScaleX(1f);
                binding.voiceIcon.setScaleY(1f);
                binding.recordButton.setScaleX(1f);
                binding.recordButton.setScaleY(1f);
                binding.textInput.setTranslationX(0f);
                ConstraintSet set = new ConstraintSet();
                set.clone(binding.root);
                int width = inputWidth;
                set.constrainWidth(R.id.lw, width);
                set.applyTo(binding.root);
                binding.keyboardIcon.setVisibility(GONE);
                binding.moreIcon.setVisibility(GONE);
            }
        });
        animator.start();
    }

    // Animates the voice controls out and narrows R.id.lw to buttonWidth
    private void animateClose() {
        cancelAnimation();
        if (animateAlpha) {
            binding.voiceGroup.setAlpha(1f);
            binding.keyboardIcon.setImageAlpha(255);
            binding.moreIcon.setImageAlpha(255);
            binding.inputIcon.setImageAlpha(255);
        } else {
            binding.voiceGroup.setVisibility(GONE);
            binding.moreIcon.setVisibility(VISIBLE);
            binding.inputIcon.setVisibility(GONE);
            binding.keyboardIcon.setVisibility(VISIBLE);
        }
        // The same scaling toward 0: progress 0.25 gives 50 ms, and progress 0 ends at once.
        animator = ValueAnimator.ofFloat(progress, 0f);
        animator.setDuration((long) (progress * 200));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progress = value;
                if (animateAlpha) {
                    binding.voiceIcon.setAlpha(progress);
                    binding.recordButton.setAlpha(progress);
                    binding.voiceGroup.setAlpha(progress);
                    binding.keyboardIcon.setAlpha(1f - progress);
                    binding.moreIcon.setAlpha(1f - progress);
                    binding.inputIcon.setAlpha(progress);
                }
                binding.voiceIcon.setScaleX(progress);
                binding.voiceIcon.setScaleY(progress);
                binding.recordButton.setScaleX(progress);
                binding.recordButton.setScaleY(progress);
                // shrink input
                if (ActivityUtils.isRtl(getContext())) {
                    binding.textInput.setTranslationX(-Float.valueOf(slideDistance * (1f - progress)));
                } else {
                    binding.textInput.setTranslationX(Float.valueOf(slideDistance * (1f - progress)));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.voiceGroup.setVisibility(VISIBLE);
                binding.keyboardIcon.setVisibility(VISIBLE);
                binding.moreIcon.setVisibility(VISIBLE);
                binding.inputIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.voiceIcon.setScaleX(0f);
                binding.voiceIcon.setScaleY(0f);
                binding.recordButton.setScaleX(0f);
                binding.recordButton.setScaleY(0f);
                binding.textInput.setTranslationX(0f);
                ConstraintSet set = new ConstraintSet();
                set.clone(binding.root);
                int width = buttonWidth;
                set.constrainWidth(R.id.lw, width);
                set.applyTo(binding.root);
                binding.voiceGroup.setVisibility(GONE);
                binding.inputIcon.setVisibility(GONE);
            }
        });
        animator.start();
    }

    private static final int INPUT = 0;
    private static final int VOICE = 1;
}
