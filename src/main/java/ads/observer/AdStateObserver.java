package ads.observer;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.data.model.AdConfigModel;
import app.data.model.AdPriorityResponse;
import app.data.model.AppConfigModel;
import app.data.model.MemberInfoModel;
import app.result.Error;
import app.result.ErrorResult;
import app.result.Resource;
import app.tasks3.ImageLoadSuspendTask;

import com.belvinex.shared.livedata.SingleLiveEvent;
import com.belvinex.shared.viewmodel.AdViewModel;

import ads.loader.AdLoader;

import kotlin.Unit;

import mapping.LogUtils;

import member.MemberInfoHolder;

import p7.c_2;

import platform.AdType;

import ua.c0_2;

import util.ResultUtils;

import flow.ops.j_2;

/**
 * One collector for two flows, chosen by mode: 0 handles the ad priority sort result, any other
 * value handles the app config result.
 */
public final class AdStateObserver implements j_2 {
    public final int mode;
    public final AdViewModel viewModel;

    public AdStateObserver(AdViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, c_2 continuation) {
        int mode = this.mode;
        String errorMessage = null;
        // Stays null on success, so a success with null data posts null.
        Object fallback = null;
        AdViewModel viewModel = this.viewModel;
        switch (mode) {
            case 0:
                {
                    Resource result = (Resource) value;
                    SingleLiveEvent mutableAdEvent = viewModel.mutableAdEvent;
                    // Case 0 uses setValue, so it must be collected on the main thread; the
                    // default case uses postValue and may run on any thread.
                    if (ResultUtils.isSuccess(result)) {
                        Log.d("TAds", "ad priority sort success");
                        AdType platform = AdType.SPLASH;
                        AdPriorityResponse priorityResponse = (AdPriorityResponse) ResultUtils.getData(result);
                        // Only "reward_video" goes to the eCPM event; every other type, including
                        // null data, goes to the ad event.
                        if ("reward_video".equals(priorityResponse != null ? priorityResponse.adType : null)) {
                            SingleLiveEvent mutableEcpmEvent = viewModel.mutableEcpmEvent;
                            AdPriorityResponse response = (AdPriorityResponse) ResultUtils.getData(result);
                            mutableEcpmEvent.setValue(response != null ? response.platforms : fallback);
                        } else {
                            AdPriorityResponse response = (AdPriorityResponse) ResultUtils.getData(result);
                            mutableAdEvent.setValue(response != null ? response.platforms : fallback);
                        }
                    } else if (result instanceof Error) {
                        ErrorResult errorResult = ResultUtils.getError(result);
                        if (errorResult != null) {
                            errorMessage = errorResult.message;
                            fallback = errorMessage;
                        }
                        LogUtils.logWithPrefix("ad priority sort fail: ", errorMessage, "TAds");
                        // On failure the default platform list is posted, so observers still
                        // receive a list.
                        mutableAdEvent.setValue(AdLoader.defaultPlatforms);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Resource result = (Resource) value;
                    MutableLiveData loadingState = viewModel.loadingState;
                    if (ResultUtils.isSuccess(result)) {
                        Log.d("TAds", "ad config success");
                        AppConfigModel appConfig = (AppConfigModel) ResultUtils.getData(result);
                        // A success with null data posts nothing and leaves loadingState
                        // unchanged.
                        if (appConfig != null) {
                            MemberInfoModel memberInfo = appConfig.memberInfo;
                            AdConfigModel adConfig = appConfig.adConfig;
                            // Assigned even when null, which clears any earlier shared config.
                            ResultUtils.adConfig = adConfig;
                            MemberInfoHolder.update(memberInfo);
                            if (adConfig != null) {
                                // The image task runs on the view-model scope, so it is cancelled
                                // with the view model.
                                c0_2.w(ViewModelKt.getViewModelScope(viewModel), null, null, new ImageLoadSuspendTask(viewModel, adConfig, null, 1), 3);
                                viewModel.mutableAdResult.postValue(adConfig);
                            } else {
                                // Without an ad config, loadingState becomes true instead of a
                                // result being posted.
                                loadingState.postValue(Boolean.TRUE);
                            }
                            if (memberInfo != null) {
                                c0_2.w(ViewModelKt.getViewModelScope(viewModel), null, null, new ImageLoadSuspendTask(viewModel, memberInfo, null, 2), 3);
                            }
                        }
                    } else if (result instanceof Error) {
                        ErrorResult errorResult = ResultUtils.getError(result);
                        if (errorResult != null) {
                            errorMessage = errorResult.message;
                            fallback = errorMessage;
                        }
                        LogUtils.logWithPrefix("ad config fail: ", errorMessage, "TAds");
                        // Failure sets loadingState to true, same as a missing ad config.
                        loadingState.postValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
