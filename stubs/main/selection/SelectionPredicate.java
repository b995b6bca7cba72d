// Stand-in for recyclerview-selection's SelectionPredicates: kind 0 selects any number of items, kind 1 a single one.
package selection;

public final class SelectionPredicate {
    public final int kind;

    public SelectionPredicate(int kind) {
        this.kind = kind;
    }

    public final boolean canSelectMultiple() {
        return kind == 0;
    }
}
