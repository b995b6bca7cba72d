package providers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.dorbero.gallery.PickerActivity;
import org.dorbero.gallery.R;

/**
 * Looks up one of PickerActivity's views: kind 0 the app bar, 1 the content view, any other the
 * toolbar.
 */
public final class ActivityViewProvider extends Lambda implements Function0 {
    public final PickerActivity activity;
    public final int kind;

    public ActivityViewProvider(PickerActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.findViewById(R.id.appBarLayout);
            case 1:
                return activity.findViewById(R.id.content);
            default:
                return activity.findViewById(R.id.toolbar);
        }
    }
}
