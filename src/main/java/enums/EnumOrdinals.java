package enums;

/**
 * Maps the 1-based branch numbers of an enum switch to the ordinals they stand for.
 */
public final class EnumOrdinals {

    public static int ordinal(int branch) {
        return branch - 1;
    }
}
