/*
 * Lets the user pick a city from a grouped list, a search result, the hot-city grid or the located
 * city, then stores the choice and returns it as the "city" extra with RESULT_OK. onCreate wires
 * two adapters and observes CityViewModel: city data fills the grouped list and the letter bar,
 * location results update the header, and filter results fill the search list. Typing in the
 * search box swaps the grouped list for the filter list, and touching the letter bar scrolls to
 * that letter's row. Location starts at once if permission is held, otherwise after it is granted.
 */
package com.lorvolia.xueyuan.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.custom.LetterBar;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.PermissionUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchCityActivity extends BaseActivity implements LetterBar.BarTouchListener {
    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.et_search) EditText searchET;
    @BindView(R.id.iv_close) ImageView closeIV;
    @BindView(R.id.rv_all_city) RecyclerView allCityRV;
    @BindView(R.id.rv_filter_city) RecyclerView filterCityRV;
    @BindView(R.id.tv_no_result) TextView noResultTV;
    @BindView(R.id.letter_bar) LetterBar letterBar;
    @BindView(R.id.tv_char) TextView charTV;
    @BindView(R.id.sticker) RecyclerViewSticker rvSticker;

    private AllCityAdapter allCityAdapter;
    private FilterCityAdapter filterCityAdapter;

    /**
     * Shows a header at position 0 and then every entry of allCities shifted by one, so list index
     * i sits at adapter position i+1. Single-letter entries are non-clickable sticky section rows,
     * and all other entries are clickable names.
     */
    class AllCityAdapter extends RecyclerView.Adapter implements RecyclerViewSticker.Stickable {
        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_CHAR = 1;
        static final int VIEW_TYPE_NAME = 2;

        private List<String> allCities;
        private List<String> hotCities;
        private LocationWrap locationWrap;

        /**
         * Given this adapter and the letter row type, the helper finds the nearest letter row
         * before or after a position for the sticker.
         */
        private RecyclerViewSticker.StickSearchHelper searchHelper = new RecyclerViewSticker.StickSearchHelper(this, VIEW_TYPE_CHAR);
        /**
         * Keeps the most recently bound header so that location updates can refresh it without a
         * rebind; it stays null until position 0 is bound.
         */
        private HeaderHolder mHeaderHolder;

        class HeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_location_city)
            TextView locationCityTV;
            @BindView(R.id.gl_hot_city)
            GridLayout hotCityGL;

            HeaderHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                locationCityTV.setSelected(true);
            }
        }

        class TextViewHolder extends RecyclerView.ViewHolder {
            TextViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        AllCityAdapter(List<String> allCities, List<String> hotCities, LocationWrap locationWrap) {
            // Null lists become new empty lists. setCities refills these same list objects in
            // place, and the activity reads allCities directly when filtering.
            this.allCities = allCities == null ? new ArrayList<>() : allCities;
            this.hotCities = hotCities == null ? new ArrayList<>(): hotCities;
            // A null wrapper means no location result yet, so the header shows the locating text.
            this.locationWrap = locationWrap == null ? LocationWrap.newLocatingInstance() : locationWrap;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder viewHolder;
            View v;

            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    v = inflater.inflate(R.layout.rv_header_city, parent, false);
                    viewHolder = new HeaderHolder(v);
                    break;

                case VIEW_TYPE_CHAR:
                    v = inflater.inflate(R.layout.item_rv_city_char, parent, false);
                    viewHolder = new TextViewHolder(v);
                    break;

                // The default branch covers VIEW_TYPE_NAME.
                default:
                    v = inflater.inflate(R.layout.item_rv_city_name, parent, false);
                    viewHolder = new TextViewHolder(v);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // The header path refreshes the located city, allows a click only after a
                // successful location, and rebuilds the hot grid.
                mHeaderHolder = (AllCityAdapter.HeaderHolder) holder;
                refreshLocationCity();

                mHeaderHolder.locationCityTV.setOnClickListener(v -> {
                    if (locationWrap.state == LocationWrap.State.SUCCESS) {
                        onCityClicked(v);
                    }
                });

                // Clearing first stops a rebind from appending the hot cities a second time.
                mHeaderHolder.hotCityGL.removeAllViewsInLayout();
                LayoutInflater inflater = LayoutInflater.from(mHeaderHolder.hotCityGL.getContext());
                for (int i = 0; i < hotCities.size(); i++) {
                    TextView textView = (TextView) inflater.inflate(R.layout.child_grid_hot_city, mHeaderHolder.hotCityGL, false);
                    textView.setText(hotCities.get(i));
                    textView.setOnClickListener(SwitchCityActivity.this::onCityClicked);
                    mHeaderHolder.hotCityGL.addView(textView);
                }
            } else {
                ((TextView) holder.itemView).setText(allCities.get(position - 1));
                if (holder.getItemViewType() == VIEW_TYPE_NAME) {
                    holder.itemView.setOnClickListener(SwitchCityActivity.this::onCityClicked);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the header, so an empty list still shows it.
            return allCities.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else {
                // For example, [A, 安庆, B] gives position 0 the header, 1 a letter, 2 a name and 3
                // a letter.
                String text = allCities.get(position - 1);
                if (text.matches("[A-Z]")) {
                    return VIEW_TYPE_CHAR;
                } else {
                    return VIEW_TYPE_NAME;
                }
            }
        }

        @Override
        public int getStickItemViewType() {
            return VIEW_TYPE_CHAR;
        }

        @Override
        public int findStickItemForward(int position) {
            return searchHelper.findStickItemForward(position);
        }

        @Override
        public int findStickItemBackward(int position) {
            return searchHelper.findStickItemBackward(position);
        }

        /**
         * Returns the adapter position of the letter row, that is, its list index plus one, or -1
         * if it is absent; "B" at index 2 returns 3.
         */
        int getCityCharPosition(String letter) {
            for (int i = 0; i < allCities.size(); i++) {
                if (allCities.get(i).equals(letter)) {
                    return i + 1;
                }
            }
            return -1;
        }

        /**
         * Both arguments must be non-null because addAll is called on them. The lists are refilled
         * rather than replaced, so references held elsewhere see the new content.
         */
        void setCities(List<String> allCities, List<String> hotCities) {
            this.allCities.clear();
            this.allCities.addAll(allCities);

            this.hotCities.clear();
            this.hotCities.addAll(hotCities);

            notifyDataSetChanged();
        }

        /**
         * Does nothing until the header is bound, because onBindViewHolder calls this again at
         * that point. SUCCESS falls to the default branch and reads location.city, so it needs a
         * non-null Location.
         */
        void refreshLocationCity() {
            if (mHeaderHolder == null) {
                return;
            }
            String city;
            switch (locationWrap.state) {
                case LOCATING:
                    city = "定位中...";
                    break;

                case FAIL:
                    city = "定位失败";
                    break;

                default:
                    city = TextUtil.simpleCityName(locationWrap.location.city);
                    break;
            }

            mHeaderHolder.locationCityTV.setText(city);
        }
    }

    /**
     * Shows search results as a flat list in which every row is clickable.
     */
    class FilterCityAdapter extends RecyclerView.Adapter<FilterCityAdapter.TextViewHolder> {
        private List<String> filterCities;

        class TextViewHolder extends RecyclerView.ViewHolder {
            TextViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        FilterCityAdapter(List<String> filterCities) {
            this.filterCities = filterCities == null ? new ArrayList<>() : filterCities;
        }

        @NonNull
        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_rv_city_name, parent, false);
            return new TextViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(filterCities.get(position));
            holder.itemView.setOnClickListener(SwitchCityActivity.this::onCityClicked);
        }

        @Override
        public int getItemCount() {
            return filterCities.size();
        }

        /**
         * A null argument simply empties the list.
         */
        void setFilterCities(List<String> filterCities) {
            this.filterCities.clear();
            if (filterCities != null) {
                this.filterCities.addAll(filterCities);
            }
            notifyDataSetChanged();
        }
    }

    private CityViewModel viewModel;

    /**
     * Matched in onRequestPermissionsResult to recognise the location request.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_city);
        ButterKnife.bind(this);

        titleTV.setText("切换城市");
        letterBar.setBarTouchListener(this);

        // 设置全部城市列表适配器
        allCityRV.setHasFixedSize(true);
        allCityRV.setLayoutManager(new LinearLayoutManager(this));
        allCityRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        allCityAdapter = new SwitchCityActivity.AllCityAdapter(null, null, null);
        allCityRV.setAdapter(allCityAdapter);

        // 设置筛选城市列表适配器
        filterCityRV.setHasFixedSize(true);
        filterCityRV.setLayoutManager(new LinearLayoutManager(this));
        filterCityRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        filterCityAdapter = new SwitchCityActivity.FilterCityAdapter(null);
        filterCityRV.setAdapter(filterCityAdapter);

        // Attaches the sticky letter header to the grouped list.
        rvSticker.startStick(allCityRV);

        viewModel = ViewModelProviders.of(this).get(CityViewModel.class);

        // A successful location is saved before the header is updated, and both success and
        // failure replace the adapter's wrapper.
        viewModel.liveLocation.observe(this, locationWrap -> {
            if (locationWrap.state == LocationWrap.State.SUCCESS) {
                FileUtil.storeLocation(this, locationWrap.location);
            }
            allCityAdapter.locationWrap = locationWrap;
            allCityAdapter.refreshLocationCity();
        });

        // The result is posted from a background task, and LiveData delivers the latest value when
        // an observer becomes active, so observing after this request does not lose the result.
        viewModel.getCitiesData();
        viewModel.liveCitiesData.observe(this, citiesData -> {
            allCityAdapter.setCities(citiesData.allCities, citiesData.hotCities);
            letterBar.setLetters(citiesData.cityLetters);
        });

        viewModel.liveFilterCityList.observe(this, filteredCities -> {
            filterCityAdapter.setFilterCities(filteredCities);
            // An empty result shows the no-result text in place of the list.
            if (filteredCities.isEmpty()) {
                filterCityRV.setVisibility(View.GONE);
                noResultTV.setVisibility(View.VISIBLE);
            } else {
                filterCityRV.setVisibility(View.VISIBLE);
                noResultTV.setVisibility(View.GONE);
            }
        });

        // Checks both coarse and fine location and requests only the ones not yet granted.
        String[] unauthorizedPermissions = PermissionUtil.findDeniedPermissions(this,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});

        if (unauthorizedPermissions.length == 0) {
            viewModel.locate();
        } else {
            ActivityCompat.requestPermissions(this, unauthorizedPermissions, PERMISSION_REQUEST_LOCATION);
        }
    }

    @OnClick({ R.id.iv_back, R.id.iv_close })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Clearing the text fires onTextChanged with empty text, which restores the
                // grouped list.
                searchET.setText("");
                break;
        }
    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence s) {
        // Empty text restores the grouped list, sticker and letter bar and hides the search views.
        // Otherwise those are hidden and a background filter over the adapter's full list starts,
        // and its observer later chooses between the filter list and the no-result text.
        if (s == null || s.length() == 0) {
            closeIV.setVisibility(View.GONE);
            allCityRV.setVisibility(View.VISIBLE);
            rvSticker.setVisibility(View.VISIBLE);
            letterBar.setVisibility(View.VISIBLE);
            filterCityRV.setVisibility(View.GONE);
            noResultTV.setVisibility(View.GONE);
        } else {
            closeIV.setVisibility(View.VISIBLE);
            allCityRV.setVisibility(View.GONE);
            rvSticker.setVisibility(View.GONE);
            letterBar.setVisibility(View.GONE);
            viewModel.filterCitiesBy(allCityAdapter.allCities, s.toString());
        }
    }

    @Override
    public void onTouchLetterChanged(int position, String letter, int action, String previousLetter) {
        // A null letter hides the overlay. The overlay is made visible only when the previous
        // letter was null, and after that only its text changes.
        if (letter == null) {
            charTV.setVisibility(View.GONE);
        } else {
            if (previousLetter == null) {
                charTV.setVisibility(View.VISIBLE);
            }
            charTV.setText(letter);

            // Stopping a fling keeps it from carrying the list away from the jump target.
            if (allCityRV.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                allCityRV.stopScroll();
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) allCityRV.getLayoutManager();
            int letterPosition = allCityAdapter.getCityCharPosition(letter);

            // Letters not in the list return -1 and are ignored, and offset 0 puts the letter row
            // at the top.
            if (layoutManager != null && letterPosition >= 0) {
                if (letterPosition < allCityAdapter.getItemCount()) {
                    layoutManager.scrollToPositionWithOffset(letterPosition, 0);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            // On any denial, a toast is shown and the header is marked failed so it stops showing
            // the locating text.
            if (PermissionUtil.verifyPermissionResults(permissions, grantResults)) {
                viewModel.locate();
            } else {
                showToast(getString(R.string.permission_denied, "位置"), Toast.LENGTH_SHORT);
                allCityAdapter.locationWrap = LocationWrap.newFailInstance();
                allCityAdapter.refreshLocationCity();
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Used by every clickable name row, hot-grid cell and the located-city view. The city comes
     * from the view's text, so the located city is returned as displayed, after
     * TextUtil.simpleCityName.
     */
    public void onCityClicked(View v) {
        String city = ((TextView) v).getText().toString();
        FileUtil.storeSelectedCity(this, city);
        setResult(Activity.RESULT_OK, new Intent().putExtra("city", city));
        finish();
    }
}
