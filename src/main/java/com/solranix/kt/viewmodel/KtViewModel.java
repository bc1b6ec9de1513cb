/*
 * Holds shared UI state for a screen as lazily created LiveData holders. Each getter builds its
 * holder on the first call, seeding some with a default, and returns that same instance
 * afterwards, so every observer and writer shares it. Holders with a default call setValue on
 * creation, so their first get must come from the main thread.
 */
package com.solranix.kt.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solranix.kt.bean.ResRecord;
import com.solranix.kt.bean.ResSinglePlan;

public class KtViewModel extends ViewModel {

    private MutableLiveData<Boolean> enableMic;
    private MutableLiveData<Boolean> enableCarmera;
    private MutableLiveData<ResSinglePlan> trialPlan;
    private MutableLiveData<String> trialPlanId;
    private MutableLiveData<ResRecord> noteData;
    private MutableLiveData<Boolean> showNote;
    private MutableLiveData<Integer> signType;
    private MutableLiveData<Boolean> screenShareState;
    private MutableLiveData<Boolean> showToolBar;
    private MutableLiveData<Boolean> enableDownload;

    public MutableLiveData<Boolean> getEnbleMic() {
        if (enableMic == null) {
            enableMic = new MutableLiveData<>();
            // Setting the value here means observers attached later still receive true, since
            // LiveData replays its latest value.
            enableMic.setValue(true);
        }
        return enableMic;
    }

    public MutableLiveData<Boolean> getEnableCarmera() {
        if (enableCarmera == null) {
            enableCarmera = new MutableLiveData<>();
            enableCarmera.setValue(true);
        }
        return enableCarmera;
    }

    /**
     * Holders without a default start with no value, so observers receive nothing until something
     * is set.
     */
    public MutableLiveData<ResSinglePlan> getCurTrialPlan() {
        if (trialPlan == null) {
            trialPlan = new MutableLiveData<>();
        }
        return trialPlan;
    }

    public MutableLiveData<String> getTrialPlanId() {
        if (trialPlanId == null) {
            trialPlanId = new MutableLiveData<>();
        }
        return trialPlanId;
    }

    public MutableLiveData<ResRecord> getNoteData() {
        if (noteData == null) {
            noteData = new MutableLiveData<>();
        }
        return noteData;
    }

    /**
     * getShote returns the showNote holder, which starts with no value rather than false.
     */
    public MutableLiveData<Boolean> getShote() {
        if (showNote == null) {
            showNote = new MutableLiveData<>();
        }
        return showNote;
    }

    public MutableLiveData<Integer> getSignType() {
        if (signType == null) {
            signType = new MutableLiveData<>();
        }
        return signType;
    }

    /**
     * Screen sharing starts off; unlike mic and camera, this default is false.
     */
    public MutableLiveData<Boolean> getScreenShareState() {
        if (screenShareState == null) {
            screenShareState = new MutableLiveData<>();
            screenShareState.setValue(false);
        }
        return screenShareState;
    }

    public MutableLiveData<Boolean> getShowToolBar() {
        if (showToolBar == null) {
            showToolBar = new MutableLiveData<>();
            showToolBar.setValue(true);
        }
        return showToolBar;
    }

    public MutableLiveData<Boolean> getEnableDownload() {
        if (enableDownload == null) {
            enableDownload = new MutableLiveData<>();
            // Downloading starts disabled until a caller sets true.
            enableDownload.setValue(false);
        }
        return enableDownload;
    }
}
