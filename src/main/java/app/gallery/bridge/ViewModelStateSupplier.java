package app.gallery.bridge;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.j_2;

import core.Lazy;
import viewmodel.ViewModelExtras;

/**
 * Kinds 0, 2, 4 and 6 return d() of the stored d0_2. Every other kind, including kinds beyond 7
 * and negative ones, takes the a() path.
 */
public final class ViewModelStateSupplier extends lang.Lambda implements functions.Provider {
    public final int kind;
    public final Lazy stateLazy;

    public ViewModelStateSupplier(Lazy stateLazy, int kind) {
        super(0);
        this.kind = kind;
        this.stateLazy = stateLazy;
    }

    @Override
    public final Object invoke() {
        j_2 stateful;
        switch (kind) {
            case 0:
                return ((d0_2) stateLazy.getValue()).d();
            case 1:
                d0_2 store = (d0_2) stateLazy.getValue();
                if (store instanceof j_2) {
                    stateful = (j_2) store;
                } else {
                    stateful = null;
                }
                // A store that is not a j_2 is not treated as an error: callers get
                // ViewModelExtras.EMPTY instead of null. All four odd branches behave the same
                // way.
                return stateful != null ? stateful.a() : ViewModelExtras.EMPTY;
            case 2:
                return ((d0_2) stateLazy.getValue()).d();
            case 3:
                d0_2 store2 = (d0_2) stateLazy.getValue();
                if (store2 instanceof j_2) {
                    stateful = (j_2) store2;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.a() : ViewModelExtras.EMPTY;
            case 4:
                return ((d0_2) stateLazy.getValue()).d();
            case 5:
                d0_2 store3 = (d0_2) stateLazy.getValue();
                if (store3 instanceof j_2) {
                    stateful = (j_2) store3;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.a() : ViewModelExtras.EMPTY;
            case 6:
                return ((d0_2) stateLazy.getValue()).d();
            default:
                d0_2 store4 = (d0_2) stateLazy.getValue();
                if (store4 instanceof j_2) {
                    stateful = (j_2) store4;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.a() : ViewModelExtras.EMPTY;
        }
    }
}
