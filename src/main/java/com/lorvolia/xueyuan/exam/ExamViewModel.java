package com.lorvolia.xueyuan.exam;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the exam tab and its video pages: ExamFragment requests the list once, and each
 * ExamVideoFragment keeps the videos of its own subject.
 */
public class ExamViewModel extends BaseViewModel {

    /**
     * Receives the server's answer, or on failure the spare entity with success false.
     */
    MutableLiveData<VideoInfoListWrap> liveVideoInfoList = new MutableLiveData<>();

    public ExamViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Login is optional: without an account both headers are null, and Retrofit leaves them out.
     */
    void videoList(AccountWrap.Account account) {
        String accountId = account != null ? account.identityAccount : null;
        String session = account != null ? account.sessionId : null;
        webService.videoList(accountId, session)
                .enqueue(new WebCallback<>(liveVideoInfoList, new VideoInfoListWrap()));
    }

    /**
     * Keeps, in order, the videos whose type names the subject: "02" for subject 2, "03" for
     * subject 3. A null list gives an empty one.
     */
    List<VideoInfoWrap.VideoInfo> filterBySubject(List<VideoInfoWrap.VideoInfo> videoList, int subject) {
        List<VideoInfoWrap.VideoInfo> resultList = new ArrayList<>();
        if (videoList != null) {
            String type = subject < 10 ? "0" + subject : String.valueOf(subject);
            for (VideoInfoWrap.VideoInfo video : videoList) {
                if (video != null && type.equals(video.type)) {
                    resultList.add(video);
                }
            }
        }
        return resultList;
    }
}
