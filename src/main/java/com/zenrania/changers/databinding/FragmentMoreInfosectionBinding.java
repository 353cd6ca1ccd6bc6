/*
 * Binds the views of an info-section layout whose content is attached directly into a container
 * the caller supplies, so the binding's root is that container rather than a view of its own.
 * inflate requires the parent, inflates the layout into it and then binds the parent itself. bind
 * searches the given view's subtree for fourteen required IDs in a fixed order. Only when every
 * lookup succeeds does the private constructor receive the views; the first missing ID instead
 * ends in a NullPointerException that names it.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

/**
 * There is no inflate overload without a parent, and bind does no cast, so any View whose subtree
 * holds the fourteen IDs can serve as the root.
 */
public final class FragmentMoreInfosectionBinding implements ViewBinding {
    /**
     * Typed as plain View and never cast, since it is whatever container the caller passed to
     * inflate or bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final StyleableTextView fragmentMoreAboutusDescription;

    @NonNull
    public final StyleableView fragmentMoreAboutusDescriptionDevider;

    @NonNull
    public final AppCompatImageView fragmentMoreChangersLogo;

    @NonNull
    public final StyleableTextView fragmentMoreEmailSupport;

    @NonNull
    public final StyleableView fragmentMoreEmailSupportDivider;

    @NonNull
    public final StyleableTextView fragmentMoreFaq;

    @NonNull
    public final StyleableView fragmentMoreFaqsDevider;

    @NonNull
    public final StyleableTextView fragmentMoreImpressum;

    @NonNull
    public final StyleableView fragmentMoreImpressumDivider;

    @NonNull
    public final StyleableTextView fragmentMorePrivacyPolicy;

    @NonNull
    public final StyleableView fragmentMorePrivacyPolicyDevider;

    @NonNull
    public final StyleableTextView fragmentMoreTermsAndConditions;

    @NonNull
    public final StyleableView fragmentMoreTermsAndConditionsDivider;

    @NonNull
    public final StyleableTextView fragmentMoreVersion;

    /**
     * Private, so instances come only from bind, after every reference has been checked for null.
     */
    private FragmentMoreInfosectionBinding(@NonNull View rootView,
            @NonNull StyleableTextView fragmentMoreAboutusDescription,
            @NonNull StyleableView fragmentMoreAboutusDescriptionDevider,
            @NonNull AppCompatImageView fragmentMoreChangersLogo,
            @NonNull StyleableTextView fragmentMoreEmailSupport,
            @NonNull StyleableView fragmentMoreEmailSupportDivider,
            @NonNull StyleableTextView fragmentMoreFaq,
            @NonNull StyleableView fragmentMoreFaqsDevider,
            @NonNull StyleableTextView fragmentMoreImpressum,
            @NonNull StyleableView fragmentMoreImpressumDivider,
            @NonNull StyleableTextView fragmentMorePrivacyPolicy,
            @NonNull StyleableView fragmentMorePrivacyPolicyDevider,
            @NonNull StyleableTextView fragmentMoreTermsAndConditions,
            @NonNull StyleableView fragmentMoreTermsAndConditionsDivider,
            @NonNull StyleableTextView fragmentMoreVersion) {
        this.rootView = rootView;
        this.fragmentMoreAboutusDescription = fragmentMoreAboutusDescription;
        this.fragmentMoreAboutusDescriptionDevider = fragmentMoreAboutusDescriptionDevider;
        this.fragmentMoreChangersLogo = fragmentMoreChangersLogo;
        this.fragmentMoreEmailSupport = fragmentMoreEmailSupport;
        this.fragmentMoreEmailSupportDivider = fragmentMoreEmailSupportDivider;
        this.fragmentMoreFaq = fragmentMoreFaq;
        this.fragmentMoreFaqsDevider = fragmentMoreFaqsDevider;
        this.fragmentMoreImpressum = fragmentMoreImpressum;
        this.fragmentMoreImpressumDivider = fragmentMoreImpressumDivider;
        this.fragmentMorePrivacyPolicy = fragmentMorePrivacyPolicy;
        this.fragmentMorePrivacyPolicyDevider = fragmentMorePrivacyPolicyDevider;
        this.fragmentMoreTermsAndConditions = fragmentMoreTermsAndConditions;
        this.fragmentMoreTermsAndConditionsDivider = fragmentMoreTermsAndConditionsDivider;
        this.fragmentMoreVersion = fragmentMoreVersion;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the container given to inflate or bind, which may hold other children besides
        // this layout's views.
        return rootView;
    }

    /**
     * parent is required: the layout's views are added into it, and it becomes the binding's root.
     */
    @NonNull
    public static FragmentMoreInfosectionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this explicit check fails fast with a
        // NullPointerException whose message is "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent. Its return value is
        // ignored because the binding is built from parent below.
        inflater.inflate(R.layout.fragment_more_infosection, parent);
        // Binding parent means the lookups search everything under the container. If another child
        // of parent carries one of these IDs, findViewById may return that view rather than the
        // one just inflated.
        return bind(parent);
    }

    /**
     * Accepts any view whose subtree contains all fourteen IDs, and stores that view as the root
     * without a type check.
     */
    @NonNull
    public static FragmentMoreInfosectionBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, once a lookup fails and control leaves the block, it
        // holds the failing ID.
        int id;
        // Lookups stop at the first null. For example, if fragmentMore_faq and
        // fragmentMore_version are both missing, the exception names only fragmentMore_faq because
        // it is checked earlier.
        missingId: {
            id = R.id.fragmentMore_aboutus_description;
            StyleableTextView fragmentMoreAboutusDescription = rootView.findViewById(id);
            if (fragmentMoreAboutusDescription == null) {
                break missingId;
            }

            id = R.id.fragmentMore_aboutus_description_devider;
            StyleableView fragmentMoreAboutusDescriptionDevider = rootView.findViewById(id);
            if (fragmentMoreAboutusDescriptionDevider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_changersLogo;
            AppCompatImageView fragmentMoreChangersLogo = rootView.findViewById(id);
            if (fragmentMoreChangersLogo == null) {
                break missingId;
            }

            id = R.id.fragmentMore_emailSupport;
            StyleableTextView fragmentMoreEmailSupport = rootView.findViewById(id);
            if (fragmentMoreEmailSupport == null) {
                break missingId;
            }

            id = R.id.fragmentMore_emailSupportDivider;
            StyleableView fragmentMoreEmailSupportDivider = rootView.findViewById(id);
            if (fragmentMoreEmailSupportDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_faq;
            StyleableTextView fragmentMoreFaq = rootView.findViewById(id);
            if (fragmentMoreFaq == null) {
                break missingId;
            }

            id = R.id.fragmentMore_faqs_devider;
            StyleableView fragmentMoreFaqsDevider = rootView.findViewById(id);
            if (fragmentMoreFaqsDevider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_impressum;
            StyleableTextView fragmentMoreImpressum = rootView.findViewById(id);
            if (fragmentMoreImpressum == null) {
                break missingId;
            }

            id = R.id.fragmentMore_impressumDivider;
            StyleableView fragmentMoreImpressumDivider = rootView.findViewById(id);
            if (fragmentMoreImpressumDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_privacyPolicy;
            StyleableTextView fragmentMorePrivacyPolicy = rootView.findViewById(id);
            if (fragmentMorePrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.fragmentMore_privacyPolicy_devider;
            StyleableView fragmentMorePrivacyPolicyDevider = rootView.findViewById(id);
            if (fragmentMorePrivacyPolicyDevider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_termsAndConditions;
            StyleableTextView fragmentMoreTermsAndConditions = rootView.findViewById(id);
            if (fragmentMoreTermsAndConditions == null) {
                break missingId;
            }

            id = R.id.fragmentMore_termsAndConditionsDivider;
            StyleableView fragmentMoreTermsAndConditionsDivider = rootView.findViewById(id);
            if (fragmentMoreTermsAndConditionsDivider == null) {
                break missingId;
            }

            id = R.id.fragmentMore_version;
            StyleableTextView fragmentMoreVersion = rootView.findViewById(id);
            if (fragmentMoreVersion == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups returned views, which is what lets every
            // field be declared non-null.
            return new FragmentMoreInfosectionBinding(rootView, fragmentMoreAboutusDescription,
                    fragmentMoreAboutusDescriptionDevider, fragmentMoreChangersLogo,
                    fragmentMoreEmailSupport, fragmentMoreEmailSupportDivider, fragmentMoreFaq,
                    fragmentMoreFaqsDevider, fragmentMoreImpressum, fragmentMoreImpressumDivider,
                    fragmentMorePrivacyPolicy, fragmentMorePrivacyPolicyDevider,
                    fragmentMoreTermsAndConditions, fragmentMoreTermsAndConditionsDivider,
                    fragmentMoreVersion);
        }
        // getResourceName is called only on this failure path, turning the integer ID into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
