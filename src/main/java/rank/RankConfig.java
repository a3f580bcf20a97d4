package rank;

public class RankConfig {
    /** The rank class a tab jump asked for. */
    public static int sClassId;
}
