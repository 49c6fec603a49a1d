/*
 * Shows a subject's book of wrongly answered questions: a total count, a list of chapters with
 * their wrong counts, and a toggle for the stored auto-remove setting. onCreate reads the subject
 * from the intent and loads settings from file, falling back to defaults. It then asks the view
 * model to load the wrongs on a background thread, and the observed live data fills the count and
 * the chapter adapter. Buttons and chapter rows turn the view model's comma-joined question
 * numbers into an exercise launch, and the data is reloaded when the exercise returns.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;

public class WrongsActivity extends BaseActivity{

    @BindView(R.id.iv_back) ImageView backIV;
    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.cb_clear) CheckBox clearCB;
    @BindView(R.id.lv_chapter) ListView chapterLV;
    @BindView(R.id.tv_number) TextView numberTV;
    @BindView(R.id.v_divider) View dividerV;

    private WrongsViewModel viewModel;
    private int mSubject;
    private ExamSettings examSettings;
    private ChapterAdapter chapterAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrongs);
        ButterKnife.bind(this);

        ColorStateList whiteST = ColorStateList.valueOf(getResources().getColor(R.color.white));
        backIV.setImageTintList(whiteST);
        titleTV.setTextColor(whiteST);
        titleTV.setText("错题本");
        dividerV.setVisibility(View.GONE);
        // The subject is 0 when the extra is missing; getParamIntent below is what sets it.
        mSubject = getIntent().getIntExtra("subject", 0);
        examSettings = FileUtil.loadExamSettings(this);
        if (examSettings == null) {
            examSettings = ExamSettings.defaultInstance();
        }
        // This runs after binding, so a state change here reaches onCheckedChanged, whose equality
        // guard skips writing back the value just loaded.
        clearCB.setChecked(examSettings.autoRemoveIfRight);
        chapterAdapter = new ChapterAdapter();
        chapterLV.setAdapter(chapterAdapter);
        viewModel = ViewModelProviders.of(this).get(WrongsViewModel.class);
        viewModel.loadWrongs(mSubject);
        // The lambda runs on the main thread after the view model's background postValue, and each
        // emission replaces the adapter data wholesale.
        viewModel.liveQueryData.observe(this, dataWrapper -> {
            numberTV.setText(String.valueOf(dataWrapper.allWrongsNum));
            chapterAdapter.setData(dataWrapper.chapterWrongSparseArray);
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_today, R.id.btn_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                exerciseWrongs(viewModel.buildAllWrongNOs());
                break;
            case R.id.tv_today:
                exerciseWrongs(viewModel.buildTodayWrongNOs());
                break;
            case R.id.btn_clear:
                // allWrongList holds the records from the last finished load, so the confirm
                // dialog is offered only when there is something to delete.
                if (!viewModel.allWrongList.isEmpty()) {
                    showYesNoDialog("清空错题", "确定清空吗？");
                }
                break;
            default:
        }
    }

    /**
     * nos is a comma-joined list from a view model build method, e.g. "12,7,30". An empty string
     * means nothing matched, so a toast is shown instead of an exercise being launched.
     */
    private void exerciseWrongs(String nos) {
        if (nos.length() == 0) {
            showToast("没有错题", Toast.LENGTH_SHORT);
        }else {
            startActivityForResult(ExerciseActivity.getEntryIntent(this, mSubject, 
                    ExerciseActivity.ENTRY_WRONGS, nos), 0);
        }
    }

    @OnCheckedChanged(R.id.cb_clear)
    public void onCheckedChanged(boolean checked) {
        // The settings file is written only when the value actually changes.
        if (examSettings.autoRemoveIfRight != checked) {
            examSettings.autoRemoveIfRight = checked;
            FileUtil.storeExamSettings(this, examSettings);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the records untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            viewModel.clearAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads whatever the request or result code is, so the counts shown here pick up changes
        // made during the exercise.
        viewModel.loadWrongs(mSubject);
    }

    /**
     * @param subject 科目编号
     * @return 活动入口意图
     */
    public static Intent getParamIntent(Context context, int subject) {
        Intent intent = new Intent(context, WrongsActivity.class);
        intent.putExtra("subject", subject);
        return intent;
    }

    /**
     * Rows follow the SparseArray's ascending key order, so chapters appear sorted by chapter
     * number, and a row position maps to valueAt.
     */
    class ChapterAdapter extends BaseAdapter {
        SparseArray<WrongsViewModel.ChapterWrong> dataSparseArray;

        @Override
        public int getCount() {
            // There are no rows until the first setData, while the array is still null.
            return dataSparseArray == null ? 0 : dataSparseArray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lv_chapter, parent, false);
                holder = new Holder(convertView);
                // The holder is kept in the view's tag, so a recycled row skips the view lookups.
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            WrongsViewModel.ChapterWrong data = dataSparseArray.valueAt(position);
            holder.chapterTV.setText(data.chapter.title);
            holder.numberTV.setText(String.valueOf(data.cWrongList.size()));

            // The listener is set again on every bind, because a recycled row may now show another
            // chapter. Each lambda captures that call's data.
            convertView.setOnClickListener(v -> {
                exerciseWrongs(viewModel.buildChapterWrongNOs(data.chapter.categoryNO));
            });
            return convertView;
        }

        void setData(SparseArray<WrongsViewModel.ChapterWrong> dataSparseArray) {
            this.dataSparseArray = dataSparseArray;
            notifyDataSetChanged();
        }

        class Holder {
            @BindView(R.id.tv_chapter) TextView chapterTV;
            @BindView(R.id.tv_number) TextView numberTV;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
        
}
