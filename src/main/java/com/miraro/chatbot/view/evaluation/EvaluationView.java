/*
 * Renders a chat message that asks the user to rate the conversation. For a low rating it also
 * lets the user pick up to ten reason chips and type feedback before submitting. initViews pulls
 * the settings from ElvaManager, resolves the widgets by resource name, wires the chip listeners
 * and fills the chip texts. updateView then chooses between a locked display of a stored rating
 * and live rating controls, and afterwards adds the critic and store-review sections. The chosen
 * rating, the selected chips and the typed text live in static fields, so every instance shares
 * them and they outlive a rebuilt view until resetState clears them.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.Evaluation;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.utils.ChatUiHelper;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class is the click listener for all ten chips. Rating-bar changes and the submit click go
 * to the inner RatingSubmitListener instead, and the store-review click goes to
 * StoreReviewListener.
 */
public class EvaluationView extends BaseMessageView implements View.OnClickListener {

    private TextView evaluationText;
    private TextView hatedText;
    private TextView lovedText;
    private RatingBar ratingBar;
    /**
     * Shown, hidden, enabled and faded by applyRating, enableSubmit, disableSubmit and
     * showCriticResult; its clicks are handled by RatingSubmitListener once initRatingControls has
     * registered it.
     */
    private ImageButton submitButton;

    /**
     * Holds the chips and the text box. applyRating shows it only while the selected rating is at
     * or below the settings' max count; a higher rating hides it.
     */
    private LinearLayout feedbackLayout;
    private EditText feedbackEdit;

    /**
     * Each chip view is paired with an int holding the id of the suggestion bound to it. That id
     * is copied into the selection when the chip is checked, and it stays 0 for a chip that was
     * never bound.
     */
    private CheckedTextView suggestionOneView;
    private int suggestionOneId;

    private CheckedTextView suggestionTwoView;
    private int suggestionTwoId;

    private CheckedTextView suggestionThreeView;
    private int suggestionThreeId;

    private CheckedTextView suggestionFourView;
    private int suggestionFourId;

    private CheckedTextView suggestionFiveView;
    private int suggestionFiveId;

    private CheckedTextView suggestionSixView;
    private int suggestionSixId;

    private CheckedTextView suggestionSevenView;
    private int suggestionSevenId;

    private CheckedTextView suggestionEightView;
    private int suggestionEightId;

    private CheckedTextView suggestionNineView;
    private int suggestionNineId;

    private CheckedTextView suggestionTenView;
    private int suggestionTenId;

    /**
     * Shown only by showCriticResult, for a rating above 4 with a logged-in user;
     * showReadOnlyRating and the store-review click both hide it.
     */
    private ImageButton storeReviewButton;

    /**
     * Null when ElvaManager returns no settings. initViews and updateView then stop early, so no
     * widget is looked up, bound or touched.
     */
    private Evaluation evaluationData;
    /**
     * Suggestions in chip order: item 0 fills chip one, item 1 chip two, and so on. initViews
     * replaces this list with the settings' list, which may be null, so readers check for null
     * before use.
     */
    private List<Evaluation.SuggestionItem> suggestions = new ArrayList<>();
    /**
     * The ten chip names, used three ways: as resource id names in findViews and onClick, as keys
     * in selectedSuggestions, and as the names restoreSelections matches. Index i names chip i+1.
     */
    public static final String[] suggestionKeys = new String[]{"aihelp_ctv_evaluation_suggest_one", "aihelp_ctv_evaluation_suggest_two", "aihelp_ctv_evaluation_suggest_three", "aihelp_ctv_evaluation_suggest_four", "aihelp_ctv_evaluation_suggest_five", "aihelp_ctv_evaluation_suggest_six", "aihelp_ctv_evaluation_suggest_seven", "aihelp_ctv_evaluation_suggest_eight", "aihelp_ctv_evaluation_suggest_nine", "aihelp_ctv_evaluation_suggest_ten"};
    /**
     * False until updateView first runs with settings present; that first draw zeroes
     * currentRating and hides the chat input. Because the flag is static, one instance setting it
     * makes every later instance take the redraw path until resetState.
     */
    public static boolean loaded = false;
    /**
     * Selected chips keyed by chip name, each mapped to a SuggestionItem copied from the chip's id
     * and text. Checking puts a key and unchecking removes it, so the map holds at most ten
     * entries. A non-empty map enables submit for a low rating, and the map is sent as JSON.
     */
    public static HashMap<String, Evaluation.SuggestionItem> selectedSuggestions = new HashMap<>();
    /**
     * Last whole-number rating chosen on the bar; 0 means none chosen yet. Read back by updateView
     * on redraws and by the RatingSubmitListener constructor.
     */
    public static int currentRating = 0;
    /**
     * Mirror of the feedback box, written on each text change and put back into the box on
     * redraws; a rating above the max count empties it.
     */
    public static String feedbackText = "";

    /**
     * The message model is shared with RatingSubmitListener, which writes the rating and chosen id
     * onto it on submit.
     */
    public EvaluationView(Activity activity, ChatMessage activityModel) {
        super(activity, activityModel, "aihelp_evaluation");
    }

    @Override
    protected void initViews() {
        // Settings are read once per initViews, and the same object supplies the texts, the
        // suggestion list and the max count used by applyRating.
        evaluationData = ElvaManager.getInstance().getSettings();
        if (evaluationData == null) {
            return;
        }
        suggestions = evaluationData.getSuggestions();
        // Order matters: findViews must fill the widget fields before setupListeners and
        // bindEvaluationData dereference them.
        findViews();
        setupListeners();
        bindEvaluationData();
    }

    /**
     * Two paths, chosen by the static loaded flag. On the first draw the shared rating is zeroed,
     * so the RatingSubmitListener constructor falls back to the manager's value. On later draws
     * the saved rating, text and chips are put back before the same locked-or-editable choice is
     * made. The critic section is checked last because it can hide widgets that the earlier steps
     * showed.
     */
    @Override
    protected void updateView() {
        if (evaluationData == null) {
            return;
        }
        if (loaded == false) {
            loaded = true;
            // Zeroing here means a rating left over from an earlier message is not reused; the
            // listener built below picks a fresh starting value.
            currentRating = 0;
            // A model rating above 0 is what RatingSubmitListener.onClick writes on submit, so an
            // answered message is drawn locked rather than re-armed.
            if (model.getRating() > 0) {
                showReadOnlyRating();
            } else {
                // Hides the normal chat input on whichever host is active, so the rating is
                // answered first; RatingSubmitListener.onClick shows it again.
                ChatMainActivity chatMainActivity = ActivityTracker.getActivity();
                if (chatMainActivity != null) {
                    chatMainActivity.setInputVisible(false);
                }
                ChatMainFragment chatMainFragment = ActivityTracker.getFragment();
                if (chatMainFragment != null) {
                    chatMainFragment.setBottomArena(false);
                }
                initRatingControls();
            }
        } else {
            // Restore order: the bar, then the text with the cursor moved to its end, then the
            // chip colours, then applyRating. With a rating above getMaxCount, applyRating clears
            // the selections and text that were just restored.
            ratingBar.setRating(currentRating);
            feedbackEdit.setText(feedbackText);
            feedbackEdit.setSelection(feedbackText.length());
            restoreSelections();
            applyRating(currentRating);
            if (model.getRating() > 0) {
                showReadOnlyRating();
            } else {
                // initRatingControls builds a new listener whose constructor calls applyRating
                // again with the restored currentRating.
                initRatingControls();
            }
        }
        showCriticResult();
    }

    /**
     * Repaints as checked each chip whose name is a key in selectedSuggestions. It only changes
     * the views, and the map is neither added to nor removed from. Each of the ten names is
     * compared with every key, so three selected keys mean thirty comparisons and three repaints.
     */
    private void restoreSelections() {
        if (suggestionKeys != null && suggestionKeys.length > 0) {
            if (selectedSuggestions != null && selectedSuggestions.size() > 0) {
                for (String key : suggestionKeys) {
                    for (String string : selectedSuggestions.keySet()) {
                        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(string) && key.equals(string)) {
                            // The matched name picks the chip's select method; only the ten names
                            // in suggestionKeys can get here, since the key must equal one of
                            // them.
                            switch (string) {
                                case "aihelp_ctv_evaluation_suggest_one":
                                    selectSuggestionOne();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_two":
                                    selectSuggestionTwo();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_three":
                                    selectSuggestionThree();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_four":
                                    selectSuggestionFour();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_five":
                                    selectSuggestionFive();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_six":
                                    selectSuggestionSix();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_seven":
                                    selectSuggestionSeven();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_eight":
                                    selectSuggestionEight();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_nine":
                                    selectSuggestionNine();
                                    break;
                                case "aihelp_ctv_evaluation_suggest_ten":
                                    selectSuggestionTen();
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the feedback section first, then builds the listener. Its constructor calls
     * applyRating, which shows the section again for a low rating, so this order decides the final
     * visibility. The listener is registered on the bar only after its constructor has set the
     * bar's rating, so that setRating is not reported to the new listener.
     */
    private void initRatingControls() {
        feedbackLayout.setVisibility(View.GONE);
        RatingSubmitListener ratingSubmitListener = new RatingSubmitListener();
        submitButton.setOnClickListener(ratingSubmitListener);
        ratingBar.setOnRatingBarChangeListener(ratingSubmitListener);
    }

    /**
     * Locks the bar as an indicator so the user can no longer change it, and shows the model's
     * stored rating rather than currentRating.
     */
    private void showReadOnlyRating() {
        ratingBar.setIsIndicator(true);
        storeReviewButton.setVisibility(View.GONE);
        ratingBar.setRating(model.getRating());
        // The feedback section is hidden only when the model records no suggestions; otherwise it
        // keeps the visibility that earlier steps gave it.
        if (model.getSuggestionCount() == 0) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the model's critic state is 2 and its flag is 1. It then swaps the feedback
     * section and submit button for a text block holding the model's critic text. The result
     * layouts are looked up by resource name on each call rather than kept in fields.
     */
    private void showCriticResult() {
        if (model.getCriticState() == 2 && 1 == model.getCriticFlag()) {
            feedbackLayout.setVisibility(View.GONE);

            RelativeLayout userReviewLayout = (RelativeLayout) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_msg_critic_result2"));
            TextView userReviewText = (TextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_critic_result2"));
            userReviewLayout.setVisibility(View.VISIBLE);
            userReviewText.setTextColor(Color.BLACK);
            // setTextSize with a single float uses scaled pixels, so this is 14sp.
            userReviewText.setTextSize(14);
            userReviewText.setText(model.getCriticText());
            submitButton.setVisibility(View.GONE);
            // Ratings are whole numbers here, so above 4 means 5 or more; the store-review block
            // also needs a logged-in user.
            if (model.getRating() > 4 && ElvaManager.getInstance().isLoggedIn()) {
                RelativeLayout storeReviewLayout = (RelativeLayout) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_msg_store_review"));
                TextView storeReviewText = (TextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_store_review"));
                storeReviewLayout.setVisibility(View.VISIBLE);
                storeReviewText.setTextColor(Color.BLACK);
                storeReviewText.setTextSize(14);
                storeReviewText.setText(model.getStoreReviewText());
                storeReviewButton.setVisibility(View.VISIBLE);
                // A new listener is attached on each call and replaces any earlier one on the
                // button.
                StoreReviewListener storeReviewListener = new StoreReviewListener();
                storeReviewButton.setOnClickListener(storeReviewListener);
            }
        }
    }

    /**
     * All ten chips share this object as their click listener, and onClick tells them apart by
     * view id.
     */
    private void setupListeners() {
        suggestionOneView.setOnClickListener(this);
        suggestionTwoView.setOnClickListener(this);
        suggestionThreeView.setOnClickListener(this);
        suggestionFourView.setOnClickListener(this);
        suggestionFiveView.setOnClickListener(this);
        suggestionSixView.setOnClickListener(this);
        suggestionSevenView.setOnClickListener(this);
        suggestionEightView.setOnClickListener(this);
        suggestionNineView.setOnClickListener(this);
        suggestionTenView.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Copies the box into the static feedbackText on each change, so a rebuilt view
                // can put the text back.
                if (!charSequence.equals("")) {
                    feedbackText = charSequence.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Looks up each widget by its resource name through ResourceUtils at run time, then casts it
     * to the field's type. The casts assume that each named view in the layout has that type.
     */
    private void findViews() {
        evaluationText = (TextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_tv_evaluation"));
        hatedText = (TextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_tv_evaluation_hated"));
        lovedText = (TextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_tv_evaluation_loved"));
        ratingBar = (RatingBar) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ratingBar1"));
        submitButton = (ImageButton) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_rl_btn_evaluation"));
        storeReviewButton = (ImageButton) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_rl_btn_store_review"));

        feedbackLayout = (LinearLayout) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ll_evaluation_feedback"));
        suggestionOneView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_one"));
        suggestionTwoView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_two"));
        suggestionThreeView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_three"));
        suggestionFourView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_four"));
        suggestionFiveView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_five"));
        suggestionSixView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_six"));
        suggestionSevenView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_seven"));
        suggestionEightView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_eight"));
        suggestionNineView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_nine"));
        suggestionTenView = (CheckedTextView) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_ten"));

        feedbackEdit = (EditText) layout.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_et_evaluation_suggest"));
    }

    /**
     * Sets the three headline texts, then fills the chips. A null or empty list binds no chip, and
     * chips past the list size are never touched here, so their visibility stays as the layout
     * defines it.
     */
    private void bindEvaluationData() {
        evaluationText.setText(evaluationData.getEvaluationText());
        hatedText.setText(evaluationData.getHatedText());
        lovedText.setText(evaluationData.getLovedText());
        if (suggestions != null && suggestions.size() > 0) {
            bindByCount(suggestions.size());
        }
    }

    /**
     * Picks a binder by list size. A count of more than 10 binds the first ten items, because only
     * ten chips exist. For example, 11 suggestions fill all ten chips.
     */
    private void bindByCount(int count) {
        // A count of 0 would fall to default, where bindAllSuggestions finds an empty list and
        // binds nothing; bindEvaluationData already skips that case.
        switch (count) {
            case 1:
                bindAllAsSuggestionOne();
                break;
            case 2:
                bindFirstTwo();
                break;
            case 3:
                bindFirstThree();
                break;
            case 4:
                bindFirstFour();
                break;
            case 5:
                bindFirstFive();
                break;
            case 6:
                bindFirstSix();
                break;
            case 7:
                bindFirstSeven();
                break;
            case 8:
                bindFirstEight();
                break;
            case 9:
                bindFirstNine();
                break;
            case 10:
            default:
                bindAllSuggestions();
                break;
        }
    }

    /**
     * Chosen only for a one-item list, so the loop runs once and chip one gets item 0.
     */
    private void bindAllAsSuggestionOne() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                bindSuggestionOne(suggestions.get(i));
            }
        }
    }

    /**
     * Maps list index to chip by position: index 0 to chip one and index 1 to chip two.
     * bindByCount calls it only for a two-item list, so each case runs once.
     */
    private void bindFirstTwo() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Same index-to-chip mapping for a three-item list; chips four to ten are left untouched.
     */
    private void bindFirstThree() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Four-item version: indices 0 to 3 fill chips one to four.
     */
    private void bindFirstFour() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Five-item version: indices 0 to 4 fill chips one to five.
     */
    private void bindFirstFive() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                    case 4:
                        bindSuggestionFive(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Six-item version: indices 0 to 5 fill chips one to six.
     */
    private void bindFirstSix() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                    case 4:
                        bindSuggestionFive(suggestionItem);
                        break;
                    case 5:
                        bindSuggestionSix(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Seven-item version: indices 0 to 6 fill chips one to seven.
     */
    private void bindFirstSeven() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                    case 4:
                        bindSuggestionFive(suggestionItem);
                        break;
                    case 5:
                        bindSuggestionSix(suggestionItem);
                        break;
                    case 6:
                        bindSuggestionSeven(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Eight-item version: indices 0 to 7 fill chips one to eight.
     */
    private void bindFirstEight() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                    case 4:
                        bindSuggestionFive(suggestionItem);
                        break;
                    case 5:
                        bindSuggestionSix(suggestionItem);
                        break;
                    case 6:
                        bindSuggestionSeven(suggestionItem);
                        break;
                    case 7:
                        bindSuggestionEight(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Nine-item version: indices 0 to 8 fill chips one to nine, leaving chip ten as the layout has
     * it.
     */
    private void bindFirstNine() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                    case 4:
                        bindSuggestionFive(suggestionItem);
                        break;
                    case 5:
                        bindSuggestionSix(suggestionItem);
                        break;
                    case 6:
                        bindSuggestionSeven(suggestionItem);
                        break;
                    case 7:
                        bindSuggestionEight(suggestionItem);
                        break;
                    case 8:
                        bindSuggestionNine(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Used for ten or more items. Indices from 10 up match no case and are skipped, so with twelve
     * items, items 10 and 11 get no chip and can never be selected.
     */
    private void bindAllSuggestions() {
        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                Evaluation.SuggestionItem suggestionItem = suggestions.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(suggestionItem);
                        break;
                    case 1:
                        bindSuggestionTwo(suggestionItem);
                        break;
                    case 2:
                        bindSuggestionThree(suggestionItem);
                        break;
                    case 3:
                        bindSuggestionFour(suggestionItem);
                        break;
                    case 4:
                        bindSuggestionFive(suggestionItem);
                        break;
                    case 5:
                        bindSuggestionSix(suggestionItem);
                        break;
                    case 6:
                        bindSuggestionSeven(suggestionItem);
                        break;
                    case 7:
                        bindSuggestionEight(suggestionItem);
                        break;
                    case 8:
                        bindSuggestionNine(suggestionItem);
                        break;
                    case 9:
                        bindSuggestionTen(suggestionItem);
                        break;
                }
            }
        }
    }

    /**
     * Stores the item's id for toggleSuggestionOne to copy into the selection, makes the chip
     * visible and shows the item's text. A later bind to the same chip overwrites both.
     */
    private void bindSuggestionOne(Evaluation.SuggestionItem suggestionItem) {
        suggestionOneId = suggestionItem.getId();
        suggestionOneView.setVisibility(View.VISIBLE);
        suggestionOneView.setText(suggestionItem.getText());
    }

    /**
     * Same as bindSuggestionOne for chip two; its id lands in suggestionTwoId for
     * toggleSuggestionTwo.
     */
    private void bindSuggestionTwo(Evaluation.SuggestionItem suggestionItem) {
        suggestionTwoId = suggestionItem.getId();
        suggestionTwoView.setVisibility(View.VISIBLE);
        suggestionTwoView.setText(suggestionItem.getText());
    }

    private void bindSuggestionThree(Evaluation.SuggestionItem suggestionItem) {
        suggestionThreeId = suggestionItem.getId();
        suggestionThreeView.setVisibility(View.VISIBLE);
        suggestionThreeView.setText(suggestionItem.getText());
    }

    private void bindSuggestionFour(Evaluation.SuggestionItem suggestionItem) {
        suggestionFourId = suggestionItem.getId();
        suggestionFourView.setVisibility(View.VISIBLE);
        suggestionFourView.setText(suggestionItem.getText());
    }

    private void bindSuggestionFive(Evaluation.SuggestionItem suggestionItem) {
        suggestionFiveId = suggestionItem.getId();
        suggestionFiveView.setVisibility(View.VISIBLE);
        suggestionFiveView.setText(suggestionItem.getText());
    }

    private void bindSuggestionSix(Evaluation.SuggestionItem suggestionItem) {
        suggestionSixId = suggestionItem.getId();
        suggestionSixView.setVisibility(View.VISIBLE);
        suggestionSixView.setText(suggestionItem.getText());
    }

    private void bindSuggestionSeven(Evaluation.SuggestionItem suggestionItem) {
        suggestionSevenId = suggestionItem.getId();
        suggestionSevenView.setVisibility(View.VISIBLE);
        suggestionSevenView.setText(suggestionItem.getText());
    }

    private void bindSuggestionEight(Evaluation.SuggestionItem suggestionItem) {
        suggestionEightId = suggestionItem.getId();
        suggestionEightView.setVisibility(View.VISIBLE);
        suggestionEightView.setText(suggestionItem.getText());
    }

    private void bindSuggestionNine(Evaluation.SuggestionItem suggestionItem) {
        suggestionNineId = suggestionItem.getId();
        suggestionNineView.setVisibility(View.VISIBLE);
        suggestionNineView.setText(suggestionItem.getText());
    }

    /**
     * Last chip; bound only through bindAllSuggestions, with list index 9.
     */
    private void bindSuggestionTen(Evaluation.SuggestionItem suggestionItem) {
        suggestionTenId = suggestionItem.getId();
        suggestionTenView.setVisibility(View.VISIBLE);
        suggestionTenView.setText(suggestionItem.getText());
    }

    /**
     * Resolves each chip's id by name again on every click and compares it with the clicked view's
     * id; the first match toggles that chip.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_one")) {
            toggleSuggestionOne();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_two")) {
            toggleSuggestionTwo();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_three")) {
            toggleSuggestionThree();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_four")) {
            toggleSuggestionFour();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_five")) {
            toggleSuggestionFive();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_six")) {
            toggleSuggestionSix();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_seven")) {
            toggleSuggestionSeven();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_eight")) {
            toggleSuggestionEight();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_nine")) {
            toggleSuggestionNine();
        } else if (id == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_ten")) {
            toggleSuggestionTen();
        }

        // The submit state is recomputed after every click, so it follows the selection size:
        // checking one chip enables submit, and unchecking the last one disables it.
        updateSubmitButton();
    }

    /**
     * Reads the checked state before changing it, then flips it. Checking paints the chip red and
     * records a new SuggestionItem built from the chip's bound id and current text under the
     * chip's name. Unchecking paints it black and removes that name. Because the name is the key,
     * checking the same chip again replaces its entry rather than adding a second one.
     */
    private void toggleSuggestionOne() {
        boolean alreadyChecked = suggestionOneView.isChecked();
        String selectedText = suggestionOneView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionOne();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionOneId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_one", suggestionItem);
        } else {
            suggestionOneView.setChecked(false);
            suggestionOneView.setTextColor(Color.BLACK);
            suggestionOneView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_one");
        }
    }

    /**
     * Submit is enabled only while at least one chip is selected. applyRating calls disableSubmit
     * and then this, so a low rating with an empty selection leaves submit faded and unclickable.
     */
    private void updateSubmitButton() {
        if (selectedSuggestions.size() > 0) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    /**
     * Same as toggleSuggestionOne for chip two, keyed by its own name so that restoreSelections
     * can find it later.
     */
    private void toggleSuggestionTwo() {
        boolean alreadyChecked = suggestionTwoView.isChecked();
        String selectedText = suggestionTwoView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionTwo();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionTwoId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_two", suggestionItem);
        } else {
            suggestionTwoView.setChecked(false);
            suggestionTwoView.setTextColor(Color.BLACK);
            suggestionTwoView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_two");
        }
    }

    /**
     * Chip three's toggle; the map key matches suggestionKeys entry 2.
     */
    private void toggleSuggestionThree() {
        boolean alreadyChecked = suggestionThreeView.isChecked();
        String selectedText = suggestionThreeView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionThree();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionThreeId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_three", suggestionItem);
        } else {
            suggestionThreeView.setChecked(false);
            suggestionThreeView.setTextColor(Color.BLACK);
            suggestionThreeView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_three");
        }
    }

    private void toggleSuggestionFour() {
        boolean alreadyChecked = suggestionFourView.isChecked();
        String selectedText = suggestionFourView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionFour();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionFourId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_four", suggestionItem);
        } else {
            suggestionFourView.setChecked(false);
            suggestionFourView.setTextColor(Color.BLACK);
            suggestionFourView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_four");
        }
    }

    private void toggleSuggestionFive() {
        boolean alreadyChecked = suggestionFiveView.isChecked();
        String selectedText = suggestionFiveView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionFive();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionFiveId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_five", suggestionItem);
        } else {
            suggestionFiveView.setChecked(false);
            suggestionFiveView.setTextColor(Color.BLACK);
            suggestionFiveView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_five");
        }
    }

    private void toggleSuggestionSix() {
        boolean alreadyChecked = suggestionSixView.isChecked();
        String selectedText = suggestionSixView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionSix();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionSixId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_six", suggestionItem);
        } else {
            suggestionSixView.setChecked(false);
            suggestionSixView.setTextColor(Color.BLACK);
            suggestionSixView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_six");
        }
    }

    private void toggleSuggestionSeven() {
        boolean alreadyChecked = suggestionSevenView.isChecked();
        String selectedText = suggestionSevenView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionSeven();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionSevenId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_seven", suggestionItem);
        } else {
            suggestionSevenView.setChecked(false);
            suggestionSevenView.setTextColor(Color.BLACK);
            suggestionSevenView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_seven");
        }
    }

    private void toggleSuggestionEight() {
        boolean alreadyChecked = suggestionEightView.isChecked();
        String selectedText = suggestionEightView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionEight();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionEightId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_eight", suggestionItem);
        } else {
            suggestionEightView.setChecked(false);
            suggestionEightView.setTextColor(Color.BLACK);
            suggestionEightView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_eight");
        }
    }

    private void toggleSuggestionNine() {
        boolean alreadyChecked = suggestionNineView.isChecked();
        String selectedText = suggestionNineView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionNine();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionNineId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_nine", suggestionItem);
        } else {
            suggestionNineView.setChecked(false);
            suggestionNineView.setTextColor(Color.BLACK);
            suggestionNineView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_nine");
        }
    }

    /**
     * Chip ten's toggle; the map key matches suggestionKeys entry 9, the last one.
     */
    private void toggleSuggestionTen() {
        boolean alreadyChecked = suggestionTenView.isChecked();
        String selectedText = suggestionTenView.getText().toString();
        if (!alreadyChecked) {
            selectSuggestionTen();
            Evaluation.SuggestionItem suggestionItem = new Evaluation.SuggestionItem();
            suggestionItem.setId(suggestionTenId);
            suggestionItem.setText(selectedText);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_ten", suggestionItem);
        } else {
            suggestionTenView.setChecked(false);
            suggestionTenView.setTextColor(Color.BLACK);
            suggestionTenView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_ten");
        }
    }

    /**
     * Paints only: checked state, red text and the red background drawable. It leaves
     * selectedSuggestions alone, so restoreSelections can reuse it without adding entries.
     */
    private void selectSuggestionOne() {
        suggestionOneView.setChecked(true);
        suggestionOneView.setTextColor(Color.RED);
        suggestionOneView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionTwo() {
        suggestionTwoView.setChecked(true);
        suggestionTwoView.setTextColor(Color.RED);
        suggestionTwoView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionThree() {
        suggestionThreeView.setChecked(true);
        suggestionThreeView.setTextColor(Color.RED);
        suggestionThreeView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionFour() {
        suggestionFourView.setChecked(true);
        suggestionFourView.setTextColor(Color.RED);
        suggestionFourView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionFive() {
        suggestionFiveView.setChecked(true);
        suggestionFiveView.setTextColor(Color.RED);
        suggestionFiveView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionSix() {
        suggestionSixView.setChecked(true);
        suggestionSixView.setTextColor(Color.RED);
        suggestionSixView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionSeven() {
        suggestionSevenView.setChecked(true);
        suggestionSevenView.setTextColor(Color.RED);
        suggestionSevenView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionEight() {
        suggestionEightView.setChecked(true);
        suggestionEightView.setTextColor(Color.RED);
        suggestionEightView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionNine() {
        suggestionNineView.setChecked(true);
        suggestionNineView.setTextColor(Color.RED);
        suggestionNineView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionTen() {
        suggestionTenView.setChecked(true);
        suggestionTenView.setTextColor(Color.RED);
        suggestionTenView.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Lays out the sections for a rating. A rating of 0 hides feedback and submit and returns
     * before the scroll. A rating up to getMaxCount shows the chips and text box, with submit
     * enabled only once a chip is checked; a higher rating hides them and enables submit at once.
     * Example with max count 3: rating 2 shows the chips with submit faded, while rating 4 hides
     * them with submit active.
     */
    private void applyRating(int rating) {
        if (rating == 0) {
            feedbackLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            return;
        }
        if (rating <= this.evaluationData.getMaxCount()) {
            // bad review
            feedbackLayout.setVisibility(View.VISIBLE);
            disableSubmit();
            updateSubmitButton();
        } else {
            // good review
            feedbackLayout.setVisibility(View.GONE);
            // Switching to a high rating discards the chip selection and text, so they are not
            // restored on a later redraw. The chip views are repainted as unchecked.
            if (selectedSuggestions != null) {
                selectedSuggestions.clear();
            }
            // Every chip is repainted, bound or not, since the uncheck only changes its look.
            for (CheckedTextView chip : new CheckedTextView[]{suggestionOneView, suggestionTwoView, suggestionThreeView, suggestionFourView, suggestionFiveView, suggestionSixView, suggestionSevenView, suggestionEightView, suggestionNineView, suggestionTenView}) {
                uncheckSuggestion(chip);
            }
            feedbackText = "";
            enableSubmit();
        }
        // Any nonzero rating makes submit visible; an earlier rating of 0 may have hidden it.
        if (submitButton.getVisibility() != View.VISIBLE) {
            submitButton.setVisibility(View.VISIBLE);
        }
        // Scrolls the host's message list to its last row so the sections that just appeared are
        // on screen; the activity host and the fragment host are each handled only when present.
        if (ActivityTracker.getActivity() != null) {
            ListView listView = ActivityTracker.getActivity().listView;
            listView.setSelection(listView.getCount() - 1);
        }
        if (ActivityTracker.getFragment() != null) {
            ListView listView = ActivityTracker.getFragment().msgListView;
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Alpha 255 draws the button background fully opaque as the active look.
     */
    private void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.getBackground().setAlpha(255);
    }

    /**
     * Alpha 80 out of 255, about 31 percent, fades the background, and the button also ignores
     * clicks.
     */
    private void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.getBackground().setAlpha(80);
    }

    /**
     * Repaints a chip with the unselected look without touching selectedSuggestions; applyRating
     * clears the map separately.
     */
    private void uncheckSuggestion(CheckedTextView view) {
        view.setChecked(false);
        view.setTextColor(Color.BLACK);
        view.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
    }

    /**
     * Clears all shared static state, so the next updateView of any instance takes the first-draw
     * path with no rating, chips or text carried over.
     */
    public static void resetState() {
        loaded = false;
        if (selectedSuggestions != null) {
            selectedSuggestions.clear();
        }
        currentRating = 0;
        feedbackText = "";
    }

    /**
     * Handles both bar changes and the submit click, and keeps its own rating in step with
     * currentRating. Each initRatingControls call builds a new instance, and its constructor
     * applies the starting rating at once.
     */
    class RatingSubmitListener implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

        /**
         * firstSuggestionId keeps its value between clicks on the same instance and starts at 0.
         */
        private int rating;
        private int firstSuggestionId;

        /**
         * With currentRating 0 and a manager state of 0, the bar starts at 5; with a state of 3,
         * it starts at 3. The choice is written back to currentRating so that redraws keep it.
         */
        public RatingSubmitListener() {
            if (currentRating > 0) {
                rating = currentRating;
            } else {
                // Fall back to the manager's stored rating, or 5 when none is set
                int state = ElvaManager.getInstance().state;
                if (state < 1) {
                    rating = 5;
                    currentRating = 5;
                } else {
                    rating = state;
                    currentRating = state;
                }
            }
            ratingBar.setRating(rating);
            applyRating(rating);
        }

        /**
         * The bar's float is cast to int, so 3.5 becomes 3. It is stored both here and in
         * currentRating before the sections are redrawn, and the fromUser flag is not checked.
         */
        @Override
        public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
            rating = (int) ratingValue;
            currentRating = (int) ratingValue;
            applyRating(rating);
        }

        /**
         * Submits the answer. The id taken is the first non-null value in HashMap iteration order,
         * which does not follow chip order. With nothing selected, the id from an earlier click is
         * kept, or 0.
         */
        @Override
        public void onClick(View v) {
            for (Evaluation.SuggestionItem suggestionItem : selectedSuggestions.values()) {
                if (suggestionItem != null) {
                    firstSuggestionId = suggestionItem.getId();
                    break;
                }
            }
            // Locking the bar and hiding submit end the editable state. The rating written to the
            // model makes later updateView calls take the locked path.
            ratingBar.setIsIndicator(true);
            submitButton.setVisibility(View.GONE);
            model.setRating(rating);
            model.setEvaluatedId(firstSuggestionId);
            if (ActivityTracker.getActivity() != null) {
                // A rating of 4 or more is sent without chips or text. This cut-off is the fixed
                // value 4, independent of the getMaxCount threshold that applyRating uses.
                if (rating >= 4) {
                    ActivityTracker.getActivity().sendEvaluation(rating, null, "");
                } else {
                    // Lower ratings send the selection map as JSON, together with the box's
                    // current text read from the widget rather than from feedbackText.
                    String selectedSuggestionsJson = StringUtils.mapToJson(selectedSuggestions);
                    ActivityTracker.getActivity().sendEvaluation(rating, selectedSuggestionsJson, feedbackEdit.getText().toString());
                }
                // Restores the chat input that updateView hid when the question was first drawn.
                ActivityTracker.getActivity().setInputVisible(true);
            }

            // The fragment host is checked on its own, so if both hosts are present each one
            // receives the evaluation.
            if (ActivityTracker.getFragment() != null) {
                if (rating >= 4) {
                    ActivityTracker.getFragment().sendEvaluation(rating, null, "");
                } else {
                    String selectedSuggestionsJson = StringUtils.mapToJson(selectedSuggestions);
                    ActivityTracker.getFragment().sendEvaluation(rating, selectedSuggestionsJson, feedbackEdit.getText().toString());
                }
                ActivityTracker.getFragment().setBottomArena(true);
            }
        }
    }

    /**
     * On click it hides the store-review button and closes the soft keyboard on whichever host is
     * present; this listener does nothing else.
     */
    class StoreReviewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            storeReviewButton.setVisibility(View.GONE);
            if (ActivityTracker.getActivity() != null) {
                ChatUiHelper.hideKeyboard(ActivityTracker.getActivity());
            }
            if (ActivityTracker.getFragment() != null) {
                // A fragment's getActivity returns null while the fragment is not attached, so the
                // keyboard is hidden only when a host activity exists.
                FragmentActivity fragmentActivity = ActivityTracker.getFragment().getActivity();
                if (fragmentActivity != null) {
                    ChatUiHelper.hideKeyboard(fragmentActivity);
                }
            }
        }
    }
}
