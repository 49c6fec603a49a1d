/*
 * Issues MainActivity's network requests and exposes each result through its own LiveData. Each
 * request method enqueues a web call whose WebCallback is given the matching LiveData and an empty
 * wrapper object. subsetAdvList is a separate helper that returns a random subset of ads.
 */
package com.lorvolia.xueyuan;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.AdvParam;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainViewModel extends BaseViewModel {

	/**
	 * liveAccount and liveSysConfig are package-private and observed by MainActivity; liveAdvList
	 * is public.
	 */
	MutableLiveData<AccountWrap> liveAccount = new MutableLiveData<>();
	MutableLiveData<ConfigWrap> liveSysConfig = new MutableLiveData<>();
	public MutableLiveData<AdvListWrap> liveAdvList = new MutableLiveData<>();

	public MainViewModel(@NonNull Application application) {
		super(application);
	}

	void refreshAccount(AccountWrap.Account account) {
		webService.refreshAccount(account.identityAccount, account.sessionId)
				.enqueue(new WebCallback<>(liveAccount, new AccountWrap()));
	}

	void getSysConfig() {
		webService.getSysConfig().enqueue(new WebCallback<>(liveSysConfig, new ConfigWrap()));
	}

	void getCarouselAdvList(AdvParam advParam) {
		// Requests the first page with up to 50 ads.
		webService.getAdvList(Constant.FIRST_PAGE_INDEX, 50, advParam)
				.enqueue(new WebCallback<>(liveAdvList, new AdvListWrap()));
	}

	public static final int ADV_GROUP_COUNT = 7;

	// 广告不足一组时全部返回，否则打乱后取前 size / 7 + 1 条
	public List<AdvListWrap.Adv> subsetAdvList(List<AdvListWrap.Adv> advList) {
		List<AdvListWrap.Adv> resultList = new ArrayList<>();

		// A null or empty input yields an empty list, never null.
		if (advList != null && advList.size() > 0) {
			if (advList.size() < ADV_GROUP_COUNT) {
				resultList.addAll(advList);
			} else {
				// A copy is shuffled so the caller's list keeps its order. With 20 ads, 20 / 7 + 1
				// = 3 are returned; with exactly 7, two are returned.
				List<AdvListWrap.Adv> subsetList = new ArrayList<>(advList);
				Collections.shuffle(subsetList);
				int subsetSize = subsetList.size() / ADV_GROUP_COUNT + 1;
				for (int index = 0; index < subsetSize; index++) {
					resultList.add(subsetList.get(index));
				}
			}
		}

		return resultList;
	}

}
