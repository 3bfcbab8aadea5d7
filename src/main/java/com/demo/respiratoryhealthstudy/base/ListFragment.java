/*
 * Paged list fragment that shows a RecyclerView, a network-error view with retry, and load-more
 * paging through a quick adapter. Subclasses implement doLoad to fetch page mPage. They report
 * back through handleLoadSuccess or handleLoadError, which append to mDatas, show an empty or
 * error view, and drive the adapter's load-more footer. mPage goes up before each load-more
 * request and back down when that request fails.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.http.ErrorMsg;
import com.misanix.common.log.LogUtils;
import com.misanix.common.network.NetworkView;
import com.misanix.common.network.NetworkViewManager;
import com.misanix.common.network.OnRetryCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFragment<T> extends LazyLoadFragment implements IFragment, BaseQuickAdapter.RequestLoadMoreListener {

    protected RecyclerView mRecyclerView;

    protected NetworkView mNetworkView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number read by doLoad; it is 1 for the first page and is not reset by this class.
     */
    protected int mPage = 1;

    protected List<T> mDatas = new ArrayList<>(INITIAL_CAPACITY);

    private static final int INITIAL_CAPACITY = 16;

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The shared views are set up before super.onViewCreated, so they exist when initView and
        // initListener run on the lazy path.
        if (!loaded) {
            initCommonView(view);
        }
        super.onViewCreated(view, savedInstanceState);
    }


    protected void initCommonView(@NonNull View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mNetworkView = NetworkViewManager.newInstance(mActivity)
                .init((ViewStub) view.findViewById(R.id.net_error))
                .setOnReloadCallback(new OnRetryCallback() {
                    @Override
                    public void onReload() {
                        // Retry hides the error view, shows the list again and reloads the current
                        // mPage.
                        showLoading();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNetworkView.hide();
                        doLoad();
                    }
                });
    }

    @Override
    public void initListener(@NonNull View view) {
        // mAdapter must already be assigned by the subclass when this runs, or these calls throw.
        if (loadMoreEnabled()) {
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (MultiClickFilter.getInstance().mayFilter(view, position)) return;
                // A position outside mDatas is ignored.
                if (mDatas == null || position >= mDatas.size() || position < 0) return;
                handleItemClick(mDatas.get(position), position);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.i(tag, "onLoadMoreRequested->加载更多");
        // The page advances before the request so doLoad asks for the next one; handleLoadError
        // steps it back if the load fails.
        mPage++;

        //根据flag来处理加载是否检查网络状态
        //false=>doLoad
        if (checkNetworkBeforeLoad()) {
            //true=>检查网络是是否能连接
            if (NetworkUtils.isAvailable()) {
                //可连接=>doLoad
                LogUtils.i(tag, "loadData->加载数据");
                doLoad();
            } else {
                //不可连接，显示错误信息
                showErrorViews();
            }
        } else {
            doLoad();
        }
    }

    protected abstract void doLoad();

    /**
     * 显示错误布局，比如没网、网络连接失败等
     */
    protected void showErrorViews() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkView.show();
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    protected boolean loadMoreEnabled() {
        return true;
    }

    /**
     * 刷新和加载更多,仅当加载的数据为第一页且数据为空时会调用handleEmptyLoad
     *
     * @param datas   the data is loaded
     * @param hasMore loadMoreComplete or loadMoreEnd
     */
    protected void handleLoadSuccess(List<T> datas, boolean hasMore) {
        // Only an empty first page shows the no-data view; for example, page 3 returning nothing
        // appends nothing and, with hasMore false, just closes the footer.
        if (datas.isEmpty()&&mPage==1) {
            handleEmptyLoad();
        } else {
            handleLoadSuccess(datas);
        }
        // With no further page the footer shows its end state and load-more is switched off.
        if (hasMore) {
            mAdapter.loadMoreComplete();
        } else {
            //没有下一页，更新UI
            mAdapter.loadMoreEnd(true);
            mAdapter.setEnableLoadMore(false);
        }
    }

    private void handleEmptyLoad() {
        View emptyView = getLayoutInflater().inflate(R.layout.layout_no_data, mRecyclerView, false);
        emptyView.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(emptyView);
    }

    private void handleLoadSuccess(List<T> datas) {
        // With 20 rows shown and 10 new items, from is 20 and rows 20 to 29 are reported as
        // inserted; an empty list gets a full refresh instead.
        int from = mDatas.size();
        mDatas.addAll(datas);
        if (from == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            //通知插入范围
            mAdapter.notifyItemRangeInserted(from, datas.size());
        }
    }

    protected void handleLoadError(ErrorMsg errorMsg) {
        // A first-page failure swaps in the error view; later pages mark the load-more footer
        // as failed and step mPage back so that a retry requests the same page.
        if (mPage == 1) {
            handleError(errorMsg);
        } else if (mAdapter.isLoading()) {
            //加载更多失败的状态
             mPage--;
             mAdapter.loadMoreFail();
        }
    }

    /**
     * Returns true only for network errors, which show the error view. Other errors hide the
     * loading view, show the error view when checkSessionStatus returns true, and return false.
     */
    protected boolean handleError(ErrorMsg errorMsg) {
        if (errorMsg.isNetworkError()) {
            showErrorViews();
            return true;
        } else {
            dismissLoading();
            if (InvalidSessionUtils.checkSessionStatus(getActivity(), String.valueOf(errorMsg.getCode()))) {
            showErrorViews();
            }
            return false;
        }
    }

    /**
     * 加载数据前是否检查网络状态
     *
     * @return true should check
     */
    protected boolean checkNetworkBeforeLoad() {
        return true;
    }

    protected void handleItemClick(T t, int position) {

    }

}
