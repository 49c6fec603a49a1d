/*
 * Shows a bottom dialog that reads a piece of exercise text aloud with a speech synthesizer and
 * animates an icon while it speaks. newInstance stores the text in the arguments. onCreateView
 * binds the views, formats the text into skillTV, builds the synthesizer with a listener and
 * starts speaking at once, so speech always reads what skillTV displays. A tap on the audio area
 * toggles between startSpeech and stopSpeech, and dismissing the dialog stops and releases the
 * synthesizer. Whether the animation is running serves as the playing state, so every start and
 * stop path keeps the animation and the speech in step.
 */
package com.lorvolia.xueyuan.exam;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BottomDialogFragment;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.tts.TtsHelper;

public class AudioDialogFragment extends BottomDialogFragment {
  /**
   * Argument key under which newInstance stores the text and onCreateView reads it back.
   */
  public static final String EXTRA_SKILL = "skill";
  @BindView(R.id.tv_audio) TextView audioTV;
  @BindView(R.id.iv_audio) ImageView audioIV;
  @BindView(R.id.tv_skill) TextView skillTV;
  private AnimationDrawable anim;
  private SpeechSynthesizer tts;

  public static AudioDialogFragment newInstance(String skill) {
    Bundle args = new Bundle();
    args.putString(EXTRA_SKILL, skill);
    AudioDialogFragment fragment = new AudioDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.dialog_audio, container, false);
    ButterKnife.bind(this, view);

    Bundle args = getArguments();
    // Without arguments the superclass view is returned instead of the inflated one, and anim and
    // tts are left unset.
    if (args == null) {
      return super.onCreateView(inflater, container, savedInstanceState);
    }

    // The cast requires the layout to give audioIV an AnimationDrawable; any other drawable type
    // throws ClassCastException here.
    anim = (AnimationDrawable) audioIV.getDrawable();
    skillTV.setText(
        TextUtil.formatExerciseText(getActivity(), args.getString(EXTRA_SKILL), false, true));
    TtsHelper.enableTTSLogger(true);
    // Both callbacks post their reset through audioIV, so the animation and label change on the
    // view's thread whatever thread the synthesizer calls back on.
    tts = TtsHelper.getInitedTTS(getActivity(), new TtsHelper.SimpleTTSListener() {
      @Override
      public void onSpeechFinish(String s) {
        audioIV.post(() -> {
          anim.stop();
          // Selecting frame 0 after stopping returns the icon to its first frame instead of
          // leaving it on whichever frame was showing.
          anim.selectDrawable(0);
          audioTV.setText("播放");
        });
      }

      @Override
      public void onError(String s, SpeechError speechError) {
        audioIV.post(() -> {
          anim.stop();
          anim.selectDrawable(0);
          audioTV.setText("播放");
        });
      }
    });
    // Speech begins as soon as the view is built, so the dialog opens already playing.
    startSpeech();
    return view;
  }

  @OnClick({ R.id.iv_close, R.id.layout_audio }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.layout_audio:
        // A running animation means speech is in progress, so the tap stops it; otherwise the tap
        // speaks the whole text again from the start.
        if (anim.isRunning()) {
          stopSpeech();
        } else {
          startSpeech();
        }
        break;
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Releasing on dismiss ends any speech still playing when the dialog closes.
    releaseTts();
  }

  private void startSpeech() {
    // Speaks the formatted text shown in skillTV rather than the raw argument string.
    tts.speak(skillTV.getText().toString());
    anim.start();
    audioTV.setText("停止");
  }

  private void stopSpeech() {
    tts.stop();
    anim.stop();
    anim.selectDrawable(0);
    audioTV.setText("播放");
  }

  /**
   * tts is nulled after release, so any later call finds null and does nothing.
   */
  private void releaseTts() {
    if (tts != null) {
      tts.stop();
      tts.release();
      tts = null;
    }
  }
}
