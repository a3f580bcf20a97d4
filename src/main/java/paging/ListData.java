package paging;

import java.util.ArrayList;
import java.util.List;

/** One page of a list: its items, the total count on the server and an optional extra. */
public class ListData<T> {
    private List<T> list;
    private int total;
    private String extra;

    public List<T> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getTotal() {
        return total;
    }

    public String getExtra() {
        return extra;
    }
}
