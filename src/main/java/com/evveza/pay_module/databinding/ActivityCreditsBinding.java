/*
 * Gives typed, non-null handles to the views of the credits screen layout. Callers either use
 * inflate, which inflates R.layout.activity_credits and hands the new root to bind, or call bind
 * directly on a view already inflated from that layout. bind resolves each child id in declaration
 * order and stops at the first one missing. Only when every lookup succeeds does it call the
 * private constructor, which stores each reference in a final field. getRoot then returns the root
 * the children were found under.
 */
package com.evveza.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldebex.common.widget.FotorTextView;
import com.evveza.pay_module.R;

/**
 * Binding for R.layout.activity_credits. The root must be a ConstraintLayout, and all eighteen
 * child views must exist, or bind throws and no binding is made.
 */
public final class ActivityCreditsBinding implements ViewBinding {
    /**
     * Root that every child was found under; it is private and reachable only through getRoot,
     * which keeps its ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomTips;

    @NonNull
    public final FotorTextView buyButton;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView creditIcon;

    @NonNull
    public final FotorTextView creditsDesc;

    @NonNull
    public final FotorTextView creditsTitle;

    @NonNull
    public final TextView div2;

    @NonNull
    public final ImageView ivCreditsBg;

    @NonNull
    public final ImageView ivCreditsPayTopBg;

    @NonNull
    public final LinearLayout llMyCredits;

    /**
     * A ConstraintLayout Group holds no children of its own; it applies its visibility and
     * elevation to the views it references by id.
     */
    @NonNull
    public final Group myCreditsGroup;

    @NonNull
    public final FotorTextView proButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView store2PrivacyPolicy;

    @NonNull
    public final TextView store2UserService;

    @NonNull
    public final FotorTextView tvCredits;

    @NonNull
    public final FotorTextView tvCreditsTitle;

    @NonNull
    public final FotorTextView tvMyCredits;

    /**
     * Private, so an instance can only come from bind, which calls it after every lookup has
     * returned a view; each reference is stored exactly as passed.
     */
    private ActivityCreditsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomTips,
            @NonNull FotorTextView buyButton, @NonNull ImageView close, @NonNull ImageView creditIcon,
            @NonNull FotorTextView creditsDesc, @NonNull FotorTextView creditsTitle, @NonNull TextView div2,
            @NonNull ImageView ivCreditsBg, @NonNull ImageView ivCreditsPayTopBg,
            @NonNull LinearLayout llMyCredits, @NonNull Group myCreditsGroup, @NonNull FotorTextView proButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView store2PrivacyPolicy,
            @NonNull TextView store2UserService, @NonNull FotorTextView tvCredits,
            @NonNull FotorTextView tvCreditsTitle, @NonNull FotorTextView tvMyCredits) {
        this.rootView = rootView;
        this.bottomTips = bottomTips;
        this.buyButton = buyButton;
        this.close = close;
        this.creditIcon = creditIcon;
        this.creditsDesc = creditsDesc;
        this.creditsTitle = creditsTitle;
        this.div2 = div2;
        this.ivCreditsBg = ivCreditsBg;
        this.ivCreditsPayTopBg = ivCreditsPayTopBg;
        this.llMyCredits = llMyCredits;
        this.myCreditsGroup = myCreditsGroup;
        this.proButton = proButton;
        this.recyclerView = recyclerView;
        this.store2PrivacyPolicy = store2PrivacyPolicy;
        this.store2UserService = store2UserService;
        this.tvCredits = tvCredits;
        this.tvCreditsTitle = tvCreditsTitle;
        this.tvMyCredits = tvMyCredits;
    }

    /**
     * Returns the same root that bind received, typed as ConstraintLayout rather than the plain
     * View that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach, so the root gets no layout params from
     * a container and the caller must place it.
     */
    @NonNull
    public static ActivityCreditsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreditsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, because with true inflate would return the parent rather
        // than the new root, and bind would then search the wrong view; parent still supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_credits, parent, false);
        // Attaching is done by hand after inflating, so attachToParent true with a null parent
        // throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout. The final cast to ConstraintLayout throws
     * ClassCastException if it is not, and that cast runs only after all eighteen lookups succeed.
     */
    @NonNull
    public static ActivityCreditsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        // Labeled block used as a jump target. Any break skips the return and continues after the
        // block, with id still holding the id being sought; for example, if close is absent, id is
        // R.id.close.
        missingId: {
            id = R.id.bottomTips;
            // A null result means no view under rootView has this id, which triggers the break.
            // The assignment also casts to LinearLayout, so a view of another class with this id
            // throws ClassCastException instead.
            LinearLayout bottomTips = ViewBindings.findChildViewById(rootView, id);
            if (bottomTips == null) {
                break missingId;
            }

            id = R.id.buyButton;
            FotorTextView buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.creditIcon;
            ImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
            if (creditIcon == null) {
                break missingId;
            }

            id = R.id.creditsDesc;
            FotorTextView creditsDesc = ViewBindings.findChildViewById(rootView, id);
            if (creditsDesc == null) {
                break missingId;
            }

            id = R.id.creditsTitle;
            FotorTextView creditsTitle = ViewBindings.findChildViewById(rootView, id);
            if (creditsTitle == null) {
                break missingId;
            }

            id = R.id.div2;
            TextView div2 = ViewBindings.findChildViewById(rootView, id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.ivCreditsBg;
            ImageView ivCreditsBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCreditsBg == null) {
                break missingId;
            }

            id = R.id.ivCreditsPayTopBg;
            ImageView ivCreditsPayTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCreditsPayTopBg == null) {
                break missingId;
            }

            id = R.id.llMyCredits;
            LinearLayout llMyCredits = ViewBindings.findChildViewById(rootView, id);
            if (llMyCredits == null) {
                break missingId;
            }

            id = R.id.myCreditsGroup;
            Group myCreditsGroup = ViewBindings.findChildViewById(rootView, id);
            if (myCreditsGroup == null) {
                break missingId;
            }

            id = R.id.proButton;
            FotorTextView proButton = ViewBindings.findChildViewById(rootView, id);
            if (proButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.store2PrivacyPolicy;
            TextView store2PrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (store2PrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.store2UserService;
            TextView store2UserService = ViewBindings.findChildViewById(rootView, id);
            if (store2UserService == null) {
                break missingId;
            }

            id = R.id.tvCredits;
            FotorTextView tvCredits = ViewBindings.findChildViewById(rootView, id);
            if (tvCredits == null) {
                break missingId;
            }

            id = R.id.tvCreditsTitle;
            FotorTextView tvCreditsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCreditsTitle == null) {
                break missingId;
            }

            id = R.id.tvMyCredits;
            FotorTextView tvMyCredits = ViewBindings.findChildViewById(rootView, id);
            if (tvMyCredits == null) {
                break missingId;
            }

            // Reached only when all eighteen views were found. Several parameters share a type,
            // such as the seven custom text view arguments, so reordering them here would still
            // compile but put the wrong view into a field.
            return new ActivityCreditsBinding((ConstraintLayout) rootView, bottomTips, buyButton,
                    close, creditIcon, creditsDesc, creditsTitle, div2, ivCreditsBg,
                    ivCreditsPayTopBg, llMyCredits, myCreditsGroup, proButton, recyclerView,
                    store2PrivacyPolicy, store2UserService, tvCredits, tvCreditsTitle, tvMyCredits);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entry, so the
        // message names the view; getResourceName throws Resources.NotFoundException if the id has
        // no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, means no binding is ever returned with a null field, so
        // every @NonNull public field holds a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
