package presenter;

import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.sdk.common.base.list.ListHelper;

import java.util.HashMap;
import java.util.Map;

import listing.IntegralListPresenter;

/** The user's questions (type 1) or answers (type 2), filtered by the keyword when there is one. */
public class QaListPresenter extends IntegralListPresenter<QaInfo> {

    public interface QaListCallback extends ListHelper.Callback<QaInfo> {
    }

    public QaListPresenter(QaListCallback view, int type, String keyword) {
        super(view, QaInfo.class, 11201, false);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("keyword", keyword);
        setRequestParams(params);
    }
}
