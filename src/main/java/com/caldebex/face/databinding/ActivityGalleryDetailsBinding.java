/*
 * Gives typed access to the views of the activity_gallery_details layout through final fields, so
 * callers need no repeated id lookups. Calls come in through either inflate overload, which
 * inflates the layout and hands its root to bind, or straight into bind when a caller already
 * holds an inflated root. bind looks up each required child by id in a fixed order and wraps five
 * included subtrees in their own binding types. It calls the private constructor only after every
 * lookup has passed its null check. The first id that cannot be found stops the lookups and is
 * reported by resource name in a NullPointerException, so no partly filled instance is returned.
 */
package com.caldebex.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.common.widget.FixedTextureVideoView;
import com.caldebex.common.widget.LinearGradientTextView;
import com.caldebex.common.widget.RoundCornerRatioImageView;
import com.caldebex.face.R;
import com.caldebex.evveza.widget.ListMoreTextView;
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding;

import net.center.blurview.ShapeBlurView;

/**
 * Instances are fixed once built: every field is final and is set once in the private constructor,
 * so a different root view needs a fresh call to bind or inflate.
 */
public final class ActivityGalleryDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root view for this parameter and for the
     * public rootView field, so both refer to one object.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ShapeBlurView blurView;

    @NonNull
    public final ConstraintLayout clSucceed;

    /**
     * A ConstraintLayout Group is a helper that applies visibility and similar changes to the
     * views it references as a set. Here it is looked up and null-checked like any other child.
     */
    @NonNull
    public final Group failGroup;

    @NonNull
    public final FrameLayout flImage1Container;

    @NonNull
    public final FrameLayout flImage2Container;

    @NonNull
    public final FrameLayout flInputGroup;

    @NonNull
    public final FrameLayout flReCreate;

    /**
     * Holds a binding built over the included subtree, not the subtree's view itself.
     * includeReCreate below uses the same binding type for a second, separate subtree found under
     * a different id.
     */
    @NonNull
    public final LayoutAigcCreateBtnBinding includeCreate;

    @NonNull
    public final LayoutCommonErrorErrorBinding includeError;

    /**
     * Unlike the other include fields this one is a plain ConstraintLayout, so bind stores the
     * found view directly and does not wrap it in a binding.
     */
    @NonNull
    public final ConstraintLayout includeHeader;

    /**
     * includePlaceholder1 and includePlaceholder2 share one binding type, but each wraps the
     * subtree found under its own id, so changing one leaves the other untouched.
     */
    @NonNull
    public final LayoutUploadImagePlaceholderBinding includePlaceholder1;

    @NonNull
    public final LayoutUploadImagePlaceholderBinding includePlaceholder2;

    @NonNull
    public final LayoutAigcCreateBtnBinding includeReCreate;

    @NonNull
    public final ImageView inputClearBtn;

    @NonNull
    public final EditText inputDesc;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final LottieAnimationView ivDisLike;

    @NonNull
    public final ImageView ivDisLikeCover;

    @NonNull
    public final ImageView ivFailed;

    @NonNull
    public final ImageView ivFailedHolder;

    @NonNull
    public final LottieAnimationView ivLike;

    @NonNull
    public final ImageView ivLikeCover;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final RoundCornerRatioImageView ivOrigin;

    @NonNull
    public final ImageView ivRandom;

    @NonNull
    public final ImageView ivResCover;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout llInputBottom;

    @NonNull
    public final LinearLayout llInputGroup;

    @NonNull
    public final LinearLayout llLike;

    @NonNull
    public final LinearLayout llPrompt;

    @NonNull
    public final LinearLayout llSucceedPrompt;

    @NonNull
    public final LottieAnimationView loadingLottie;

    @NonNull
    public final FrameLayout loadingView;

    /**
     * Same object as rootView_, the layout's root. It is exposed as a public field in addition to
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView tvCurrentInputNumber;

    @NonNull
    public final TextView tvFailedDesc;

    @NonNull
    public final TextView tvFailedTitle;

    @NonNull
    public final TextView tvMaxInputNumber;

    @NonNull
    public final ListMoreTextView tvPrompt;

    @NonNull
    public final LinearGradientTextView tvRandow;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final ListMoreTextView tvSucceedPrompt;

    @NonNull
    public final TextView tvSucceedTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CardView videoBg;

    @NonNull
    public final View videoRect;

    @NonNull
    public final FixedTextureVideoView videoView;

    @NonNull
    public final ConstraintLayout viewDownload;

    @NonNull
    public final ConstraintLayout viewShare;

    /**
     * Private, so bind is the only way to build an instance. The parameter order must match the
     * argument list in bind exactly: many parameters share a type (ImageView, TextView,
     * FrameLayout), so a swap would compile and bind the wrong views.
     */
    private ActivityGalleryDetailsBinding(@NonNull ConstraintLayout rootView_,
            @NonNull ImageView backBtn, @NonNull ShapeBlurView blurView,
            @NonNull ConstraintLayout clSucceed, @NonNull Group failGroup,
            @NonNull FrameLayout flImage1Container, @NonNull FrameLayout flImage2Container,
            @NonNull FrameLayout flInputGroup, @NonNull FrameLayout flReCreate,
            @NonNull LayoutAigcCreateBtnBinding includeCreate,
            @NonNull LayoutCommonErrorErrorBinding includeError,
            @NonNull ConstraintLayout includeHeader,
            @NonNull LayoutUploadImagePlaceholderBinding includePlaceholder1,
            @NonNull LayoutUploadImagePlaceholderBinding includePlaceholder2,
            @NonNull LayoutAigcCreateBtnBinding includeReCreate, @NonNull ImageView inputClearBtn,
            @NonNull EditText inputDesc, @NonNull ImageView ivCopy,
            @NonNull LottieAnimationView ivDisLike, @NonNull ImageView ivDisLikeCover,
            @NonNull ImageView ivFailed, @NonNull ImageView ivFailedHolder,
            @NonNull LottieAnimationView ivLike, @NonNull ImageView ivLikeCover,
            @NonNull ImageView ivMore, @NonNull RoundCornerRatioImageView ivOrigin,
            @NonNull ImageView ivRandom, @NonNull ImageView ivResCover, @NonNull ImageView ivShare,
            @NonNull LinearLayout llInputBottom, @NonNull LinearLayout llInputGroup,
            @NonNull LinearLayout llLike, @NonNull LinearLayout llPrompt,
            @NonNull LinearLayout llSucceedPrompt, @NonNull LottieAnimationView loadingLottie,
            @NonNull FrameLayout loadingView, @NonNull ConstraintLayout rootView,
            @NonNull ScrollView scrollView, @NonNull TextView titleView,
            @NonNull TextView tvCurrentInputNumber, @NonNull TextView tvFailedDesc,
            @NonNull TextView tvFailedTitle, @NonNull TextView tvMaxInputNumber,
            @NonNull ListMoreTextView tvPrompt, @NonNull LinearGradientTextView tvRandow,
            @NonNull TextView tvShare, @NonNull ListMoreTextView tvSucceedPrompt,
            @NonNull TextView tvSucceedTitle, @NonNull TextView tvTitle, @NonNull CardView videoBg,
            @NonNull View videoRect, @NonNull FixedTextureVideoView videoView,
            @NonNull ConstraintLayout viewDownload, @NonNull ConstraintLayout viewShare) {
        // Parameters are stored as given with no checks of their own. bind has already rejected
        // any null lookup before calling here.
        this.rootView_ = rootView_;
        this.backBtn = backBtn;
        this.blurView = blurView;
        this.clSucceed = clSucceed;
        this.failGroup = failGroup;
        this.flImage1Container = flImage1Container;
        this.flImage2Container = flImage2Container;
        this.flInputGroup = flInputGroup;
        this.flReCreate = flReCreate;
        this.includeCreate = includeCreate;
        this.includeError = includeError;
        this.includeHeader = includeHeader;
        this.includePlaceholder1 = includePlaceholder1;
        this.includePlaceholder2 = includePlaceholder2;
        this.includeReCreate = includeReCreate;
        this.inputClearBtn = inputClearBtn;
        this.inputDesc = inputDesc;
        this.ivCopy = ivCopy;
        this.ivDisLike = ivDisLike;
        this.ivDisLikeCover = ivDisLikeCover;
        this.ivFailed = ivFailed;
        this.ivFailedHolder = ivFailedHolder;
        this.ivLike = ivLike;
        this.ivLikeCover = ivLikeCover;
        this.ivMore = ivMore;
        this.ivOrigin = ivOrigin;
        this.ivRandom = ivRandom;
        this.ivResCover = ivResCover;
        this.ivShare = ivShare;
        this.llInputBottom = llInputBottom;
        this.llInputGroup = llInputGroup;
        this.llLike = llLike;
        this.llPrompt = llPrompt;
        this.llSucceedPrompt = llSucceedPrompt;
        this.loadingLottie = loadingLottie;
        this.loadingView = loadingView;
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.tvCurrentInputNumber = tvCurrentInputNumber;
        this.tvFailedDesc = tvFailedDesc;
        this.tvFailedTitle = tvFailedTitle;
        this.tvMaxInputNumber = tvMaxInputNumber;
        this.tvPrompt = tvPrompt;
        this.tvRandow = tvRandow;
        this.tvShare = tvShare;
        this.tvSucceedPrompt = tvSucceedPrompt;
        this.tvSucceedTitle = tvSucceedTitle;
        this.tvTitle = tvTitle;
        this.videoBg = videoBg;
        this.videoRect = videoRect;
        this.videoView = videoView;
        this.viewDownload = viewDownload;
        this.viewShare = viewShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the root view passed to bind, whether it came from one of the inflate overloads
        // or from the caller.
        return rootView_;
    }

    @NonNull
    public static ActivityGalleryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach. With no parent, the layout attributes on
        // the root element have no parent to turn them into LayoutParams, so the caller supplies
        // those when adding the root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when the caller asked to attach. With
        // true, LayoutInflater returns the parent rather than the layout's root, and bind needs
        // the root. The parent is still passed so the root's layout attributes are resolved
        // against it.
        View root = inflater.inflate(R.layout.activity_gallery_details, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. attachToParent true therefore requires a
            // non-null parent; with a null parent this call throws before bind runs.
            parent.addView(root);
        }
        // The freshly inflated root goes through the same lookups as a root supplied directly to
        // bind, so both entry paths fail in the same way.
        return bind(root);
    }

    /**
     * Expects the root of this layout, or a ConstraintLayout that contains every id below. Lookups
     * search the root's descendants, so extra unrelated children do no harm, but any required id
     * that is absent makes this method throw.
     */
    @NonNull
    public static ActivityGalleryDetailsBinding bind(@NonNull View rootView) {
        // Every required child must be present; the first missing id is reported below.
        int id;
        // The labeled block works as a single exit for failure. Each break skips the rest of the
        // lookups and the constructor call and lands at the error report after the block, with id
        // still holding the value that failed. Example: if backBtn and blurView are found but
        // clSucceed is not, id is R.id.clSucceed when control reaches the report.
        missingId: {
            // id is assigned before each lookup rather than passing the constant inline, so that
            // after a break it names the lookup that failed.
            id = R.id.backBtn;
            // findChildViewById returns null instead of throwing when nothing matches, which is
            // what lets each null check below choose the break.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.blurView;
            ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.clSucceed;
            ConstraintLayout clSucceed = ViewBindings.findChildViewById(rootView, id);
            if (clSucceed == null) {
                break missingId;
            }

            id = R.id.failGroup;
            Group failGroup = ViewBindings.findChildViewById(rootView, id);
            if (failGroup == null) {
                break missingId;
            }

            id = R.id.flImage1Container;
            FrameLayout flImage1Container = ViewBindings.findChildViewById(rootView, id);
            if (flImage1Container == null) {
                break missingId;
            }

            id = R.id.flImage2Container;
            FrameLayout flImage2Container = ViewBindings.findChildViewById(rootView, id);
            if (flImage2Container == null) {
                break missingId;
            }

            id = R.id.flInputGroup;
            FrameLayout flInputGroup = ViewBindings.findChildViewById(rootView, id);
            if (flInputGroup == null) {
                break missingId;
            }

            id = R.id.flReCreate;
            FrameLayout flReCreate = ViewBindings.findChildViewById(rootView, id);
            if (flReCreate == null) {
                break missingId;
            }

            // Included layouts are first found as a plain View because only the binding type for
            // that include knows its inner structure. The null check comes before the binding is
            // built, so a missing include reports its own id.
            id = R.id.includeCreate;
            View includeCreate = ViewBindings.findChildViewById(rootView, id);
            if (includeCreate == null) {
                break missingId;
            }
            // The wrapped binding, not the found View, is what the constructor receives. The field
            // therefore exposes the included layout's own named children rather than the
            // container.
            LayoutAigcCreateBtnBinding binding_includeCreate = LayoutAigcCreateBtnBinding.bind(includeCreate);

            id = R.id.includeError;
            View includeError = ViewBindings.findChildViewById(rootView, id);
            if (includeError == null) {
                break missingId;
            }
            LayoutCommonErrorErrorBinding binding_includeError = LayoutCommonErrorErrorBinding.bind(includeError);

            // The header include is kept as the found ConstraintLayout itself, with no binding
            // built over it, which matches the field's type.
            id = R.id.includeHeader;
            ConstraintLayout includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }

            // The two placeholder includes are found under different ids but bound with the same
            // type, giving two independent bindings.
            id = R.id.includePlaceholder1;
            View includePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
            if (includePlaceholder1 == null) {
                break missingId;
            }
            LayoutUploadImagePlaceholderBinding binding_includePlaceholder1 = LayoutUploadImagePlaceholderBinding.bind(includePlaceholder1);

            id = R.id.includePlaceholder2;
            View includePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
            if (includePlaceholder2 == null) {
                break missingId;
            }
            // Built only after includePlaceholder1 has already been found and bound, so if both
            // placeholders are missing the exception names includePlaceholder1.
            LayoutUploadImagePlaceholderBinding binding_includePlaceholder2 = LayoutUploadImagePlaceholderBinding.bind(includePlaceholder2);

            id = R.id.includeReCreate;
            View includeReCreate = ViewBindings.findChildViewById(rootView, id);
            if (includeReCreate == null) {
                break missingId;
            }
            // Second binding of the create-button type, over a different subtree from
            // includeCreate. Each field controls its own copy.
            LayoutAigcCreateBtnBinding binding_includeReCreate = LayoutAigcCreateBtnBinding.bind(includeReCreate);

            id = R.id.inputClearBtn;
            ImageView inputClearBtn = ViewBindings.findChildViewById(rootView, id);
            if (inputClearBtn == null) {
                break missingId;
            }

            id = R.id.inputDesc;
            EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
            if (inputDesc == null) {
                break missingId;
            }

            id = R.id.ivCopy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.ivDisLike;
            LottieAnimationView ivDisLike = ViewBindings.findChildViewById(rootView, id);
            if (ivDisLike == null) {
                break missingId;
            }

            id = R.id.ivDisLikeCover;
            ImageView ivDisLikeCover = ViewBindings.findChildViewById(rootView, id);
            if (ivDisLikeCover == null) {
                break missingId;
            }

            id = R.id.ivFailed;
            ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
            if (ivFailed == null) {
                break missingId;
            }

            id = R.id.ivFailedHolder;
            ImageView ivFailedHolder = ViewBindings.findChildViewById(rootView, id);
            if (ivFailedHolder == null) {
                break missingId;
            }

            id = R.id.ivLike;
            LottieAnimationView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.ivLikeCover;
            ImageView ivLikeCover = ViewBindings.findChildViewById(rootView, id);
            if (ivLikeCover == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivOrigin;
            RoundCornerRatioImageView ivOrigin = ViewBindings.findChildViewById(rootView, id);
            if (ivOrigin == null) {
                break missingId;
            }

            id = R.id.ivRandom;
            ImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
            if (ivRandom == null) {
                break missingId;
            }

            id = R.id.ivResCover;
            ImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
            if (ivResCover == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.llInputBottom;
            LinearLayout llInputBottom = ViewBindings.findChildViewById(rootView, id);
            if (llInputBottom == null) {
                break missingId;
            }

            id = R.id.llInputGroup;
            LinearLayout llInputGroup = ViewBindings.findChildViewById(rootView, id);
            if (llInputGroup == null) {
                break missingId;
            }

            id = R.id.llLike;
            LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
            if (llLike == null) {
                break missingId;
            }

            id = R.id.llPrompt;
            LinearLayout llPrompt = ViewBindings.findChildViewById(rootView, id);
            if (llPrompt == null) {
                break missingId;
            }

            id = R.id.llSucceedPrompt;
            LinearLayout llSucceedPrompt = ViewBindings.findChildViewById(rootView, id);
            if (llSucceedPrompt == null) {
                break missingId;
            }

            id = R.id.loadingLottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.loadingView;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root is cast here, partway through the lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException only after every earlier id has been
            // found. Example: a root lacking backBtn reports the missing id, while a FrameLayout
            // root that has all ids up to loadingView fails at this cast instead.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            // Lookups resume in the same order as the fields, so the reported id is always the
            // earliest missing one in this sequence, never the last.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tvCurrentInputNumber;
            TextView tvCurrentInputNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentInputNumber == null) {
                break missingId;
            }

            id = R.id.tvFailedDesc;
            TextView tvFailedDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFailedDesc == null) {
                break missingId;
            }

            id = R.id.tvFailedTitle;
            TextView tvFailedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFailedTitle == null) {
                break missingId;
            }

            id = R.id.tvMaxInputNumber;
            TextView tvMaxInputNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxInputNumber == null) {
                break missingId;
            }

            id = R.id.tvPrompt;
            ListMoreTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            id = R.id.tvRandow;
            LinearGradientTextView tvRandow = ViewBindings.findChildViewById(rootView, id);
            if (tvRandow == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvSucceedPrompt;
            ListMoreTextView tvSucceedPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvSucceedPrompt == null) {
                break missingId;
            }

            id = R.id.tvSucceedTitle;
            TextView tvSucceedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSucceedTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.videoBg;
            CardView videoBg = ViewBindings.findChildViewById(rootView, id);
            if (videoBg == null) {
                break missingId;
            }

            // Typed as a plain View, so any view class at this id is accepted; only its presence
            // is checked.
            id = R.id.videoRect;
            View videoRect = ViewBindings.findChildViewById(rootView, id);
            if (videoRect == null) {
                break missingId;
            }

            id = R.id.videoView;
            FixedTextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.viewDownload;
            ConstraintLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
            if (viewDownload == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every required id resolved to a
            // non-null view.
            id = R.id.viewShare;
            ConstraintLayout viewShare = ViewBindings.findChildViewById(rootView, id);
            if (viewShare == null) {
                break missingId;
            }

            // The root is cast again for the first argument and also passed as the local
            // rootView_, so the private root field and the public rootView field receive the same
            // object.
            return new ActivityGalleryDetailsBinding((ConstraintLayout) rootView, backBtn,
                    blurView, clSucceed, failGroup, flImage1Container, flImage2Container,
                    flInputGroup, flReCreate, binding_includeCreate, binding_includeError,
                    includeHeader, binding_includePlaceholder1, binding_includePlaceholder2,
                    binding_includeReCreate, inputClearBtn, inputDesc, ivCopy, ivDisLike,
                    ivDisLikeCover, ivFailed, ivFailedHolder, ivLike, ivLikeCover, ivMore,
                    ivOrigin, ivRandom, ivResCover, ivShare, llInputBottom, llInputGroup, llLike,
                    llPrompt, llSucceedPrompt, loadingLottie, loadingView, rootView_, scrollView,
                    titleView, tvCurrentInputNumber, tvFailedDesc, tvFailedTitle, tvMaxInputNumber,
                    tvPrompt, tvRandow, tvShare, tvSucceedPrompt, tvSucceedTitle, tvTitle, videoBg,
                    videoRect, videoView, viewDownload, viewShare);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, for example a missing clSucceed yields a name ending in
        // id/clSucceed, which is easier to trace than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers either get a binding that has passed every
        // null check or no binding at all. Only the first missing id appears in the message, even
        // if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
