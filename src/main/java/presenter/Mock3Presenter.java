/*
 * Presents MockGameActivityInfo items: the constructor hands its view, the item class, 11503 and
 * false to IntegralListPresenter, and the callback interface only fixes the item type.
 */
package presenter;

import com.brivivia.android.common.entity.MockGameActivityInfo;
import com.brivivia.sdk.common.base.list.ListHelper;

import listing.IntegralListPresenter;

/** Game activities. */
public class Mock3Presenter extends IntegralListPresenter<MockGameActivityInfo> {

    public interface Mock3Callback extends ListHelper.Callback<MockGameActivityInfo> {
    }

    public Mock3Presenter(Mock3Callback view) {
        super(view, MockGameActivityInfo.class, 11503, false);
    }
}
