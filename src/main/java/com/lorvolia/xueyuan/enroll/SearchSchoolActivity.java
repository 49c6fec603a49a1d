/*
 * Runs the school search screen: the typed key is sent with the selected city through
 * SearchSchoolViewModel, and every reply comes back through the one liveSchoolList observer set up
 * in onCreate. A search from the keyboard action and a pull-to-refresh both ask for the first
 * page, while the adapter's load callback asks for mPageIndex + 1. The observer tells these apart
 * only by the adapter's LOADING state, then replaces or appends the list. Clearing the text hides
 * the results, but the adapter keeps its rows.
 */
package com.lorvolia.xueyuan.enroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.LightRefreshHeader;
import com.lorvolia.xueyuan.common.util.FileUtil;

import java.util.List;

/**
 * Search screen: the typed key in the selected city through school/search, 20 schools a page.
 */
public class SearchSchoolActivity extends BaseActivity implements
        HeaderRefreshLayout.OnRefreshListener, AutoLoadAdapter.OnLoadListener {

    @BindView(R.id.et_search)
    EditText searchET;
    @BindView(R.id.iv_close)
    ImageView closeIV;
    @BindView(R.id.tv_cancel)
    TextView cancelTV;
    @BindView(R.id.layout_refresh)
    HeaderRefreshLayout refreshLayout;
    @BindView(R.id.rv_school)
    RecyclerView schoolRV;
    @BindView(R.id.tv_no_result)
    TextView noResultTV;

    private SchoolAdapter schoolAdapter;
    private SearchSchoolViewModel viewModel;
    private InputMethodManager imManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_school);
        ButterKnife.bind(this);

        refreshLayout.setRefreshHeader(new LightRefreshHeader());
        refreshLayout.setOnRefreshListener(this);

        schoolRV.setHasFixedSize(true);
        schoolRV.setLayoutManager(new LinearLayoutManager(this));
        schoolRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        schoolAdapter = new SchoolAdapter(null);
        schoolRV.setAdapter(schoolAdapter);
        // The adapter calls onLoad for further pages; onSuccess relies on the adapter being in
        // LOADING state to append instead of replace.
        schoolAdapter.setOnLoadListener(this);

        viewModel = ViewModelProviders.of(this).get(SearchSchoolViewModel.class);
        observeSchoolList();

        imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Delayed by 100 ms, so focusing and the keyboard request run after onCreate has returned
        // instead of during setup.
        searchET.postDelayed(() -> {
            if (!searchET.hasFocus()) {
                searchET.requestFocus();
            }
            imManager.showSoftInput(searchET, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }

    @OnClick({R.id.iv_close, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing the text fires onTextChanged with an empty value, which hides the close
                // icon, the list and the no-result label.
                searchET.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence text) {
        if (text == null || text.length() == 0) {
            closeIV.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            noResultTV.setVisibility(View.GONE);
        } else {
            closeIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the last page shown: a replacing reply resets it and each appended page raises it
     * by one. After two appended pages it is FIRST_PAGE_INDEX + 2, and onLoad asks for
     * FIRST_PAGE_INDEX + 3.
     */
    private int mPageIndex;

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(int actionId) {
        // Only the keyboard search action starts a search; returning false leaves every other
        // action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            imManager.hideSoftInputFromWindow(searchET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            viewModel.searchSchool(Constant.FIRST_PAGE_INDEX, makeSearchParam());
            return true;
        }
        return false;
    }

    /**
     * The typed text in the selected city.
     */
    private SearchSchoolParam makeSearchParam() {
        SearchSchoolParam param = new SearchSchoolParam();
        // Every other field stays unset, so the body carries key and, when non-null, city.
        param.key = searchET.getText().toString().trim();
        param.city = FileUtil.loadSelectedCity(this);
        return param;
    }

    private void observeSchoolList() {
        viewModel.liveSchoolList.observe(this, new BaseObserver<SchoolListWrap>(this) {
            @Override
            protected void onSuccess(SchoolListWrap wrap) {
                // LOADING means this reply is a next page, so it is appended; anything else is a
                // new search or a refresh, which replaces the list.
                if (schoolAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                    mPageIndex += 1;
                    schoolAdapter.addData(wrap.bo, false);
                } else {
                    mPageIndex = Constant.FIRST_PAGE_INDEX;
                    schoolAdapter.addData(wrap.bo, true);
                    // An empty first page hides the list and shows the no-result label; an empty
                    // appended page leaves the list visible.
                    boolean found = wrap.bo.size() > 0;
                    refreshLayout.setVisibility(found ? View.VISIBLE : View.GONE);
                    noResultTV.setVisibility(found ? View.GONE : View.VISIBLE);
                }
                // A full page means more may follow, so the adapter goes idle and can ask again,
                // while a shorter page marks the end. With a page size of 20, a reply of 20
                // schools keeps loading enabled and a reply of 7 stops it.
                if (wrap.bo.size() >= Constant.COMMON_PAGE_SIZE) {
                    schoolAdapter.setIdle();
                } else {
                    schoolAdapter.setEnd();
                }
            }

            @Override
            protected void onGeneralFail(SchoolListWrap wrap) {
                // Only a failed next-page load is undone, by returning the adapter to idle so the
                // load can be tried again; a failed search keeps the current list.
                if (schoolAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                    schoolAdapter.setIdle();
                }
            }

            @Override
            protected void onFinish() {
                refreshLayout.stopRefreshing();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Searches the current text from the first page; the reply replaces the list unless the
        // adapter is still in LOADING state.
        viewModel.searchSchool(Constant.FIRST_PAGE_INDEX, makeSearchParam());
    }

    @Override
    public void onLoad() {
        // Reads the field again, so text edited without searching changes the query for the next
        // page.
        viewModel.searchSchool(mPageIndex + 1, makeSearchParam());
    }

    /**
     * Supplies the school rows to DataLoadAdapter: each row is an item_rv_school layout held by a
     * SchoolHolder.
     */
    class SchoolAdapter extends DataLoadAdapter<School> {

        SchoolAdapter(List<School> schools) {
            super(schools);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rv_school, parent, false);
            return new SchoolHolder(view);
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((SchoolHolder) holder).bind(getDataItem(position));
        }

        @Override
        public int getDataItemCount() {
            return dataList.size();
        }
    }

}
