/*
 * Works like the other numbered presenters, but for BannerInfo items, passing 11502 and true
 * instead of false to IntegralListPresenter.
 */
package presenter;

import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.sdk.common.base.list.ListHelper;

import listing.IntegralListPresenter;

public class Mock2Presenter extends IntegralListPresenter<BannerInfo> {
    public interface Mock2Callback extends ListHelper.Callback<BannerInfo> {
    }

    public Mock2Presenter(Mock2Callback view) {
        super(view, BannerInfo.class, 11502, true);
    }
}
