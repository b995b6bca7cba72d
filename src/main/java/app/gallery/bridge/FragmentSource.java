/*
 * Returns the captured fragment for kinds 0 to 3, its context for kind 4 and its activity for any
 * other kind.
 */
package app.gallery.bridge;

import androidx.fragment.app.Fragment;

public final class FragmentSource extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Fragment fragment;

    public FragmentSource(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment;
            case 1:
                return fragment;
            case 2:
                return fragment;
            case 3:
                return fragment;
            case 4:
                // requireContext and requireActivity throw IllegalStateException when the fragment
                // is detached, so these kinds must run while it is attached.
                return fragment.requireContext();
            default:
                return fragment.requireActivity();
        }
    }
}
