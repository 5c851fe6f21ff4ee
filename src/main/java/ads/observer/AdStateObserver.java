/*
 * Turns results collected from a flow into view-model state for the ad system, in one of two modes
 * fixed at construction. Mode 0 reads an ad-priority result and stores its platform list as either
 * the reward video priority or the interstitial priority. Any other mode reads an app-config
 * result, saves its ad and member parts in the static stores and in preference storage, and
 * signals the view model. Each emit casts the value to AppResult, so the flow must deliver only
 * AppResult values. Neither branch suspends: emit returns Unit at once.
 */
package ads.observer;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.data.config.AdConfigStore;
import app.data.member.MemberStore;
import app.data.model.AdConfigModel;
import app.data.model.AdPriorityResponse;
import app.data.model.AppConfigModel;
import app.data.model.MemberInfoModel;
import app.result.AppResult;
import app.result.Error;
import app.result.ErrorResult;

import com.belvinex.shared.livedata.SingleLiveEvent;
import com.belvinex.shared.viewmodel.AdViewModel;

import ads.loader.AdLoader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import util.ResultUtils;

import kotlinx.coroutines.flow.FlowCollector;

public final class AdStateObserver implements FlowCollector<Object> {
    /**
     * Selects the branch in emit: 0 for ad-priority results, any other value for app-config
     * results.
     */
    public final int mode;
    public final AdViewModel viewModel;

    public AdStateObserver(AdViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        String errorMessage = null;
        switch (mode) {
            case 0:
                {
                    AppResult result = (AppResult) value;
                    SingleLiveEvent mutableInterstitialPriority = viewModel.mutableInterstitialPriority;
                    // A result that is neither a success nor an Error leaves both priorities
                    // unchanged.
                    if (ResultUtils.isSuccess(result)) {
                        Log.d("TAds", "ad priority sort success");
                        AdPriorityResponse priorityResponse = (AdPriorityResponse) ResultUtils.getData(result);
                        // Only "reward_video" goes to the reward video's priority; every other type,
                        // including null data, goes to the interstitial's.
                        if ("reward_video".equals(priorityResponse != null ? priorityResponse.adType : null)) {
                            viewModel.mutableRewardVideoPriority.setValue(priorityResponse != null ? priorityResponse.platforms : null);
                        } else {
                            mutableInterstitialPriority.setValue(priorityResponse != null ? priorityResponse.platforms : null);
                        }
                    } else if (result instanceof Error) {
                        ErrorResult errorResult = ResultUtils.getError(result);
                        if (errorResult != null) {
                            errorMessage = errorResult.message;
                        }
                        // If getError gave null, the message is logged as "null".
                        Log.d("TAds", "ad priority sort fail: " + errorMessage);
                        // On failure only the interstitial priority falls back to
                        // AdLoader.defaultPlatforms, and the reward video priority keeps its
                        // value.
                        mutableInterstitialPriority.setValue(AdLoader.defaultPlatforms);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    AppResult result = (AppResult) value;
                    // loadingState is a MutableLiveData, and postValue hands each value to the
                    // main thread, so this branch can run on any thread.
                    MutableLiveData loadingState = viewModel.loadingState;
                    if (ResultUtils.isSuccess(result)) {
                        Log.d("TAds", "ad config success");
                        AppConfigModel appConfig = (AppConfigModel) ResultUtils.getData(result);
                        // A success whose data is null updates nothing, not even loadingState.
                        if (appConfig != null) {
                            MemberInfoModel memberInfo = appConfig.memberInfo;
                            AdConfigModel adConfig = appConfig.adConfig;
                            // The config replaces the static AdConfigStore.adConfig before
                            // anything is posted, and that includes a null config.
                            AdConfigStore.adConfig = adConfig;
                            // MemberStore.update receives memberInfo even when it is null; only
                            // the preference save further down skips a null value.
                            MemberStore.update(memberInfo);
                            if (adConfig != null) {
                                // The write runs on the view-model scope, so it is cancelled with
                                // the view model.
                                viewModel.getPreferenceStorage().saveAdConfig(ViewModelKt.getViewModelScope(viewModel), adConfig);
                                viewModel.mutableAdResult.postValue(adConfig);
                            } else {
                                // Without an ad config, loadingState is set TRUE instead of
                                // posting a config, as the error branch also does.
                                loadingState.postValue(Boolean.TRUE);
                            }
                            if (memberInfo != null) {
                                viewModel.getPreferenceStorage().saveMemberInfo(ViewModelKt.getViewModelScope(viewModel), memberInfo);
                            }
                        }
                    } else if (result instanceof Error) {
                        ErrorResult errorResult = ResultUtils.getError(result);
                        if (errorResult != null) {
                            errorMessage = errorResult.message;
                        }
                        Log.d("TAds", "ad config fail: " + errorMessage);
                        loadingState.postValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
