/*
 * Presents SeizeTreasureBaseInfo records through IntegralListPresenter with 11301 and false,
 * adding the chosen status as a request parameter; DEFAULT_STATUS asks for all records.
 */
package presenter;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.sdk.common.base.list.ListHelper;

import java.util.HashMap;
import java.util.Map;

import listing.IntegralListPresenter;

/** The user's treasure-draw records with the given status. */
public class TreasurePresenter extends IntegralListPresenter<SeizeTreasureBaseInfo> {
    /** All records. */
    public static final int DEFAULT_STATUS = 0;

    public interface TreasureCallback extends ListHelper.Callback<SeizeTreasureBaseInfo> {
    }

    public TreasurePresenter(TreasureCallback view, int status) {
        super(view, SeizeTreasureBaseInfo.class, 11301, false);
        // The parameters are set after super, with status stored as an int under the key "status".
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        setRequestParams(params);
    }
}
