/*
 * Reads ViewModel plumbing from a ViewModelStoreOwner held in a Lazy, chosen by kind. Kinds 0, 2,
 * 4 and 6 return the owner's ViewModelStore; kinds 1, 3, 5 and every other value return its
 * default CreationExtras, falling back to CreationExtras.Empty when the owner does not implement
 * HasDefaultViewModelProviderFactory. Each branch calls getValue on the Lazy, so its initializer
 * runs no sooner than the first request.
 */
package app.gallery.bridge;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelStateSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Must yield a ViewModelStoreOwner; any other value fails the cast in every branch.
     */
    public final Lazy stateLazy;

    public ViewModelStateSupplier(Lazy stateLazy, int kind) {
        super(0);
        this.kind = kind;
        this.stateLazy = stateLazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory stateful;
        switch (kind) {
            case 0:
                // This store and the extras from the odd kinds read the same owner, since a Lazy
                // returns one value on every getValue.
                return ((ViewModelStoreOwner) stateLazy.getValue()).getViewModelStore();
            case 1:
                ViewModelStoreOwner store = (ViewModelStoreOwner) stateLazy.getValue();
                // Example: a plain ViewModelStoreOwner without a default factory leaves stateful
                // null, so this branch returns CreationExtras.Empty; a ComponentActivity or
                // Fragment returns its own default extras.
                if (store instanceof HasDefaultViewModelProviderFactory) {
                    stateful = (HasDefaultViewModelProviderFactory) store;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 2:
                return ((ViewModelStoreOwner) stateLazy.getValue()).getViewModelStore();
            case 3:
                ViewModelStoreOwner store2 = (ViewModelStoreOwner) stateLazy.getValue();
                if (store2 instanceof HasDefaultViewModelProviderFactory) {
                    stateful = (HasDefaultViewModelProviderFactory) store2;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 4:
                return ((ViewModelStoreOwner) stateLazy.getValue()).getViewModelStore();
            case 5:
                ViewModelStoreOwner store3 = (ViewModelStoreOwner) stateLazy.getValue();
                if (store3 instanceof HasDefaultViewModelProviderFactory) {
                    stateful = (HasDefaultViewModelProviderFactory) store3;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 6:
                return ((ViewModelStoreOwner) stateLazy.getValue()).getViewModelStore();
            default:
                ViewModelStoreOwner store4 = (ViewModelStoreOwner) stateLazy.getValue();
                if (store4 instanceof HasDefaultViewModelProviderFactory) {
                    stateful = (HasDefaultViewModelProviderFactory) store4;
                } else {
                    stateful = null;
                }
                return stateful != null ? stateful.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
