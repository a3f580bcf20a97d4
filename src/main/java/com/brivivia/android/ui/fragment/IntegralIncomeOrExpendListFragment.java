/*
 * Shows one page of points records, either income or expenditure, chosen by an int type passed in
 * through the fragment arguments. newInstance stores the type in the arguments bundle, and
 * readArguments copies it into the type field. Both createPresenter and createHeaderFactory read
 * that field, so it must be set before either runs. The presenter sends the mapped type as a
 * request parameter and loads 15 rows per page, while the header shows a label for the same type.
 */
package com.brivivia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IntegralInfo;
import com.brivivia.android.ui.adapter.IntegralIncomeOrExpendListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListHelper;

import java.util.Map;

import listing.BaseListHeaderProvider;
import listing.IntegralListPresenter;

/**
 * 积分收入或支出
 *
 */
public class IntegralIncomeOrExpendListFragment extends BaseListFragment<IntegralListPresenter<IntegralInfo>, IntegralInfo> {

    public int type = 0; // 0:积分收入，其他:积分支出

    /**
     * Puts the type in the arguments bundle rather than on the field, because Android keeps
     * fragment arguments when it recreates the fragment.
     */
    public static IntegralIncomeOrExpendListFragment newInstance(int type) {
        IntegralIncomeOrExpendListFragment fragment = new IntegralIncomeOrExpendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IntegralListPresenter<IntegralInfo> createPresenter() {
        // Maps the local type to the request value: 0 becomes 1, and any other value, such as 1 or
        // 5, becomes 2.
        int serverType = type == 0 ? 1 : 2;
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", serverType);
        IntegralListPresenter<IntegralInfo> presenter = new IntegralListPresenter<>(this, IntegralInfo.class, 11104, false);
        presenter.setRequestParams(params);
        presenter.setPageSize(15);
        return presenter;
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without KEY_TYPE falls back
            // to the income page.
            type = args.getInt("KEY_TYPE");
        }
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<IntegralInfo, ?> createAdapter() {
        return new IntegralIncomeOrExpendListAdapter();
    }

    @Override
    public ListHelper.ViewFactory createHeaderFactory() {
        return new IntegralTypeHeader(recyclerView, listCallback, type);
    }

    @Override
    public void onItemClick(int position, IntegralInfo entity) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class IntegralTypeHeader extends BaseListHeaderProvider<IntegralInfo> {

        public final int type;

        public IntegralTypeHeader(RecyclerView recyclerView, ListHelper.Callback<IntegralInfo> callback, int type) {
            super(recyclerView, callback);
            this.type = type;
        }

        @Override
        @SuppressLint("InflateParams")
        public View createHeaderView() {
            // Inflated without a parent, hence the lint suppression; the layout root's own layout
            // params are therefore not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_view_header_integral_income_or_expend, null);

            TextView tvTip = view.findViewById(R.id.tv_tip);
            // Follows the same rule as createPresenter: 0 is income, and anything else is
            // expenditure.
            String text = type == 0 ? "积分收入" : "积分支出";
            tvTip.setText(text);
            return view;
        }

    }

}
