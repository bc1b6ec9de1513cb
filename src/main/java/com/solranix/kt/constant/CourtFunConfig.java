/*
 * Holds feature switches, tip texts and the default login type for the court client in one shared
 * instance. getInstance creates that instance lazily with the field initializers as defaults. init
 * parses a JSON string and copies each parsed field onto the shared instance through the setters,
 * and setConfig swaps the instance outright. The getters simply read whatever the last successful
 * load or setter call left. If parsing throws, the catch leaves every value as it was.
 */
package com.solranix.kt.constant;

import com.blankj.utilcode.util.GsonUtils;

public class CourtFunConfig {
    /**
     * Shared instance; null until getInstance, init or setConfig assigns it. setConfig may set it
     * back to null, after which getInstance builds a fresh one with defaults.
     */
    private static CourtFunConfig config = null;

    /**
     * Initializers are the defaults in effect before any load. Gson also runs the no-argument
     * constructor when parsing, so a JSON that omits a key gives that field its initializer again,
     * not the previously loaded value.
     */
    private int trialCodeType = 1;
    private boolean faceLogin = true;
    private boolean trialCodeLogin = true;
    private boolean validCodeLogin = true;
    private boolean preCourtTest = true;
    private boolean courtDiscipline = false;
    private boolean showEvidence = false;
    private boolean trialInfoDown = false;
    //是否换证功能
    private boolean changeEvidence = false;
    //是否会话功能
    private boolean im = false;
    //是否文件共享
    private boolean shareFile = true;
    //是否屏幕共享
    private boolean shareScreen = true;
    private boolean noteComment = false;
    //是否显示庭审笔录
    private boolean showNote = true;
    //是否显示切换摄像头
    private boolean changeCamera = true;
    //是否主动签名
    private boolean activeSign = true;
    private boolean noteDown = true;

    private String trialCodeTip = "如您没有是收到庭审码，请联系您的承办法官";
    private boolean recordAnnotation = false;
    private boolean witnessMosaic = false;
    private boolean evidenceCommit = false;
    private String validCodeTip = "如您没有是收到验证码，请联系您的承办法官";
    //默认登陆类型 1：当事人   2:律师   3律师助理
    private int defaultLoginType = 1;

    /**
     * Private so other code goes through getInstance; Gson still creates temporary copies
     * reflectively when init parses.
     */
    private CourtFunConfig() {
    }

    public boolean isEvidenceCommit() {
        return evidenceCommit;
    }

    public void setEvidenceCommit(boolean evidenceCommit) {
        this.evidenceCommit = evidenceCommit;
    }

    public boolean isRecordAnnotation() {
        return recordAnnotation;
    }

    public void setRecordAnnotation(boolean recordAnnotation) {
        this.recordAnnotation = recordAnnotation;
    }

    public boolean isWitnessMosaic() {
        return witnessMosaic;
    }

    public void setWitnessMosaic(boolean witnessMosaic) {
        this.witnessMosaic = witnessMosaic;
    }

    public int getDefaultLoginType() {
        return defaultLoginType;
    }

    public void setDefaultLoginType(int defaultLoginType) {
        this.defaultLoginType = defaultLoginType;
    }

    /**
     * Works on the static instance, not on this, so calling it on any CourtFunConfig has the same
     * effect. It creates the instance first if none exists, then loads the JSON into it.
     */
    public void init(String json) {
        if (config == null) {
            config = new CourtFunConfig();
        }
        config.loadJson2param(json);
    }

    /**
     * Returns the same object on every call until setConfig replaces it; the first call creates it
     * with defaults.
     */
    public static CourtFunConfig getInstance() {
        if (config == null) {
            config = new CourtFunConfig();
        }
        return config;
    }

    /**
     * Unlike getInstance this never creates an instance and returns null before one exists.
     */
    private static CourtFunConfig getConfig() {
        return config;
    }

    /**
     * Replaces the shared instance; later getInstance and init calls use the new object.
     */
    public static void setConfig(CourtFunConfig config) {
        CourtFunConfig.config = config;
    }

    public int getTrialCodeType() {
        return trialCodeType;
    }

    public void setTrialCodeType(int trialCodeType) {
        this.trialCodeType = trialCodeType;
    }

    public boolean isFaceLogin() {
        return faceLogin;
    }

    public void setFaceLogin(boolean faceLogin) {
        this.faceLogin =faceLogin;
    }

    public boolean isTrialCodeLogin() {
        return trialCodeLogin;
    }

    public void setTrialCodeLogin(boolean trialCodeLogin) {
        this.trialCodeLogin = trialCodeLogin;
    }

    public boolean isValidCodeLogin() {
        return validCodeLogin;
    }

    public void setValidCodeLogin(boolean validCodeLogin) {
        this.validCodeLogin = validCodeLogin;
    }

    public boolean isPreCourtTest() {
        return preCourtTest;
    }

    public void setPreCourtTest(boolean preCourtTest) {
        this.preCourtTest = preCourtTest;
    }

    public boolean isCourtDiscipline() {
        return courtDiscipline;
    }

    public void setCourtDiscipline(boolean courtDiscipline) {
        this.courtDiscipline = courtDiscipline;
    }

    public boolean isShowEvidence() {
        return showEvidence;
    }

    public void setShowEvidence(boolean showEvidence) {
        this.showEvidence = showEvidence;
    }

    public boolean isChangeEvidence() {
        return changeEvidence;
    }

    public void setChangeEvidence(boolean changeEvidence) {
        this.changeEvidence = changeEvidence;
    }

    public boolean isIm() {
        return im;
    }

    public void setIm(boolean im) {
        this.im = im;
    }

    public boolean isShareFile() {
        return shareFile;
    }

    public void setShareFile(boolean shareFile) {
        this.shareFile = shareFile;
    }

    public boolean isShareScreen() {
        return shareScreen;
    }

    public void setShareScreen(boolean shareScreen) {
        this.shareScreen = shareScreen;
    }

    public boolean isNoteComment() {
        return noteComment;
    }

    public void setNoteComment(boolean noteComment) {
        this.noteComment = noteComment;
    }

    public boolean isShowNote() {
        return showNote;
    }

    public void setShowNote(boolean showNote) {
        this.showNote = showNote;
    }

    public boolean isChangeCamera() {
        return changeCamera;
    }

    public void setChangeCamera(boolean changeCamera) {
        this.changeCamera = changeCamera;
    }

    public boolean isNoteDown() {
        return noteDown;
    }

    public void setNoteDown(boolean noteDown) {
        this.noteDown = noteDown;
    }

    /**
     * Tip texts are loaded from JSON like the flags; a JSON null for the key would replace the
     * default text with null.
     */
    public String getTrialCodeTip() {
        return trialCodeTip;
    }

    public void setTrialCodeTip(String trialCodeTip) {
        this.trialCodeTip = trialCodeTip;
    }

    public boolean isTrialInfoDown() {
        return trialInfoDown;
    }

    public void setTrialInfoDown(boolean trialInfoDown) {
        this.trialInfoDown = trialInfoDown;
    }

    public String getValidCodeTip() {
        return validCodeTip;
    }

    public void setValidCodeTip(String validCodeTip) {
        this.validCodeTip = validCodeTip;
    }

    public boolean isActiveSign() {
        return activeSign;
    }

    public void setActiveSign(boolean activeSign) {
        this.activeSign = activeSign;
    }

    // 解析失败时保留当前配置
    private void loadJson2param(String json) {
        try {
            // The local config shadows the static field, so the reads below come from the freshly
            // parsed copy. Parsing first means a malformed string throws before any setter runs. A
            // null parse result throws at the first getter, also before any change.
            CourtFunConfig config = GsonUtils.fromJson(json, CourtFunConfig.class);
            // All 23 fields are copied here; a new field needs its own setter call in this list or
            // its value from JSON is dropped.
            setDefaultLoginType(config.getDefaultLoginType());
            setValidCodeLogin(config.isValidCodeLogin());
            setTrialCodeLogin(config.isTrialCodeLogin());
            setFaceLogin(config.isFaceLogin());
            setTrialCodeType(config.getTrialCodeType());
            setPreCourtTest(config.isPreCourtTest());
            setCourtDiscipline(config.isCourtDiscipline());
            setShowEvidence(config.isShowEvidence());
            setTrialInfoDown(config.isTrialInfoDown());
            setChangeEvidence(config.isChangeEvidence());
            setIm(config.isIm());
            setShareFile(config.isShareFile());
            setNoteComment(config.isNoteComment());
            setShowNote(config.isShowNote());
            setChangeCamera(config.isChangeCamera());
            setActiveSign(config.isActiveSign());
            setNoteDown(config.isNoteDown());
            setShareScreen(config.isShareScreen());
            setTrialCodeTip(config.getTrialCodeTip());
            setValidCodeTip(config.getValidCodeTip());
            setRecordAnnotation(config.isRecordAnnotation());
            setWitnessMosaic(config.isWitnessMosaic());
            setEvidenceCommit(config.isEvidenceCommit());
        } catch (Exception e) {

        }

    }
}
