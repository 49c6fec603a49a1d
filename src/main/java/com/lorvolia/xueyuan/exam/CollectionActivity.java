/*
 * Shows a subject's saved questions grouped by chapter, with a total, and starts an exercise over
 * today's saved questions, all of them, or one chapter's. CollectionViewModel loads the data and
 * publishes it through liveQueryData, and each update sets the total and hands the chapter
 * SparseArray to the list adapter. The view model builds the question numbers as one string, and
 * an empty string produces a toast instead of an exercise. Any return from the exercise reloads
 * the data, so changes made there show up in the list and the total.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class CollectionActivity extends BaseActivity {
  @BindView(R.id.iv_back) ImageView backIV;
  @BindView(R.id.tv_title) TextView titleTV;
  @BindView(R.id.v_divider) View dividerV;

  @BindView(R.id.tv_number) TextView numberTV;
  @BindView(R.id.lv_chapter) ListView chapterLV;

  private CollectionViewModel viewModel;

  private ChapterAdapter chapterAdapter;

  private int mSubject;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collection);
    ButterKnife.bind(this);

    // One white tint list is shared by the back icon and the title text.
    final ColorStateList whiteCSL = ColorStateList.valueOf(getResources().getColor(R.color.white));
    backIV.setImageTintList(whiteCSL);
    titleTV.setTextColor(whiteCSL);
    titleTV.setText("收藏");
    dividerV.setVisibility(View.GONE);

    mSubject = getIntent().getIntExtra("subject", 0);
    chapterLV.setAdapter(chapterAdapter = new ChapterAdapter());
    viewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
    // Loading is requested before observing; LiveData delivers its latest value to the observer
    // once the activity is active, so the first result is not lost.
    viewModel.loadCollections(mSubject);
    viewModel.liveQueryData.observe(this, dataWrapper -> {
      numberTV.setText(String.valueOf(dataWrapper.allCollectionNum));
      chapterAdapter.setData(dataWrapper.chapterCollectionSparseArray);
    });
  }

  /**
   * One handler serves four ids and dispatches on the clicked view's id.
   */
  @OnClick({ R.id.iv_back, R.id.tv_today, R.id.tv_all, R.id.btn_clear })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_today:
        String todayCollect = viewModel.buildTodayCollectionNOs();
        exerciseCollections(todayCollect);
        break;
      case R.id.tv_all:
        String allCollect = viewModel.buildAllCollectionNOs();
        exerciseCollections(allCollect);
        break;
      case R.id.btn_clear:
        // The confirmation dialog appears only when the view model holds saved questions; with
        // none, the clear button does nothing.
        if (!viewModel.allCollectionList.isEmpty()) {
          showYesNoDialog("清空收藏", "确定清空吗？");
        }
        break;
    }
  }

  private void exerciseCollections(String collectNOs) {
    // An empty string means nothing is saved in that scope, for example a tap on today with
    // nothing saved today, so a toast is shown and no exercise starts.
    if (collectNOs.length() == 0) {
      showToast("没有收藏", Toast.LENGTH_SHORT);
    } else {
      // Started for a result with request code 0, so onActivityResult runs when the exercise
      // closes and triggers the reload.
      startActivityForResult(
          ExerciseActivity.getEntryIntent(this, mSubject, ExerciseActivity.ENTRY_COLLECTION, collectNOs), 0);
    }
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Only the positive button clears; any other answer leaves the collection as it was.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      viewModel.clearAll();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Reloads whatever the request and result codes are, so the total and rows reflect anything
    // changed during the exercise.
    viewModel.loadCollections(mSubject);
  }

  public static Intent getParamIntent(Context context, int subject) {
    Intent intent = new Intent(context, CollectionActivity.class);
    intent.putExtra("subject", subject);
    return intent;
  }

  /**
   * Adapter over the chapter SparseArray, mapping each list position to an entry by index.
   */
  class ChapterAdapter extends BaseAdapter {
    SparseArray<CollectionViewModel.ChapterCollection> dataSparseArray;

    @Override public int getCount() {
      return dataSparseArray == null ? 0 : dataSparseArray.size();
    }

    @Override public Object getItem(int position) {
      return null;
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      Holder holder;
      // A row is inflated only when there is no view to recycle; a recycled row carries its Holder
      // in the tag, which saves repeating the lookups.
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_lv_chapter, parent, false);
        holder = new Holder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (Holder) convertView.getTag();
      }
      CollectionViewModel.ChapterCollection chapterCollection =
          dataSparseArray.valueAt(position);
      holder.chapterTV.setText(chapterCollection.chapter.title);
      // The count is the size of that chapter's list of saved questions.
      holder.numberTV.setText(String.valueOf(chapterCollection.cCollectionList.size()));
      // A fresh listener is set on every call, so a recycled row opens the chapter it now shows,
      // looked up by that chapter's categoryNO.
      convertView.setOnClickListener(v -> exerciseCollections(
          viewModel.buildChapterCollectionNOs(chapterCollection.chapter.categoryNO)));
      return convertView;
    }

    /**
     * Replaces the data wholesale and redraws; passing null empties the list, because getCount
     * then returns 0.
     */
    void setData(SparseArray<CollectionViewModel.ChapterCollection> data) {
      dataSparseArray = data;
      notifyDataSetChanged();
    }

    class Holder {
      @BindView(R.id.tv_chapter) TextView chapterTV;
      @BindView(R.id.tv_number) TextView numberTV;

      Holder(View itemView) {
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
