/*
 * Lists a subject's chapters with their question counts and opens an exercise for the tapped
 * chapter. onCreate reads the subject from the intent that getParamIntent builds, sets up the list
 * and asks SpecialViewModel to load the chapters. It then observes liveChapterList, and each
 * emission replaces chapterList and redraws the whole adapter. The adapter reads chapterList
 * directly, so the list is empty until the first emission.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.List;

public class ChapterActivity extends BaseActivity {
  @BindView(R.id.tv_title) TextView titleTV;
  @BindView(R.id.rv_chapter) RecyclerView chapterRV;

  private SpecialViewModel viewModel;

  private List<Summary> chapterList;
  private ChapterAdapter chapterAdapter;

  /**
   * Subject id from the launching intent, 0 when the extra is absent; passed to the view model and
   * to every exercise intent.
   */
  private int mSubject;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chapter);
    ButterKnife.bind(this);

    mSubject = getIntent().getIntExtra("subject", 0);
    titleTV.setText("章节练习");
    // Declares that content changes never resize the RecyclerView itself, letting it skip relayout
    // of its own bounds.
    chapterRV.setHasFixedSize(true);
    chapterRV.setLayoutManager(new LinearLayoutManager(this));
    chapterRV.addItemDecoration(
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    chapterRV.setAdapter(chapterAdapter = new ChapterAdapter());

    viewModel = ViewModelProviders.of(this).get(SpecialViewModel.class);
    // Requesting before observing loses nothing, because LiveData hands its latest value to an
    // observer once the activity is active.
    viewModel.getChapters(mSubject);
    viewModel.liveChapterList.observe(this, list -> {
      chapterList = list;
      // notifyDataSetChanged rebinds every row; there is no diff between the old and new lists.
      chapterAdapter.notifyDataSetChanged();
    });
  }

  @OnClick(R.id.iv_back) public void onClick(View v) {
    finish();
  }

  /**
   * The "subject" key written here must match the one onCreate reads, or the activity falls back
   * to subject 0.
   */
  public static Intent getParamIntent(Context context, int subject) {
    Intent intent = new Intent(context, ChapterActivity.class);
    intent.putExtra("subject", subject);
    return intent;
  }

  class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.DataHolder> {
    @NonNull @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_chapter, parent, false);
      return new DataHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull DataHolder holder, int position) {
      Summary summary = chapterList.get(position);
      holder.chapterTV.setText(summary.title);
      holder.numberTV.setText(String.valueOf(summary.count));
      // A fresh listener is set on every bind and captures this position's summary, so a recycled
      // row opens its current chapter and not an earlier one.
      holder.itemView.setOnClickListener(view -> {
        Intent exerciseIntent =
            ExerciseActivity.getEntryIntent(ChapterActivity.this, mSubject,
                ExerciseActivity.ENTRY_CHAPTER, summary.categoryNO, summary.questionNOs);
        startActivity(exerciseIntent);
      });
    }

    @Override public int getItemCount() {
      // Reporting 0 while chapterList is null keeps onBindViewHolder from being called before the
      // first list arrives.
      return chapterList != null ? chapterList.size() : 0;
    }

    class DataHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_chapter) TextView chapterTV;
      @BindView(R.id.tv_number) TextView numberTV;

      DataHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
