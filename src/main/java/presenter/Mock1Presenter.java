/*
 * Presents a list of StrategyInfo items: the constructor hands its view, the item class, 11501 and
 * false to IntegralListPresenter.
 */
package presenter;

import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.sdk.common.base.list.ListHelper;

import listing.IntegralListPresenter;

/** Game strategies. */
public class Mock1Presenter extends IntegralListPresenter<StrategyInfo> {

    public interface Mock1Callback extends ListHelper.Callback<StrategyInfo> {
    }

    public Mock1Presenter(Mock1Callback view) {
        super(view, StrategyInfo.class, 11501, false);
    }
}
