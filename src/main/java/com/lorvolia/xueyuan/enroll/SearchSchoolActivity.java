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
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.LightRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Search screen. Results come from getNextPage, with total setting how many exist and batch how
 * many arrive per page.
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
        schoolAdapter.setOnLoadListener(this);

        viewModel = ViewModelProviders.of(this).get(SearchSchoolViewModel.class);

        imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // After 100 ms, focuses the field if needed and then asks for the keyboard.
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
        // Empty text hides the clear button, the list and the no-result message together, leaving
        // only the field.
        if (text == null || text.length() == 0) {
            closeIV.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            noResultTV.setVisibility(View.GONE);
        } else {
            closeIV.setVisibility(View.VISIBLE);
        }
    }

    // 测试随机值，大于0搜索到数据，等于0未搜索到数据
    private int total = 40;
    /**
     * counter is how many items have been added since the last first page; total and batch bound
     * it.
     */
    private int counter = 0;
    private int batch = 15;
    @SuppressWarnings("unused")
    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            imManager.hideSoftInputFromWindow(searchET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // nextInt(40) gives 0 to 39. A result of 0 shows the no-result message instead of the
            // list.
            total = new Random().nextInt(40);
            if (total > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                noResultTV.setVisibility(View.GONE);

                // Reset before the first page so getNextPage counts from the start of the new
                // result set.
                counter = 0;
                List<School> schools = getNextPage();
                counter += schools.size();
                schoolAdapter.addData(schools, true);
                // Example: total 32 gives pages of 15, 15 and 2, and setEnd follows the third.
                if (counter < total) {
                    schoolAdapter.setIdle();
                } else {
                    schoolAdapter.setEnd();
                }
            } else {
                refreshLayout.setVisibility(View.GONE);
                noResultTV.setVisibility(View.VISIBLE);
            }

            // Only the search action is consumed. Any other action returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Runs after 4000 ms and rebuilds from the first page the same way a new search does,
        // reusing the current total.
        refreshLayout.postDelayed(() -> {
            refreshLayout.stopRefreshing();

            counter = 0;
            List<School> schools = getNextPage();
            counter += schools.size();
            schoolAdapter.addData(schools, true);
            if (counter < total) {
                schoolAdapter.setIdle();
            } else {
                schoolAdapter.setEnd();
            }
        }, 4000);
    }

    @Override
    public void onLoad() {
        schoolRV.postDelayed(() -> {
            schoolAdapter.setIdle();
            List<School> schools = getNextPage();
            counter += schools.size();
            // Passes false here, unlike the first-page calls, which pass true.
            schoolAdapter.addData(schools, false);
            if (counter < total) {
                schoolAdapter.setIdle();
            } else {
                schoolAdapter.setEnd();
            }
        }, 4000);
    }

    /**
     * Size is min(batch, total - counter). With counter at or past total the loop runs zero times
     * and an empty list comes back.
     */
    List<School> getNextPage() {
        List<School> schools = new ArrayList<>();
        for (int i = 0, size = Math.min(batch, total - counter); i < size; i++) {
            schools.add(new School());
        }
        return schools;
    }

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
        }

        @Override
        public int getDataItemCount() {
            return dataList.size();
        }
    }

}
